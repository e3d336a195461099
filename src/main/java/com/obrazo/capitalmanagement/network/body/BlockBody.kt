/*
 * Pairs userId with raisedUserId and an integer type; no field may be null.
 */
package com.obrazo.capitalmanagement.network.body

class BlockBody(
    val userId: String,
    val raisedUserId: String,
    val type: Int
)
