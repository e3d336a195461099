/*
 * Lists the shared search's view-3 results, built on the base recycler fragment with paging turned
 * off. Keyword changes reset paging and the spinner, getData starts a search through the shared
 * view model, and the observer parses the JSON result into the adapter.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules

import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrazo.capitalmanagement.network.model.SpecialSearchResultBean
import com.obrazo.capitalmanagement.viewmodel.homepage.checkrules.SearchLawViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.isEmpty
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SpecialSearchResultFragment : BaseRecyclerViewFragment<SpecialSearchResultBean>() {

    //相同类型的fragment,共用一个viewModel
    private val searchViewModel: SearchLawViewModel by sharedViewModel()

    private val adapter: BaseAdapter<SpecialSearchResultBean> = SpecialSearchResultAdapter(this)

    override fun getAdapter(): BaseAdapter<SpecialSearchResultBean> = adapter

    override fun initView(view: View) {
        super.initView(view)

        //结果集
        searchViewModel.observe(this){
            // Responses tagged with another view number belong to sibling fragments; they and
            // failures only stop the refresh and progress indicators without touching the list.
            if(it.isOk &&
                    it.data?.view == 3) {
                //转成模型
                val res:List<SpecialSearchResultBean> = Gson().fromJson(
                    it.data?.data,object :TypeToken<List<SpecialSearchResultBean>>(){}.type)

                // Replaces the whole list, since load-more is disabled and each search yields one
                // page.
                adapter.setNewInstance(res.toMutableList())//更新item

                loadComplete(true)
            } else {
                refreshLayout.isRefreshing = false
                progress.visibility = View.GONE
            }
        }

        searchViewModel.keyword.observe(this){
            if(isEmpty(it)){
                adapter.clear()
            }
            // The spinner shows only for a non-empty keyword with an empty list, so old results
            // stay visible without it.
            progress.visibility = if(!isEmpty(it) && getAdapter().isContentEmpty) View.VISIBLE else View.GONE
            pageIndex = 1
        }
    }

    override fun getData() {
        // Skips the request for an empty keyword, clearing the list and stopping the refresh
        // indicator.
        if(isEmpty(searchViewModel.keyword.value)){
            getAdapter().clear()
            refreshLayout.isRefreshing = false
            return
        }
        searchViewModel.search(pageIndex,
            searchViewModel.keyword.value)
    }

    override fun enableLoadMore(): Boolean = false
}
