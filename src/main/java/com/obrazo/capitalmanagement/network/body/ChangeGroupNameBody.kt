package com.obrazo.capitalmanagement.network.body

/**
 * Both the group id and the new name are required.
 */
class ChangeGroupNameBody(
    val groupId: String,        // 群组id
    val groupName: String       // 新的群名称
)
