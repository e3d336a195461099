/*
 * Resolves the CollectViewModel for a fragment through Koin on every invoke, forwarding the
 * qualifier, saved-state bundle, owner and parameter suppliers unchanged, so it fits wherever a ()
 * -> CollectViewModel is expected.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.viewmodel.user.CollectViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VideoCommentFragmentCollectViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<CollectViewModel> {
    /**
     * The owner supplier fixes the scope: if that owner's store already holds an instance, that
     * instance comes back.
     */
    override fun invoke(): CollectViewModel =
        fragment.getViewModel(qualifier, state, owner, CollectViewModel::class, parameters)
}
