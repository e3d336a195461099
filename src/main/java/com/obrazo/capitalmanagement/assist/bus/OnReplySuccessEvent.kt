/*
 * Holds an optional comment id defaulting to null, so no-argument construction is allowed.
 */
package com.obrazo.capitalmanagement.assist.bus

class OnReplySuccessEvent(val commentId: String? = null)
