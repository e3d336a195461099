/*
 * Data class pairing a focused user id with an Int type code.
 */
package com.obrazo.capitalmanagement.network.body

data class FollowBody(
    val focusedUserId: String,
    val type: Int
)
