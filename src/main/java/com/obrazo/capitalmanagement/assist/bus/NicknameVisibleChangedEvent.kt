package com.obrazo.capitalmanagement.assist.bus

/**
 * 群聊“显示群成员昵称”开关变化
 */
class NicknameVisibleChangedEvent(val targetId: String?, val isShow: Boolean)
