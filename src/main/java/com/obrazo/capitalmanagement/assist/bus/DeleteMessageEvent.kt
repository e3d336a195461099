package com.obrazo.capitalmanagement.assist.bus

import io.rong.imlib.model.Message

/**
 * 删除了一条聊天消息（如在图片/视频查看中删除）
 */
class DeleteMessageEvent(val message: Message)
