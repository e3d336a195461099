/*
 * Holds a qualification name with an optional id defaulting to null.
 */
package com.obrazo.capitalmanagement.network.body

class EditQualificationBody(
    val name: String?,           // 资质名称
    val qualificationId: String? = null,      // 资质id
)
