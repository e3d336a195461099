package com.obrazo.capitalmanagement.assist.bus

/**
 * 群已解散或已退出：关闭该群的会话界面
 */
class FinishGroupConversationEvent(val targetId: String?)
