/*
 * User summary whose integer follow flag counts as followed only at 1.
 */
package com.obrazo.capitalmanagement.network.model

data class SimpleUserBean (
    val headImage: String,
    var isFollow: Int,
    val personalProfile: String,
    val realName: String,
    val userId: String,
) {
    /**
     * Declared outside the constructor, so data-class equals and copy ignore it.
     */
    var isBlack: Boolean? = null

    fun isFollowed(): Boolean {
        return isFollow == 1
    }
}
