/*
 * Shows a paged, sortable list of service companies with an optional investment-direction filter.
 * getData builds a RecommendCompanyBody from sortType, pageIndex and filterValue and sends it
 * through ServiceCompanyListViewModel. initView registers the observer that passes each result to
 * handleResult. EventBus events change the filter or ask for a scroll to the top, and both then
 * reload the list through refresh.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.os.Bundle
import android.view.View

import com.obrazo.capitalmanagement.assist.bus.FilterInvestmentCompanyEvent
import com.obrazo.capitalmanagement.assist.bus.Scroll2TopEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.body.CommonFilterBean
import com.obrazo.capitalmanagement.network.body.RecommendCompanyBody
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceCompanyListViewModel
import com.brivilin.ultra.utils.isEmpty

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class InvestmentCompanyListFragment : BaseServiceCompanyListFragment() {

    companion object {
        /**
         * Puts the sort order in the arguments bundle, so it comes back when the fragment is
         * recreated.
         */
        fun newInstance(sortType: Int): InvestmentCompanyListFragment {
            val fragment = InvestmentCompanyListFragment()
            val bundle = Bundle()
            bundle.putInt("sortType", sortType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Falls back to 1 when no arguments were set, and is read from the bundle only on first use.
     */
    private val sortType by lazy { arguments?.getInt("sortType") ?: 1 }
    private val viewModel by viewModel<ServiceCompanyListViewModel>()

    override fun useLazy(): Boolean {
        return true
    }

    override fun initView(view: View) {
        super.initView(view)
        viewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        // The page size is fixed at 20. The filter array is null when isEmpty(filterValue) is
        // true; otherwise it holds one bean, so filterValue "X" sends MAJOR_INVESTMENT_DIRECTION =
        // "X". The !! is only reached after that check.
        val body = RecommendCompanyBody("999001", sortType, pageIndex, 20,
            if (isEmpty(filterValue)) null else arrayOf(CommonFilterBean("MAJOR_INVESTMENT_DIRECTION", filterValue!!)))
        viewModel.getCompany(body)
    }

    /**
     * Null until a FilterInvestmentCompanyEvent arrives, and read on every getData call.
     */
    private var filterValue:String? = null

    @Subscribe
    fun onFilter(event:FilterInvestmentCompanyEvent){
        // Stored before refresh so the reload's getData already uses the new filter.
        filterValue = event.value
        recyclerView.smoothScrollToPosition(0)
        refresh()
    }

    @Subscribe
    fun onClickScroll2Top(event:Scroll2TopEvent){
        // Only type 4 events apply, and only while this fragment is resumed, so other list pages
        // that get the same event ignore it.
        if(4 == event.type) {
            if(isResumed) {
                // Nothing to scroll or reload when the list shows no content.
                if (!adapter.isContentEmpty()) {
                    recyclerView.smoothScrollToPosition(0)
                    refresh()
                }
            }
        }
    }
}
