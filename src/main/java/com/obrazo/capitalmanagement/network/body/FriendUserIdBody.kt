/*
 * Wraps one required friend user id string in a single property.
 */
package com.obrazo.capitalmanagement.network.body

class FriendUserIdBody(
    val friendUserId: String        // 好友用户id
)
