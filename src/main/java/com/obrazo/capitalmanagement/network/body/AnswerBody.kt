/*
 * Holds answer text for a knowledge id; invitation, tip flag, attachments and parent type may be
 * null.
 */
package com.obrazo.capitalmanagement.network.body

class AnswerBody(
    val invitationId: String?,
    val knowledgeId: String,
    val answer: String,
    val allowTip: Boolean?,
    val attachmentTypes: Int?,
    val attachmentKeys: String?,
    val parentObjectType: Int? = null
)
