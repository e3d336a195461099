/*
 * Supplies a Koin ViewModelOwner backed by the fragment itself, scoping resolved view models to
 * this fragment rather than to its activity.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

@Suppress("DEPRECATION")
class VideoCommentFragmentViewModelOwner3(private val fragment: Fragment) :
    Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        val compatActivity = fragment
        // The same fragment provides both the ViewModelStore and the saved-state registry.
        return ViewModelOwner.from(compatActivity, fragment)
    }
}
