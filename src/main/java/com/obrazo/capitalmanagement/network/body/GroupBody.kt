package com.obrazo.capitalmanagement.network.body

/**
 * The group and the users to add or remove. operation is only sent when quitting: "-1" the user
 * quits, "-2" the users are removed by the owner.
 */
class GroupBody(
    val groupId: String,                // 群组id
    val userIds: List<String>,          // 用户id列表
    val operation: String? = null       // 退出方式
)
