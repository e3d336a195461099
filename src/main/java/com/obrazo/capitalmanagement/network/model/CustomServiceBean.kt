package com.obrazo.capitalmanagement.network.model

/**
 * The customer service account a conversation is opened with: its IM user id and display name.
 */
class CustomServiceBean(
    val uid: String?,       // 客服用户id
    val name: String?       // 客服名称
)
