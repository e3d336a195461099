/*
 * Shows a paged list of capital news items and opens a detail screen for the tapped item. The
 * recycler view, page index and result handling used here come from the base list activity. This
 * class supplies the row adapter, the title and the page request. Each request goes through the
 * publish view model, and its result returns via the observer registered in initView.
 */
package com.obrazo.capitalmanagement.ui.homepage.dynamic

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.viewmodel.homepage.HomepageRecommendPublishViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 资本动态
 *
 */
class DynamicListActivity : BaseRecyclerViewActivity<UserPublishedBean>() {

    private val publishViewModel: HomepageRecommendPublishViewModel by viewModel()

    /**
     * A single adapter instance is kept, so the click listener reads items from the same list the
     * base class displays.
     */
    private val adapter = object : BaseAdapter<UserPublishedBean>(R.layout.item_dynamic) {
        override fun convert(holder: BaseViewHolder, item: UserPublishedBean) {
            holder.setImageUrl(R.id.sdv_icon, item.trendTypeUrl)
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_time, item.createTime)
            holder.setText(R.id.tv_content, item.description)
        }
    }

    override fun getAdapter(): BaseAdapter<UserPublishedBean> {
        return adapter
    }

    override fun getTitleText() = "资本动态"

    override fun initView() {
        super.initView()
        recyclerView.addItemDecoration(RecyclerViewDivider(this, R.drawable.divider_normal))
        // The position indexes the adapter's current data, so the tapped row's id is passed to the
        // detail screen.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(
                DynamicDetailsActivity.getCallingIntent(
                    this,
                    adapter.getItem(position).id
                )
            )
        }

        // Each loaded page reaches handleResult only through this observer.
        publishViewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        // Only the page number is sent here; the data comes back through the observer.
        publishViewModel.getDynamic(pageIndex)
    }
}
