package com.obrazo.capitalmanagement.assist.bus

/**
 * 开始编辑用户基本信息的消息
 */
class StartEditBasicUserInfoEvent(val identity: String, val subService: String? = null)
