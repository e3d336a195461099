/*
 * Shows paged M&A project search results: a KeywordChangedEvent of type 27 cancels the pending
 * request, stores the keyword and refreshes, and getData then searches or clears the list.
 */
package com.obrazo.capitalmanagement.ui.m_and_a.search

import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.ui.m_and_a.BaseMAndAProjectListFragment
import com.brivilin.ultra.utils.isEmpty
import org.greenrobot.eventbus.Subscribe

class SearchMAndAProjectResultFragment : BaseMAndAProjectListFragment() {

    private var keyword: String? = null

    override fun getData() {
        if (keyword.isEmpty())
            adapter.clear()
        else
            viewModel.search(keyword!!, pageIndex)
    }

    @Subscribe
    fun onSearchKeywordChanged(event: KeywordChangedEvent) {
        if (event.type != 27)
            return
        viewModel.cancel()
        keyword = event.keyword
        refresh()
    }
}
