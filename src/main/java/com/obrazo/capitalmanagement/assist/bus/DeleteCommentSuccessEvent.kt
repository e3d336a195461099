/*
 * Holds one non-null comment id, assigned once when the object is built.
 */
package com.obrazo.capitalmanagement.assist.bus

class DeleteCommentSuccessEvent(val commentId: String)
