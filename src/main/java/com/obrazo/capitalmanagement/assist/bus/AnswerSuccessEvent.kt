/*
 * Holds three nullable ids that are set once at construction, and any of them may be null.
 */
package com.obrazo.capitalmanagement.assist.bus

class AnswerSuccessEvent(val inviteId: String?, val answerId: String?, val questionId: String?)
