/*
 * String codes for chat group kinds: group chat and secret chat.
 */
package com.obrazo.capitalmanagement

object GroupType {
    const val GROUP = "2"//群聊
    const val SECRET = "3"//密聊
}
