/*
 * Holds one piece of chat content: a completion flag, text and type, each nullable.
 */
package com.obrazo.capitalmanagement.network.model

class AiChatContentModel(val is_completion: Boolean?,
                         val text: String?,
                         val type: String?
)
