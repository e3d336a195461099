/*
 * Integer kinds of custom notification: interactive messages and new friends.
 */
package com.obrazo.capitalmanagement

object CustomNotificationType {
    const val INTERACTIVE = 1   //默认交互消息
    const val NEW_FRIENDS = 2   //新的好友
}
