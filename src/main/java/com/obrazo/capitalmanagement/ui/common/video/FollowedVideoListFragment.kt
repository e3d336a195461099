/*
 * Shows the followed-content video list for one module type. newInstance stores the type in the
 * fragment arguments, and the lazy type property reads it back once. getData then sends the
 * matching paged request to FollowedVideoViewModel, and initView passes the results to
 * handleResult.
 */
package com.obrazo.capitalmanagement.ui.common.video

import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.viewmodel.common.FollowedVideoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FollowedVideoListFragment : BaseAutoPlayVideoFragment() {

    private val viewModel: FollowedVideoViewModel by viewModel()

    /**
     * Null only when no arguments were set, and a missing key gives 0, so in both cases getData
     * loads nothing.
     */
    private val type: Int? by lazy {
        arguments?.getInt("type")
    }

    override fun initView(view: View) {
        super.initView(view)
        viewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        // 1 = demands, 2 = service, 3 = course
        when (type) {
            1 -> {
                viewModel.getDemands(pageIndex)
            }
            2 -> {
                viewModel.getService(pageIndex)
            }
            3 -> {
                viewModel.getCourse(pageIndex)
            }
        }
    }

    companion object {

        /**
         * Use this factory so the type lives in the arguments, which the platform restores when it
         * recreates the fragment.
         */
        fun newInstance(type: Int): FollowedVideoListFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = FollowedVideoListFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
