/*
 * Shows the shared search's view-2 results in a list with sticky headers and a letter index bar.
 * Keyword changes reset paging and the spinner, getData asks the shared view model to search, and
 * the result observer parses the JSON payload into the adapter. Touching a letter scans the loaded
 * items and scrolls to the first match.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.custom.slide_index_bar.SlideIndexBar
import com.obrazo.capitalmanagement.network.model.SpecialSearchResultBean
import com.obrazo.capitalmanagement.viewmodel.homepage.checkrules.SearchLawViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.isEmpty
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SlideBarSearchResultFragment : BaseRecyclerViewFragment<SpecialSearchResultBean>(R.layout.fragment_special_search_result) {

    //相同类型的fragment,共用一个viewModel
    private val searchViewModel: SearchLawViewModel by sharedViewModel()

    private val adapter: BaseAdapter<SpecialSearchResultBean> = SlideBarSearchResultAdapter(this)

    override fun getAdapter(): BaseAdapter<SpecialSearchResultBean> = adapter

    override fun initView(view: View) {
        super.initView(view)

        // The cast requires the adapter to implement StickyRecyclerHeadersAdapter, otherwise it
        // throws ClassCastException when the view is set up.
        val decoration = StickyRecyclerHeadersDecoration(getAdapter() as StickyRecyclerHeadersAdapter<*>)
        recyclerView.addItemDecoration(decoration)

        requireView().findViewById<SlideIndexBar>(R.id.slide_bar).setOnTouchingLetterChangedListener { s ->
            if(getAdapter().contentItemCount > 0){
                // Stops at the first item whose initials equal the letter: with items A, A, B,
                // touching B scrolls index 2 to the top (offset 0), and no match moves nothing.
                getAdapter().data.forEachIndexed { index, item ->
                    if(item.fileNameInitials == s){
                        val manager = recyclerView.layoutManager as LinearLayoutManager? ?: return@setOnTouchingLetterChangedListener
                        manager.scrollToPositionWithOffset(index,0)
                        return@setOnTouchingLetterChangedListener
                    }
                }
            }
        }

        //结果集
        searchViewModel.observe(this) {
            // The view model is shared by sibling fragments, so only responses tagged view 2 fill
            // this list; others and failures only stop the indicators and keep the current items.
            if (it.isOk &&
                it.data?.view == 2) {
                //转成模型
                val res: List<SpecialSearchResultBean> = Gson().fromJson(
                    it.data?.data, object : TypeToken<List<SpecialSearchResultBean>>() {}.type
                )

                adapter.setNewInstance(res.toMutableList())//更新item

                loadComplete(true)
            } else {
                refreshLayout.isRefreshing = false
                progress.visibility = View.GONE
            }
        }

        searchViewModel.keyword.observe(this) {
            if (isEmpty(it)) {
                adapter.clear()
            }
            // The spinner shows only while a keyword is set and nothing is loaded, and every
            // keyword change restarts at page 1.
            progress.visibility = if (!isEmpty(it) && getAdapter().isContentEmpty) View.VISIBLE else View.GONE
            pageIndex = 1
        }
    }

    override fun getData() {
        // An empty keyword never reaches the view model; the list is cleared and the refresh
        // indicator stopped instead.
        if (isEmpty(searchViewModel.keyword.value)) {
            getAdapter().clear()
            refreshLayout.isRefreshing = false
            return
        }
        searchViewModel.search(pageIndex,
            searchViewModel.keyword.value)
    }

    override fun enableLoadMore(): Boolean = false
}
