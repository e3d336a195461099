/*
 * Every parameter defaults to null, so it can be built with no arguments.
 */
package com.obrazo.capitalmanagement.assist.bus

class OnCommentSuccessEvent(val objectId: String? = null, val objectType: Int? = null, val content: String? = null, val replyId: String? = null)
