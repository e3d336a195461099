/*
 * Shows paged search results limited to one type, which is passed through the "typeId" argument.
 * getData() sends a SearchBody with the keyword, the current pageIndex, a page size of 20 and the
 * type. The observer gives items with objectType 0 the fragment's type, then passes the result to
 * handleResult. Type 8 gets a drawable divider and history refresh; every other type gets spacing
 * instead.
 */
package com.obrazo.capitalmanagement.ui.homepage.search

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.ui.common.search.SearchActivity
import com.obrazo.capitalmanagement.ui.common.search.SearchAllResultAdapter
import com.obrazo.capitalmanagement.viewmodel.homepage.HomePageSearchByTypeViewModel
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 首页搜索 - 按类型
 */
class HomePageSearchByTypeResultFragment : BasePublishedListFragment() {

    companion object {

        /**
         * The type goes into the arguments Bundle so it is restored when the fragment is
         * recreated.
         */
        fun newInstance(type: Int): HomePageSearchByTypeResultFragment {
            val bundle = Bundle()
            bundle.putInt("typeId", type)
            val fragment = HomePageSearchByTypeResultFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val searchViewModel by viewModel<HomePageSearchByTypeViewModel>()

    private val adapterLazy = lazy {
        SearchAllResultAdapter(childFragmentManager, followViewModel, collectViewModel, thumbUpViewModel)
    }

    override fun getAdapter(): SearchAllResultAdapter {
        return adapterLazy.value
    }

    private var keyword: String? = null

    private var type: Int? = null

    override fun initView(view: View) {
        // getInt returns 0 when the key is missing, so type is null only when there are no
        // arguments. It is read before super.initView so it is already set during the base setup.
        type = arguments?.getInt("typeId")
        super.initView(view)
        getAdapter().needRefreshHistory = type != null && type == 8
        searchViewModel.observe(this) {
            // type!! throws if the fragment has no arguments.
            it.data?.forEach {
                if (it.objectType == 0) {
                    it.objectType = type!!
                }
            }
            getAdapter().searchKeyword = keyword
            handleResult(it)
        }
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Type 8 uses the drawable divider; null and every other type use 8dp spacing.
        return if (type == null || type != 8) {
            LinearSpaceItemDecoration(dp2Px(requireContext(), 8f))
        } else {
            RecyclerViewDivider(requireContext(), R.drawable.divider_user_item)
        }
    }

    override fun getData() {
        // The search is skipped unless both the keyword and the type are present.
        if (!keyword.isEmpty() && type != null) {
            searchViewModel.search(SearchBody(keyword!!, pageIndex, 20, searchType = type))
        } else {
            // This branch matches the empty-keyword clearing in the combined-results fragment:
            // rows, headers, empty view and background are removed.
            getAdapter().clear()
            if (getAdapter().hasHeaderLayout()) {
                getAdapter().removeAllHeaderView()
            }
            loadComplete(false)
            getAdapter().removeEmptyView()
            recyclerView.setBackgroundResource(0)
        }
    }

    @Subscribe(sticky = true)
    fun onSearchKeywordChanged(event: KeywordChangedEvent) {
        // Only the keyword of the search page that holds this one: the tabbed search sends ALL, a
        // search of one type that type.
        if (event.type != activity?.intent?.getIntExtra("type", SearchActivity.ALL)) {
            return
        }
        keyword = event.keyword
        // Before the view is loaded only the keyword is stored, and getData() uses it later.
        if (isLoaded) {
            searchViewModel.cancel()
            if (!keyword.isEmpty() && getAdapter().itemCount == 0) {
                progress.visibility = View.VISIBLE
            }
            refresh()
        }
    }
}
