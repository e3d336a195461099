package com.obrazo.capitalmanagement.assist.bus

/**
 * 转发已发送：关闭转发相关界面
 */
class ForwardSuccessEvent
