/*
 * Supplies a Koin ViewModelOwner backed by the fragment itself, keeping resolved view models
 * private to this fragment's lifetime.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

@Suppress("DEPRECATION")
class VideoCommentFragmentViewModelOwner9(private val fragment: Fragment) :
    Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        val compatActivity = fragment
        // The fragment serves as the store owner and as the saved-state registry owner.
        return ViewModelOwner.from(compatActivity, fragment)
    }
}
