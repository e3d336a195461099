/*
 * Reuses the expert list to show keyword search results, paged by pageIndex. Only type-14 events
 * set the keyword, each one cancelling the running search and then refreshing. An empty keyword
 * clears the list instead of searching.
 */
package com.obrazo.capitalmanagement.ui.homepage.search

import android.view.View
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.ui.common.ExpertListFragment
import com.brivilin.ultra.utils.isEmpty
import org.greenrobot.eventbus.Subscribe

class SearchExpertResultFragment : ExpertListFragment() {

    private var keyword: String? = null

    /**
     * Returns false to turn off the base class's lazy option.
     */
    override fun useLazy(): Boolean {
        return false
    }

    override fun getData() {
        if (keyword.isEmpty()) {
            getAdapter().clear()
            loadComplete(false)
            getAdapter().removeEmptyView()
            recyclerView.setBackgroundResource(0)
            return
        }
        expertViewModel.search(keyword!!, pageIndex)
    }

    /**
     * Not sticky, so only keywords posted while this fragment is registered reach it.
     */
    @Subscribe
    fun onSearchKeywordChanged(event: KeywordChangedEvent) {
        if (event.type != 14) {
            return
        }
        expertViewModel.cancel()
        keyword = event.keyword
        // The progress view is shown only over empty content.
        if (!keyword.isEmpty() && getAdapter().isContentEmpty()) {
            progress.visibility = View.VISIBLE
        }
        refresh()
    }
}
