/*
 * Exposes a user id and a mutable Int follow flag.
 */
package com.obrazo.capitalmanagement.network.model

interface FollowableImpl {
    var isFocused: Int
    val userId: String
}
