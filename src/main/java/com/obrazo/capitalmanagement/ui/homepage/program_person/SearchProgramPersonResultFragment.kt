/*
 * Shows search results for a keyword within one program type. Keywords arrive as
 * KeywordChangedEvent in onSearchKeywordChanged. That handler cancels the view model's current
 * work, stores the keyword, shows progress if the list is empty and calls refresh. getData then
 * either clears the list when the keyword is empty or calls search with the keyword, type and
 * page. The observer forwards results to handleResult and, on success, sets a white background
 * only when no rows remain.
 */
package com.obrazo.capitalmanagement.ui.homepage.program_person

import android.os.Bundle
import android.view.View

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.viewmodel.homepage.ProgramPersonListViewModel
import com.brivilin.ultra.utils.isEmpty

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchProgramPersonResultFragment : BasePublishedListFragment() {

    /**
     * typeId is nullable, but getData dereferences it with !!, so the arguments must contain it.
     * newInstance always sets it.
     */
    private val typeId: String? by lazy { arguments?.getString("typeId") }

    private val programPersonViewModel: ProgramPersonListViewModel by viewModel()

    /**
     * keyword is null until the first event, and an empty keyword makes getData clear the list
     * instead of searching.
     */
    private var keyword: String? = null

    override fun initViewBeforeGetData() {
        super.initViewBeforeGetData()

        programPersonViewModel.observe(this) {
            handleResult(it)
            if (it.isOk) {
                // White background only when the search returned nothing
                recyclerView.setBackgroundResource(
                    if (getAdapter().data.size == 0) R.color.white else 0
                )
            }
        }
    }

    override fun getData() {
        // With no keyword, the rows, empty view and background are reset, and loading is marked
        // complete so no further pages are requested.
        if (isEmpty(keyword)) {
            adapter.clear()
            loadComplete(false)
            getAdapter().removeEmptyView()
            recyclerView.setBackgroundResource(0)
            return
        }
        // The !! on keyword relies on isEmpty having returned false just above.
        programPersonViewModel.search(keyword!!, typeId!!, pageIndex)
    }

    @Subscribe
    fun onSearchKeywordChanged(event: KeywordChangedEvent) {
        // The pending request is dropped before switching keyword so an old result is not handled
        // under the new one.
        programPersonViewModel.cancel()
        keyword = event.keyword
        // The spinner is shown only when a search will run and there are no rows on screen to show
        // in the meantime.
        if (!isEmpty(keyword) && adapter.isContentEmpty()) {
            progress.visibility = View.VISIBLE
        }
        refresh()
    }

    companion object {
        fun newInstance(typeId: String): SearchProgramPersonResultFragment {
            val fragment = SearchProgramPersonResultFragment()
            val args = Bundle()
            args.putString("typeId", typeId)
            fragment.arguments = args
            return fragment
        }
    }
}
