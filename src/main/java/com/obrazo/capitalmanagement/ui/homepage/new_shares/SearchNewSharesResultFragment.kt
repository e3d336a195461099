/*
 * Lists new-share search results for a keyword, reusing the base fragment's two adapters and
 * paging, with sorting turned off. The keyword comes from the "keywords" argument and is replaced
 * by each delivered KeywordChangedEvent. getData either clears both lists or asks
 * NewSharesViewModel to search, and observed results go to handleResult.
 */
package com.obrazo.capitalmanagement.ui.homepage.new_shares

import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.viewmodel.homepage.NewSharesViewModel
import com.brivilin.ultra.utils.isEmpty
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchNewSharesResultFragment : BaseSubscribeNewSharesFragment() {
    private val viewModel by viewModel<NewSharesViewModel>()
    private var keyword: String? = null

    companion object {
        fun newInstance(keyword: String?): SearchNewSharesResultFragment {
            val args = Bundle()
            args.putString("keywords", keyword)
            val fragment = SearchNewSharesResultFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(view: View) {
        keyword = arguments?.getString("keywords")
        super.initView(view)
        disableSort()
    }

    override fun initViewModel() {
        viewModel.observe(this) { handleResult(it) }
    }

    override fun getData() {
        // When isEmpty(keyword) holds, both lists are emptied and no search is sent, so the
        // keyword!! below is reached only in the other case.
        if (isEmpty(keyword)) {
            companyAdapter.clear()
            sheetAdapter.clear()
        } else {
            viewModel.search(keyword!!, pageIndex)
        }
    }

    @Subscribe
    fun onSearchKeywordChanged(event: KeywordChangedEvent) {
        // Stops the view model's current work before storing the new keyword and refreshing with
        // it.
        viewModel.cancel()
        keyword = event.keyword
        refresh()
    }
}
