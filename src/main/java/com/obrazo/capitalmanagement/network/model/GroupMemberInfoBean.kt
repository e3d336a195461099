package com.obrazo.capitalmanagement.network.model

/**
 * One member of a group as the server lists it. groupOwner is stored as the member's role.
 */
class GroupMemberInfoBean(
    val userId: String,             // 用户id
    val nickName: String?,          // 群昵称
    val headImage: String?,         // 头像
    val joinTime: String?,          // 入群时间
    val groupOwner: Int             // 群角色
)
