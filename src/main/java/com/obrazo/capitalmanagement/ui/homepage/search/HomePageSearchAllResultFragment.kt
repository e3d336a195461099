/*
 * Shows the combined search results as one list of groups, each opened by a header row. A keyword
 * arrives through a sticky bus event; once the view is loaded it cancels the running search and
 * calls refresh(), which leads to getData(). getData() clears the list for an empty keyword and
 * otherwise calls searchAll. The observer in initView flattens the returned groups into
 * header-plus-items rows and hands them to the adapter. Tapping a header's more view posts that
 * group's searchType on the bus.
 */
package com.obrazo.capitalmanagement.ui.homepage.search

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.assist.bus.SelectSearchTypeEvent
import com.obrazo.capitalmanagement.custom.SearchAllResultDivider
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.ui.common.search.SearchAllResultAdapter
import com.obrazo.capitalmanagement.viewmodel.homepage.HomePageSearchViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 首页搜索 - 全局搜索
 */
class HomePageSearchAllResultFragment : BasePublishedListFragment() {

    private val searchViewModel by viewModel<HomePageSearchViewModel>()

    /**
     * Built on the first getAdapter() call and reused afterwards, so every caller works with one
     * adapter instance.
     */
    private val adapterLazy = lazy {
        object : SearchAllResultAdapter(childFragmentManager, followViewModel, collectViewModel, thumbUpViewModel) {

            /**
             * super runs first so the base item types stay registered, and the HEADER type is
             * added on top of them.
             */
            override fun initItemType() {
                super.initItemType()
                addItemType(ObjectType.HEADER, R.layout.header_search_result_title)
                addChildClickViewIds(R.id.tv_header_more)
            }

            /**
             * Only the header's more view posts an event; every click still reaches super first.
             */
            override fun onItemChildClick(view: View, position: Int, item: UserPublishedBean) {
                super.onItemChildClick(view, position, item)
                if (view.id == R.id.tv_header_more) {
                    Bus.post(SelectSearchTypeEvent(item.searchType))
                }
            }

            /**
             * Header rows bind only their title, taken from the group label copied onto the row.
             */
            override fun convert(holder: BaseViewHolder, item: UserPublishedBean) {
                when (item.objectType) {
                    ObjectType.HEADER -> holder.setText(R.id.tv_title, item.searchTypeName)
                    else -> super.convert(holder, item)
                }
            }
        }
    }

    override fun getAdapter(): SearchAllResultAdapter {
        return adapterLazy.value
    }

    /**
     * Latest keyword from a type-11 event; null or empty means getData() searches nothing.
     */
    private var keyword: String? = null

    override fun initView(view: View) {
        super.initView(view)
        // Auto load-more is off because one searchAll response fills the whole list.
        getAdapter().loadMoreModule.isAutoLoadMore = false
        searchViewModel.observe(this) {
            if (it.isOk()) {
                val data = mutableListOf<UserPublishedBean>()
                // Every item takes its group's objectType as searchType and the group label as
                // searchTypeName, and an item whose own objectType is 0 also takes the group's
                // type. For example, a group of type 3 holding items of type 0 and type 5 ends up
                // with types 3 and 5, and both items get searchType 3.
                it.data?.forEach { group ->
                    group.items.forEach { item ->
                        if (item.objectType == 0) {
                            item.objectType = group.objectType
                        }
                        item.searchType = group.objectType
                        item.searchTypeName = group.typeLabel
                    }
                    if (group.items.isNotEmpty()) {
                        // The header is a deep copy, so setting HEADER does not change the real
                        // first item that is added right after it. A group of 2 items gives 3
                        // rows, and an empty group gives none.
                        val first = group.items.first().deepCopy()
                        first.objectType = ObjectType.HEADER
                        data.add(first)
                        data.addAll(group.items)
                    }
                }
                // The keyword is set before setList so the rows bound from the new list see it.
                getAdapter().searchKeyword = keyword
                getAdapter().setList(data)
            } else {
                showToast(it.msg)
            }
            // Runs after both success and failure, so the loading state ends either way.
            loadComplete(true)
        }
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return SearchAllResultDivider(context, ContextCompat.getDrawable(requireContext(), R.drawable.divider_user_item), getAdapter())
    }

    override fun getData() {
        // With no keyword, the rows, header views, empty view and background are all removed,
        // leaving a blank screen rather than an empty state.
        if (keyword.isEmpty()) {
            getAdapter().clear()
            if (getAdapter().hasHeaderLayout()) {
                getAdapter().removeAllHeaderView()
            }
            loadComplete(false)
            getAdapter().removeEmptyView()
            recyclerView.setBackgroundResource(0)
            return
        }
        searchViewModel.searchAll(keyword!!)
    }

    /**
     * The subscription is sticky, so a keyword posted before this fragment registered is still
     * delivered. Before the view is loaded only the keyword is stored, and the later getData()
     * uses it.
     */
    @Subscribe(sticky = true)
    fun onSearchKeywordChanged(event: KeywordChangedEvent) {
        if (event.type != 11) {
            return
        }
        keyword = event.keyword
        if (isLoaded) {
            searchViewModel.cancel()
            // The progress view is shown only when the list is empty; otherwise the old rows stay
            // visible while the new search runs.
            if (!keyword.isEmpty() && getAdapter().itemCount == 0) {
                progress.visibility = View.VISIBLE
            }
            refresh()
        }
    }
}
