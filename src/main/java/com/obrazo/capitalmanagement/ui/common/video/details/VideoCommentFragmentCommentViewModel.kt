/*
 * Resolves the CommentViewModel for a fragment through Koin on every invoke, passing the
 * qualifier, saved-state bundle, owner and parameter suppliers through unchanged, as a () ->
 * CommentViewModel.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.viewmodel.common.CommentViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VideoCommentFragmentCommentViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<CommentViewModel> {
    /**
     * Whether the instance is new or reused depends on the store that the owner supplier returns.
     */
    override fun invoke(): CommentViewModel =
        fragment.getViewModel(qualifier, state, owner, CommentViewModel::class, parameters)
}
