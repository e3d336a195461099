/*
 * Supplies a brand-new CommentDialog on every invoke, never a cached one.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

object VideoCommentFragmentCommentDialogFactory : Function0<CommentDialog> {
    override fun invoke(): CommentDialog = CommentDialog()
}
