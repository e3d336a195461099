/*
 * Shows paged search results for service companies and reloads them when a keyword change event
 * arrives. initView takes the initial keyword from the arguments. getData then either clears the
 * list or sends one of two view-model queries, and the observer passes each result to
 * handleResult. The keyword field is the state shared by the arguments, the event handler and
 * every page request.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.view.View

import androidx.core.os.bundleOf

import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.body.SearchCompanyBody
import com.obrazo.capitalmanagement.ui.capital_operation.company.CommonCompanyAdapter
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceCompanyListViewModel
import com.brivilin.ultra.utils.isEmpty

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchServiceCompanyListResultFragment : BaseServiceCompanyListFragment() {

    private val viewModel: ServiceCompanyListViewModel by viewModel()
    private val searchType: String? by lazy { arguments?.getString("typeId") }
    private val showCode: Boolean by lazy { arguments?.getBoolean("showCode") ?: false }
    private val isDeliver: Boolean by lazy { arguments?.getBoolean("isDeliver") ?: false }

    private var keyword: String? = null

    override fun initView(view: View) {
        // Assigned before super.initView, so any getData reached from the base setup already sees
        // the initial keyword.
        keyword = arguments?.getString("keywords")

        super.initView(view)

        // Only type "040" forces the listed-company preference to ABSOLUTE; other types keep the
        // adapter default.
        if ("040" == searchType) {
            adapter.showListedCompanyPreference = CommonCompanyAdapter.ABSOLUTE
        }

        viewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        // Without a keyword the list is cleared instead of querying
        if (keyword.isEmpty()) {
            // The empty view and background are also removed, so a blank keyword shows a bare list
            // rather than a no-results state.
            adapter.clear()
            loadComplete(false)
            adapter.removeEmptyView()
            recyclerView.setBackgroundResource(0)
        } else {
            // Both branches send the same body, with the current pageIndex and a page size of 20;
            // isDeliver only chooses which view-model call runs.
            if (isDeliver) {
                viewModel.searchDeliverCompany(
                        SearchCompanyBody(searchType, keyword, pageIndex, 20)
                )
            } else {
                viewModel.searchCompany(
                        SearchCompanyBody(searchType, keyword, pageIndex, 20)
                )
            }
        }
    }

    @Subscribe
    fun onSearchKeywordChanged(event: KeywordChangedEvent) {
        // Runs before the keyword is replaced and refresh is called, so the cancel applies to work
        // started for the previous keyword.
        viewModel.cancel()
        keyword = event.keyword

        // The spinner appears only for a non-empty keyword over an empty list; existing results
        // stay visible during the reload instead.
        if (!keyword.isEmpty() && adapter.isContentEmpty()) {
            progress.visibility = View.VISIBLE
        }

        refresh()
    }

    companion object {
        fun newInstance(typeId: String, showCode: Boolean = false, isDeliver: Boolean = false, keywords: String? = null) = SearchServiceCompanyListResultFragment()
                .apply {
                    arguments = bundleOf(
                            "typeId" to typeId,
                            "showCode" to showCode,
                            "isDeliver" to isDeliver,
                            "keywords" to keywords
                    )
                }
    }

    /**
     * Returns the argument flag, which is false when the flag was not passed.
     */
    override fun showCode(): Boolean {
        return showCode
    }
}
