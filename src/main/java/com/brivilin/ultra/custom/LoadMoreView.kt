/*
 * Supplies the views of the load-more footer for a BaseLoadMoreView-based adapter. The root is
 * inflated from view_load_more without being attached to the parent. Each state getter returns the
 * child with the matching id from the holder, so that layout must contain all four ids.
 */
package com.brivilin.ultra.custom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brivilin.ultra.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 列表加载更多的底部视图，布局为 R.layout.view_load_more
 */
class LoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.view_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View =
        holder.getView(R.id.load_more_load_fail_view)
}
