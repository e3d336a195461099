/*
 * Resolves the ThumbUpViewModel for a fragment through Koin on every invoke, forwarding the
 * qualifier, saved-state bundle, owner and parameter suppliers unchanged, as a () ->
 * ThumbUpViewModel.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VideoCommentFragmentThumbUpViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ThumbUpViewModel> {
    /**
     * The owner supplier decides whether the instance is scoped to the fragment or shared through
     * the activity.
     */
    override fun invoke(): ThumbUpViewModel =
        fragment.getViewModel(qualifier, state, owner, ThumbUpViewModel::class, parameters)
}
