package com.obrazo.capitalmanagement.assist.bus

/**
 * 好友状态变化：isFriend 为变化后是否为好友，userId 为对方
 */
class OnFriendStatusChangeEvent(val isFriend: Boolean, val userId: String?)
