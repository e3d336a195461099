/*
 * Shows transfer-case search results in the capital-vision list by querying the view model with
 * the current keyword and page index. The keyword arrives through event-bus events, and each
 * matching event cancels the current request before refreshing the list.
 */
package com.obrazo.capitalmanagement.ui.m_and_a.search

import android.view.View
import com.obrazo.capitalmanagement.CaseType
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.common.adapter.SingleProviderAdapter
import com.obrazo.capitalmanagement.ui.homepage.adapter.CapitalVisionAdapterProvider
import com.obrazo.capitalmanagement.ui.homepage.capitalvision.BaseCapitalVisionListFragment
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndACaseListViewModel
import com.brivilin.ultra.utils.isEmpty
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchTransferCaseResultFragment : BaseCapitalVisionListFragment() {
    private val viewModel: MAndACaseListViewModel by viewModel()
    private var keyword: String? = null

    override val adapter: SingleProviderAdapter<UserPublishedBean> by lazy {
        SingleProviderAdapter(CapitalVisionAdapterProvider(thumbUpViewModel, true))
    }

    override fun getData() {
        // With no keyword the list is emptied, so no search is sent.
        if (keyword.isEmpty()) {
            adapter.clear()
        } else {
            // The non-null assertion relies on the isEmpty check above having let a keyword
            // through.
            viewModel.searchTransferCase(keyword!!, pageIndex)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        viewModel.observe(this) { handleResult(it) }
    }

    @Subscribe
    fun onSearchKeywordChanged(event: KeywordChangedEvent) {
        // Keyword events for other case types are ignored, so only transfer searches reload this
        // list.
        if (event.type == CaseType.TYPE_TRANSFER.toInt()) {
            // The current request is cancelled before the keyword is replaced and refresh is
            // called.
            viewModel.cancel()
            keyword = event.keyword
            refresh()
        }
    }
}
