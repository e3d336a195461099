/*
 * Five required fields link userId, collectedUserId and objectId with integer objectType and type.
 */
package com.obrazo.capitalmanagement.network.body

class CollectBody(
    val userId: String,
    val collectedUserId: String,
    val objectId: String,
    val objectType: Int,
    val type: Int
)
