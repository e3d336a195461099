/*
 * Supplies a Koin ViewModelOwner backed by the fragment itself, so view models resolved with it
 * live only as long as this fragment.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

@Suppress("DEPRECATION")
class VideoCommentFragmentViewModelOwner1(private val fragment: Fragment) :
    Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        val compatActivity = fragment
        // The fragment acts as both the store owner and the saved-state registry owner.
        return ViewModelOwner.from(compatActivity, fragment)
    }
}
