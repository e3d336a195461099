/*
 * Resolves the VideoDetailsViewModel for a fragment through Koin on every invoke, passing the
 * qualifier, saved-state bundle, owner and parameter suppliers through unchanged, as a () ->
 * VideoDetailsViewModel.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.viewmodel.common.VideoDetailsViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VideoCommentFragmentVideoDetailsViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<VideoDetailsViewModel> {
    /**
     * The instance comes from the store of whatever owner the supplier yields, and it is reused
     * there if one is already stored.
     */
    override fun invoke(): VideoDetailsViewModel =
        fragment.getViewModel(qualifier, state, owner, VideoDetailsViewModel::class, parameters)
}
