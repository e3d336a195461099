/*
 * Shows paged search results for a keyword and category received over EventBus.
 * onSearchKeywordChanged stores both, cancels the pending search and calls refresh. getData then
 * chooses a searchViewModel method by the category code and passes pageIndex. Results go through
 * handleResult, and a successful reply that leaves the list empty turns the background white.
 */
package com.obrazo.capitalmanagement.ui.common.search

import android.view.View
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.ui.base.PublishedAdapter
import com.obrazo.capitalmanagement.viewmodel.common.SearchPublishViewModel
import com.brivilin.ultra.utils.isEmpty
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchResultFragment : BasePublishedListFragment() {
    private val searchViewModel by viewModel<SearchPublishViewModel>()

    private var keyword: String? = null
    private var type: Int? = null

    override fun initView(view: View) {
        super.initView(view)
        (adapter as PublishedAdapter).needRefreshHistory = true
        searchViewModel.observe(this) { result ->
            handleResult(result)
            if (result.isOk) {
                recyclerView.setBackgroundResource(if (adapter.data.size == 0) R.color.white else 0)
            }
        }
    }

    override fun getData() {
        // With no keyword or no category, the list is emptied and loading stops instead of a
        // search being sent.
        if (keyword.isEmpty() || type == null) {
            adapter.clear()
            loadComplete(false)
            // The empty view is removed, so a blank query shows a bare list instead of a "no
            // results" state.
            adapter.removeEmptyView()
            recyclerView.setBackgroundResource(0)
        } else {
            // Search category codes carried by KeywordChangedEvent
            when (type) {
                11 -> {
                    searchViewModel.searchAll(keyword!!, pageIndex)
                }
                25 -> {
                    searchViewModel.searchDemand(keyword!!, pageIndex)
                }
                3 -> {
                    searchViewModel.searchService(keyword!!, pageIndex)
                }
                2 -> {
                    searchViewModel.searchCapital(keyword!!, pageIndex)
                }
                4 -> {
                    searchViewModel.searchCase(keyword!!, pageIndex)
                }
                5 -> {
                    searchViewModel.searchAdvisory(keyword!!, pageIndex)
                }
                19 -> {
                    searchViewModel.searchPlan(keyword!!, pageIndex)
                }
                22 -> {
                    searchViewModel.searchKnowledge(6, keyword!!, pageIndex)
                }
            }
        }
    }

    @Subscribe
    fun onSearchKeywordChanged(event: KeywordChangedEvent) {
        // Events of type 14 are ignored, which leaves the current keyword, category and results
        // unchanged.
        if (14 == event.type) {
            return
        }
        // Pending work is cancelled before the query changes, so the earlier request is dropped
        // before refresh starts a new one.
        searchViewModel.cancel()
        keyword = event.keyword
        // A null type in the event throws here.
        type = event.type!!
        // The progress view appears only when loading into an empty list; a list that already
        // shows items refreshes without it.
        if (!keyword.isEmpty() && adapter.itemCount == 0) {
            progress.visibility = View.VISIBLE
        }
        refresh()
    }

}
