/*
 * Pairs a required message with a visionId that may be null.
 */
package com.obrazo.capitalmanagement.network.body

class ChatVisionBody(
    val visionId: String?,
    val msg: String
)
