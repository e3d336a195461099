/*
 * Describes a user in follow lists. The two follow flags are Int fields in which only 1 counts as
 * true, and the two helpers turn them into Booleans.
 */
package com.obrazo.capitalmanagement.network.model

data class FollowedUserBean(val attribute: String,
                            val expert: Boolean, //用户是否是专家
                            val expertise: String, //专家领域
                            val expertiseId: String, //专家领域ID
                            val headImage: String, //头像
                            var isFollowee: Int, //是否关注对方 1：是 0:否
                            var isFollower: Int, //对方是否关注自己 1：是 0：否
                            val membership: Boolean,  //true已购买会员，否则false
                            val realName: String, //真实姓名
                            val userId: String, //用户ID
                            var addFriendStatus: Int,//好友关系
                            var isIdentificationAudit: Int?, //认证状态
                            var isCompanyAudit: Int?   //企业资质认证状态
) {
    /**
     * Any value other than 1, such as 0, reads as not followed.
     */
    fun isFollowed(): Boolean {
        return isFollowee == 1
    }

    /**
     * True only when isFollower is exactly 1, meaning the other user follows this one.
     */
    fun isFollowedMe(): Boolean {
        return isFollower == 1
    }
}
