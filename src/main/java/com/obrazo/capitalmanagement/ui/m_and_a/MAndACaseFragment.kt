/*
 * Tab filter container for M&A cases. It loads filter options through its view model and hands
 * successful data to setUpFilterData. It broadcasts chosen filters as a FilterMAndACaseEvent on
 * the bus, and supplies a plain case list and a recommended one for the tabs.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.view.View
import androidx.fragment.app.Fragment

import com.obrazo.capitalmanagement.assist.bus.FilterMAndACaseEvent
import com.obrazo.capitalmanagement.network.body.CommonFilterBean
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndACaseFilterDataViewModel
import com.brivilin.ultra.assist.bus.Bus

import org.koin.androidx.viewmodel.ext.android.viewModel

class MAndACaseFragment: BaseTabFilterContainerFragment() {

    private val filterViewModel by viewModel<MAndACaseFilterDataViewModel>()

    override fun initView(view: View) {
        super.initView(view)
        // A failed result or null data is ignored, so setUpFilterData is not called for it.
        filterViewModel.observe(this) {
            val result = it
            if (result.isOk) {
                result.data?.let {
                    setUpFilterData(it)
                }
            }
        }
        filterViewModel.getFilterData()
    }

    override fun postEvent(filters: List<CommonFilterBean>) {
        Bus.post(FilterMAndACaseEvent(filters))
    }

    override fun getAllFragment(): Fragment {
        return MAndACaseListFragment()
    }

    override fun getRecommendFragment(): Fragment {
        // The recommended tab differs from the all tab only by passing true to newInstance.
        return MAndACaseListFragment.newInstance(true)
    }
}
