/*
 * Supplies a Koin ViewModelOwner backed by the host activity, so every fragment of that activity
 * that resolves a view model with it gets the same instance.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

@Suppress("DEPRECATION")
class VideoCommentFragmentSharedViewModelOwner(private val fragment: Fragment) :
    Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        // requireActivity throws IllegalStateException while the fragment is detached, so invoke
        // this only after it is attached.
        val owner = fragment.requireActivity()
        return ViewModelOwner.from(owner, fragment.requireActivity())
    }
}
