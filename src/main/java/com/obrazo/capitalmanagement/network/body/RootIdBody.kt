/*
 * Wraps one non-null rootId string that is fixed at construction.
 */
package com.obrazo.capitalmanagement.network.body

class RootIdBody(
    val rootId: String
)
