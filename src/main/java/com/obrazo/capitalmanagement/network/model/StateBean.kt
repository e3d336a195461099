/*
 * Read-only user and object ids with integer status and type.
 */
package com.obrazo.capitalmanagement.network.model

class StateBean(
    val userId: String,
    val objectId: String,
    val status: Int,
    val objectType: Int
)
