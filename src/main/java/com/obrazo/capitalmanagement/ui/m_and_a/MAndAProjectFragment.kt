/*
 * Shows a tabbed container with an "all" list and a "recommended" list of M&A projects, and a
 * publish button that opens PublishMAndAProjectActivity through startActivityIfLogin. Filter
 * options come from MAndAProjectFilterDataViewModel and go to setUpFilterData. Chosen filters go
 * out on the bus as FilterMAndAProjectEvent, which MAndAProjectListFragment.onFilter receives. The
 * publish button is shown in initView and collapse, and hidden in expand.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.FilterMAndAProjectEvent
import com.obrazo.capitalmanagement.common.ext.startActivityIfLogin
import com.obrazo.capitalmanagement.network.body.CommonFilterBean
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndAProjectFilterDataViewModel
import com.brivilin.ultra.assist.bus.Bus
import org.koin.androidx.viewmodel.ext.android.viewModel

class MAndAProjectFragment : BaseTabFilterContainerFragment() {

    private val filterDataViewModel by viewModel<MAndAProjectFilterDataViewModel>()

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<FloatingActionButton>(R.id.ib_publish).visibility =
            View.VISIBLE
        requireView().findViewById<FloatingActionButton>(R.id.ib_publish).setOnClickListener {
            startActivityIfLogin(
                Intent(
                    requireContext(),
                    PublishMAndAProjectActivity::class.java
                )
            )
        }
        // Only a successful response with non-null data reaches setUpFilterData. A failure or
        // empty payload leaves the filter options unset, with no error shown.
        filterDataViewModel.observe(this) {
            if (it.isOk()) {
                it.data?.let {
                    setUpFilterData(it)
                }
            }
        }
        // Starts the load whose result the observer above handles.
        filterDataViewModel.getFilterData()
    }

    override fun postEvent(it: List<CommonFilterBean>) {
        // Each subscribed MAndAProjectListFragment, whether it is the "all" tab or the
        // "recommended" tab, replaces its filters with this list and refreshes.
        Bus.post(FilterMAndAProjectEvent(it))
    }

    override fun getAllFragment(): Fragment {
        // With no arguments, isRecommend reads as false, so this tab's getData calls getList.
        return MAndAProjectListFragment()
    }

    override fun getRecommendFragment(): Fragment {
        return MAndAProjectListFragment.newInstance(true)
    }

    override fun expand() {
        // The publish button stays hidden while expanded and returns in collapse.
        super.expand()
        requireView().findViewById<FloatingActionButton>(R.id.ib_publish).visibility =
            View.GONE
    }

    override fun collapse() {
        super.collapse()
        requireView().findViewById<FloatingActionButton>(R.id.ib_publish).visibility =
            View.VISIBLE
    }
}
