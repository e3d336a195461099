/*
 * Loads a paged video list for the category chosen at creation and hands each result from the view
 * model to handleResult; getData picks the loader from the stored type and passes the current
 * pageIndex.
 */
package com.obrazo.capitalmanagement.ui.common.video

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.viewmodel.common.SameCityVideoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @description 同城视频列表
 */
class SameCityVideoListFragment : BaseAutoPlayVideoFragment() {

    companion object {
        /**
         * @param type 类型(1:有需求 2:有服务 3:有课程)
         */
        fun newInstance(type: Int): SameCityVideoListFragment {
            val args = Bundle()
            // The type goes into the arguments bundle so it is restored when the system recreates
            // the fragment.
            args.putInt("type", type)
            val fragment = SameCityVideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel by viewModel<SameCityVideoViewModel>()

    /**
     * Null without arguments; a missing key gives 0.
     */
    private val type by lazy { arguments?.getInt("type") }

    override fun initView(view: View) {
        super.initView(view)

        viewModel.observe(this, Observer {
            handleResult(it)
        })
    }

    override fun getData() {
        // Null, 0 or any other value matches no branch, so nothing is requested.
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
}
