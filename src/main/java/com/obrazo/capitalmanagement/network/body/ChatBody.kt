/*
 * Holds one message string; type defaults to 1 when not passed.
 */
package com.obrazo.capitalmanagement.network.body

class ChatBody(
    val msg: String,
    val type: Int = 1
)
