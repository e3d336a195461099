/*
 * Shows the recommended video list for one module type, in the same way as the followed list.
 * newInstance puts the type into the arguments, and the lazy type property reads it once. getData
 * maps 1, 2 or 3 to the matching paged recommend request, and initView passes the results to
 * handleResult.
 */
package com.obrazo.capitalmanagement.ui.common.video

import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.viewmodel.common.RecommendVideoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecommendVideoListFragment : BaseAutoPlayVideoFragment() {

    companion object {

        fun newInstance(type: Int): RecommendVideoListFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = RecommendVideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The value is cached on first access, so it must not be read before the arguments are set.
     * Without arguments it stays null, and getData then issues no request.
     */
    private val type: Int? by lazy {
        arguments?.getInt("type")
    }

    private val recommendViewModel: RecommendVideoViewModel by viewModel()

    override fun initView(view: View) {
        super.initView(view)
        recommendViewModel.observe(this@RecommendVideoListFragment) {
            handleResult(it)
        }
    }

    /**
     * Any other value, such as 0 from a missing key, matches no branch, and the list stays empty.
     */
    override fun getData() {
        // 1 = demands, 2 = service, 3 = course
        when (type) {
            1 -> {
                recommendViewModel.getRecommendDemands(pageIndex)
            }
            2 -> {
                recommendViewModel.getRecommendService(pageIndex)
            }
            3 -> {
                recommendViewModel.getRecommendCourse(pageIndex)
            }
        }
    }

}
