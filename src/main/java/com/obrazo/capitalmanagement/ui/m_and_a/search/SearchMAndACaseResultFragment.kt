/*
 * Shows paged merge-case search results and, for logged-in users, a header that streams an AI
 * answer for the same keyword. A KeywordChangedEvent cancels the view model's pending request,
 * stores the keyword, resets the header and calls refresh, which leads getData to search or clear
 * the list. The header's text and spinner follow aiSearchManager.onProcessData. The AI search is
 * cancelled when the view is destroyed, and the header is removed on logout. The event handler
 * dereferences header with !!, and header is only assigned in initView.
 */
package com.obrazo.capitalmanagement.ui.m_and_a.search

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.CaseType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.assist.bus.LogoutEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.ui.common.AiSearchDetailsActivity
import com.obrazo.capitalmanagement.ui.homepage.capitalvision.BaseCapitalVisionListFragment
import com.obrazo.capitalmanagement.utlis.AiSearchManager
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndACaseListViewModel
import com.brivilin.ultra.utils.isEmpty
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchMAndACaseResultFragment : BaseCapitalVisionListFragment() {

    private val viewModel by viewModel<MAndACaseListViewModel>()

    private val aiSearchManager by inject<AiSearchManager>(mode = LazyThreadSafetyMode.NONE)

    private var header: View? = null

    private var keyword: String? = null

    /**
     * Clears the list instead of searching when the keyword counts as empty; otherwise it asks for
     * page pageIndex of merge results.
     */
    override fun getData() {
        if (keyword.isEmpty())
            adapter.clear()
        else
            viewModel.searchMerge(keyword!!, pageIndex)
    }

    override fun initView(view: View) {
        super.initView(view)
        // Lets the header show even when there are no matches, so the AI answer stays visible over
        // an empty list.
        adapter.headerWithEmptyEnable = true
        header = LayoutInflater.from(context).inflate(
                R.layout.header_ai_search_result, recyclerView, false)
        val expandableTextMyIdentity = header!!.findViewById<ExpandableTextView>(R.id.tv_ai_result).apply {
            // Only expanding opens the full AI answer screen; collapsing does nothing more.
            setExpandOrContractClickListener({
                if (it == StatusType.STATUS_EXPAND) {
                    startActivity(Intent(this@SearchMAndACaseResultFragment.context, AiSearchDetailsActivity::class.java))
                }
            }, false)
        }
        aiSearchManager.onProcessData.observe(this) {
            // An empty first value means no text has arrived yet, so the spinner shows; any text
            // hides it.
            header!!.findViewById<ProgressBar>(R.id.progress).visibility = if (it.first.isEmpty()) View.VISIBLE else View.GONE
            expandableTextMyIdentity.setContent(it.first)
        }
        viewModel.observe(this) { handleResult(it) }
    }

    @Subscribe
    fun onSearchKeywordChanged(event: KeywordChangedEvent) {
        // Events for other case types are ignored, so a transfer-type search does not refresh this
        // list.
        if (event.type != CaseType.TYPE_MERGE.toInt())
            return
        viewModel.cancel()
        keyword = event.keyword
        // Only logged-in users get the AI header: the AI search is started, the old text is
        // cleared, the spinner is shown, and the header is added once.
        if (App.isLogin()) {
            aiSearchManager.searchText = event.keyword
            header!!.findViewById<ExpandableTextView>(R.id.tv_ai_result).setContent("")
            header!!.findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            if (!adapter.hasHeaderLayout()) adapter.addHeaderView(header!!)
        }
        refresh()
    }

    override fun onDestroyView() {
        // Stops the AI search before the view and its header go away.
        aiSearchManager.cancel()
        super.onDestroyView()
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        // Drops the AI header on logout; the result list itself is kept.
        if (adapter.hasHeaderLayout()) adapter.removeAllHeaderView()
    }

}
