/*
 * Shows search results for a keyword, grouped by type. The first page comes from
 * searchAllViewModel as grouped lists, which are flattened into one adapter list with a title row
 * before each group. Later pages come from searchViewModel and are passed to handleResult. getData
 * picks the source by pageIndex, and the first-page observer sets pageIndex to 2 so that the next
 * load uses the paged search. The keyword arrives by a sticky event and is shared by getData, the
 * adapter highlight and refresh.
 */
package com.obrazo.capitalmanagement.ui.common.search

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.custom.SearchAllResultDivider
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.viewmodel.homepage.HomePageSearchByTypeViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.SearchCompanyAndSubscriptionViewModel
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchCompanyAndSubscriptionResultFragment : BasePublishedListFragment() {

    private val searchViewModel: HomePageSearchByTypeViewModel by viewModel()
    private val searchAllViewModel: SearchCompanyAndSubscriptionViewModel by viewModel()
    /**
     * Stays null until a type-16 KeywordChangedEvent arrives.
     */
    private var keyword: String? = null

    private val searchAdapter: SearchAllResultAdapter by lazy {
        object : SearchAllResultAdapter(childFragmentManager, followViewModel, collectViewModel, thumbUpViewModel) {

            override fun initItemType() {
                super.initItemType()
                // -1111111 marks a group title row
                addItemType(ObjectType.HEADER, R.layout.header_search_result_title)
            }

            /**
             * Title rows show the group label copied into searchTypeName and hide the "more" view;
             * all other rows use the base binding.
             */
            override fun convert(helper: BaseViewHolder, item: UserPublishedBean) {
                if (item.objectType == ObjectType.HEADER) {
                    helper.setText(R.id.tv_title, item.searchTypeName)
                    helper.setGone(R.id.tv_header_more, true)
                } else {
                    super.convert(helper, item)
                }
            }
        }
    }

    override fun getAdapter() = searchAdapter

    override fun initView(view: View) {
        super.initView(view)

        searchAllViewModel.observe(this) { result ->
            /* Flatten the grouped results, putting a title row before each non-empty group */
            if (result.isOk) {
                val items = arrayListOf<UserPublishedBean>()
                result.data?.forEach { searchAllResultBean ->
                    val userPublishedBeans = searchAllResultBean.items
                    userPublishedBeans.forEach {
                        // Items with objectType 0 take their group's type. Every item records its
                        // group's type and label, which the title row copied from it then
                        // displays.
                        if (it.objectType == 0) {
                            it.objectType = searchAllResultBean.objectType
                        }
                        it.searchType = searchAllResultBean.objectType
                        it.searchTypeName = searchAllResultBean.typeLabel
                    }

                    if (userPublishedBeans.isNotEmpty()) {
                        // The copy lets the title row get objectType HEADER without changing the
                        // first real item, which is added right after it. For groups A with 2
                        // items, B with 0 and C with 1, the list is [titleA, a1, a2, titleC, c1].
                        val item = userPublishedBeans.first().deepCopy()
                        item.objectType = ObjectType.HEADER
                        items.add(item)
                        items.addAll(userPublishedBeans)
                    }
                }
                searchAdapter.searchKeyword = keyword
                searchAdapter.setList(items)

                pageIndex = 2
            } else {
                showToast(result.msg)
            }

            // Runs on failure too. More pages are expected only if the DEMAND group has at least
            // 20 items, which is the page size used in getData. With 20 items, loadComplete(false)
            // is called; with 19, or no DEMAND group, or null data, loadComplete(true) is called.
            result.data?.find { it.objectType == ObjectType.DEMAND }.run {
                if (null != this) {
                    this@SearchCompanyAndSubscriptionResultFragment.loadComplete(this.items.size < 20)
                } else {
                    this@SearchCompanyAndSubscriptionResultFragment.loadComplete(true)
                }
            }
        }

        searchViewModel.observe(this) { result ->
            handleResult(result)
        }
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return SearchAllResultDivider(
            context, ContextCompat.getDrawable(requireContext(), R.drawable.divider_user_item), searchAdapter
        )
    }

    override fun getData() {
        // With no keyword, the list, headers, empty view and background are cleared and no request
        // is sent.
        if (keyword.isEmpty()) {
            searchAdapter.clear()
            if (searchAdapter.hasHeaderLayout()) {
                searchAdapter.removeAllHeaderView()
            }
            loadComplete(noMore = true)
            searchAdapter.removeEmptyView()
            recyclerView.setBackgroundResource(0)
            return
        }

        if (pageIndex == 1) {
            searchAllViewModel.search(keyword!!)
        } else {
            // searchType 25 and pageSize 20 apply only to pages after the first.
            searchViewModel.search(
                SearchBody(text = keyword!!, pageNum = pageIndex, pageSize = 20, searchType = 25)
            )
        }
    }


    /**
     * Because the subscription is sticky, the keyword posted before this fragment registered is
     * still delivered.
     */
    @Subscribe(sticky = true)
    fun onSearchKeywordChanged(event: KeywordChangedEvent) {
        when (event.type) {
            16 -> {
                keyword = event.keyword


                // Before the first load, only the keyword is stored, and getData reads it later.
                // After that, the pending paged request is cancelled and the list is reloaded.
                if (isLoaded) {
                    searchViewModel.cancel()


                    // The progress view is shown only when there is a keyword to search and
                    // nothing is currently listed.
                    if (!keyword.isEmpty() && searchAdapter.itemCount == 0) {
                        progress.visibility = View.VISIBLE
                    }
                    refresh()
                }
            }
        }
    }

}
