/*
 * Shows paged search results for the keyword held in a view model shared with the host activity.
 * getData asks that view model to search with the current pageIndex, and the view model's observer
 * turns each successful response into a DocumentBean list for handleResult. Keyword changes clear
 * the list when the keyword is blank, toggle the progress bar and reset paging to the first page.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules

import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.model.DocumentBean
import com.obrazo.capitalmanagement.viewmodel.homepage.checkrules.SearchLawViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.isEmpty

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SearchResultFragment : BaseRecyclerViewFragment<DocumentBean>() {

    private val searchViewModel by sharedViewModel<SearchLawViewModel>()

    override fun getAdapter() = adapter

    private val adapter: BaseAdapter<DocumentBean> = SearchResultAdapter(this)

    private var keywords: String = ""

    override fun initView(view: View) {
        super.initView(view)
        searchViewModel.observe(this) {
            // Only a successful response whose view is 1 carries a document list; any other
            // response just stops the refresh spinner and progress bar so they do not keep
            // spinning.
            if (it.isOk && it.data?.view == 1) {
                // The payload is a JSON string, and a TypeToken supplies the full list type
                // because the generic type is erased at runtime.
                val docList = Gson().fromJson<MutableList<DocumentBean>>(
                    (it.data?.data),
                    object : TypeToken<MutableList<DocumentBean>>() {}.type
                )
                // The response's pageIndex is copied onto the wrapped result along with its code
                // and message.
                handleResult(HttpResult(it.respondCode, it.msg,docList).apply { this.pageIndex = it.pageIndex })
            } else {
                refreshLayout.isRefreshing = false
                progress.visibility = View.GONE
            }

        }

        searchViewModel.keyword.observe(this) {
            if (it.isEmpty()) {
                adapter.clear()
            }
            // Progress shows only when there is a keyword and nothing is listed yet, for example
            // the first search after the list was cleared.
            progress.visibility = if (!it.isEmpty() && adapter.isContentEmpty) View.VISIBLE else View.GONE
            pageIndex = 1
        }
    }

    override fun getData() {
        // A blank keyword clears the list and ends the refresh without sending a query.
        if (searchViewModel.keyword.value.isEmpty()) {
            adapter.clear()
            refreshLayout.isRefreshing = false
            return
        }
        searchViewModel.search(pageIndex, searchViewModel.keyword.value)
    }

}
