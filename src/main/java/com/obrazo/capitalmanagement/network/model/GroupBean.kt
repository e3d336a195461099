package com.obrazo.capitalmanagement.network.model

/**
 * A group the user belongs to.
 */
class GroupBean(
    val groupId: String,            // 群组id
    val groupName: String?,         // 群名称
    val groupImage: String?         // 群头像
)
