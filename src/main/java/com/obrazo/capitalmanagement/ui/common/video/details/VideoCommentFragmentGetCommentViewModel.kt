/*
 * Resolves the GetCommentViewModel for a fragment through Koin on every invoke, passing the
 * qualifier, saved-state bundle, owner and parameter suppliers through unchanged, as a () ->
 * GetCommentViewModel.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.viewmodel.common.GetCommentViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VideoCommentFragmentGetCommentViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<GetCommentViewModel> {
    /**
     * Repeated calls with the same owner return the instance already held in that owner's store.
     */
    override fun invoke(): GetCommentViewModel =
        fragment.getViewModel(qualifier, state, owner, GetCommentViewModel::class, parameters)
}
