/*
 * Wraps a single nullable qualificationId; as a plain class, equality is by identity.
 */
package com.obrazo.capitalmanagement.network.body

class QualificationIdBody(
    val qualificationId: String?
)
