/*
 * Shows paged service search results for a keyword. The keyword arrives through
 * KeywordChangedEvent, which stores it and calls refresh. getData then queries
 * ServiceListViewModel with the typeId, keyword and pageIndex, and initView passes the results to
 * handleResult. An empty keyword clears the list instead of querying.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.os.Bundle
import android.view.View

import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceListViewModel
import com.brivilin.ultra.utils.isEmpty

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchSecondrayServiceResultFragment : BasePublishedListFragment() {

    companion object {
        fun newInstance(typeId: String): SearchSecondrayServiceResultFragment {
            val bundle = Bundle()
            bundle.putString("typeId", typeId)
            val instance = SearchSecondrayServiceResultFragment()
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Null when no arguments were set, and passed to search unchanged.
     */
    private val searchType by lazy { arguments?.getString("typeId") }
    /**
     * Null until the first KeywordChangedEvent, so getData takes the clearing branch before then.
     */
    private var keyword: String? = null
    private val viewModel by viewModel<ServiceListViewModel>()
    override fun initView(view: View) {
        super.initView(view)
        viewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        // Without a keyword the list is cleared and no empty view is shown
        if (isEmpty(keyword)) {
            adapter.clear()
            loadComplete(false)
            adapter.removeEmptyView()
            // Resource id 0 removes the list's background.
            recyclerView.setBackgroundResource(0)
            return
        } else {
            viewModel.search(searchType, keyword, pageIndex)
        }
    }

    @Subscribe
    fun onSearchKeywordChanged(event: KeywordChangedEvent) {
        // Called before the keyword is replaced and refresh starts a new query.
        viewModel.cancel()
        keyword = event.keyword
        // The progress view is shown only for a non-empty keyword while the list has nothing to
        // display. An empty keyword goes straight to getData's clearing branch.
        if (!isEmpty(keyword) && adapter.isContentEmpty()) {
            progress.visibility = View.VISIBLE
        }
        refresh()
    }
}
