package com.obrazo.capitalmanagement.network.model

interface FollowableImpl {
    /**
     * Focus state is passed and returned as an Int flag, not a Boolean.
     */
    fun setFocused(focused: Int)
    fun isFocused(): Int
    val userId: String
}
