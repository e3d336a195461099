/*
 * Shows signed-expert search results driven by keyword events. onSearchKeywordChanged stores the
 * new keyword and calls refresh, which leads to getData. getData either empties the list for a
 * blank keyword or calls search with the current pageIndex. The observer hands each result to
 * handleResult and then adjusts the list background.
 */
package com.obrazo.capitalmanagement.ui.homepage.signed_expert

import android.view.View
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.viewmodel.common.ExpertViewModel
import com.brivilin.ultra.utils.isEmpty
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchSignedExpertResultFragment : BaseSignedExpertListFragment() {
    private var keyword: String? = null

    protected val expertViewModel by viewModel<ExpertViewModel>()

    override fun initViewBeforeGetData() {
        super.initViewBeforeGetData()
        expertViewModel.observe(this) {
            handleResult(it)
            if (it.isOk) {
                // After a successful result, the background is white when there are zero items and
                // cleared otherwise.
                recyclerView.setBackgroundResource(if (adapter.data.size == 0) R.color.white else 0)
            }
        }
    }

    override fun getData() {
        // A blank keyword ends loading, clears the data and removes the empty view, so the user
        // sees an empty list instead of an empty-state view.
        if (keyword.isEmpty()) {
            adapter.clear()
            loadComplete(false)
            adapter.removeEmptyView()
            recyclerView.setBackgroundResource(0)
        } else {
            expertViewModel.search(keyword!!, pageIndex, true)
        }
    }

    @Subscribe
    fun onSearchKeywordChanged(event: KeywordChangedEvent) {
        // The view model's current work is cancelled before the keyword is replaced and the list
        // reloaded.
        expertViewModel.cancel()
        keyword = event.keyword
        if (!keyword.isEmpty()) {
            // The progress view appears only when the new keyword is non-blank and the list has no
            // content yet. Existing results stay on screen while the refresh runs.
            if (adapter.isContentEmpty()) {
                progress.visibility = View.VISIBLE
            }
        }
        refresh()
    }

}
