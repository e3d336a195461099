/*
 * Supplies a Koin ViewModelOwner backed by the fragment itself, giving this fragment its own view
 * model instances, separate from those of sibling fragments.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

@Suppress("DEPRECATION")
class VideoCommentFragmentViewModelOwner7(private val fragment: Fragment) :
    Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        val compatActivity = fragment
        // Both the store and the saved-state registry come from this fragment.
        return ViewModelOwner.from(compatActivity, fragment)
    }
}
