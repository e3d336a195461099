/*
 * Binds each page of the filter pager: position 0 gets a RecyclerView using the fragment's shared
 * IndustryAdapter, and every other position gets a GridView of options. A grid pick is stored in
 * the page model's checkedPosition, and a second tap on the same option clears it. The expand
 * control flips the model's isExpand and rebinds the page, so the grid's option limit changes.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.widget.GridView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.FilterItemModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivilin.ultra.utils.dp2Px

class FilterTabAdapter(private val fragment: BaseTabFilterContainerFragment) :
    BaseAdapter<FilterItemModel>(R.layout.item_filter) {
    init {
        addChildClickViewIds(R.id.tv_expand, R.id.tv_expand)
        // Rebinding the page rebuilds its grid adapter with the flipped isExpand.
        setOnItemChildClickListener { adapter, view, position ->
            val item = getItem(position)
            item.isExpand = !item.isExpand
            notifyItemChanged(position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: FilterItemModel) {
        // The first page shows the industry tree, the others a grid of options
        val isIndustry = holder.adapterPosition == 0
        holder.setGone(R.id.gv_type_list, isIndustry)
        holder.setGone(R.id.rv_industry, !isIndustry)
        if (!isIndustry) {
            val gridView = holder.getView<GridView>(R.id.gv_type_list)
            // A new grid adapter is built on every bind and passes the page's isExpand, so
            // the listed options follow the expand toggle.
            gridView.adapter = BaseTabFilterContainerFragment.FilterItemAdapter(context, item, item.isExpand)
            gridView.setOnItemClickListener { parent, view, position, id ->
                if (gridView.checkedItemPosition == item.checkedPosition) {
                    gridView.setItemChecked(item.checkedPosition, false)
                    item.checkedPosition = -1
                } else {
                    item.checkedPosition = gridView.checkedItemPosition
                }
                fragment.selectTvFilter()
            }
            // Restores the stored pick after the adapter is replaced on rebind.
            gridView.setItemChecked(item.checkedPosition, true)
        } else {
            val rv = holder.getView<RecyclerView>(R.id.rv_industry)
            rv.layoutManager = LinearLayoutManager(context)
            // Holders are reused, so the divider is added only once.
            if (rv.itemDecorationCount == 0) {
                rv.addItemDecoration(LinearSpaceItemDecoration(dp2Px(1f)))
            }
            rv.adapter = fragment.industryAdapter
            // Each bind of page 0 replaces the shared adapter's list with this model's items.
            fragment.industryAdapter.setList(item.items)
        }
    }
}
