/*
 * Adds sticky letter headers on top of SpecialSearchResultAdapter's rows and click handling.
 * Consecutive rows with the same first initial share one header because they get the same header
 * id.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

/**
 * 查规则搜索结果（view 2）：按文件名首字母分组，组头吸顶（配合 SlideIndexBar 跳转）
 */
class SlideBarSearchResultAdapter(fragment: Fragment) : SpecialSearchResultAdapter(fragment),
    StickyRecyclerHeadersAdapter<BaseViewHolder> {

    override fun getHeaderId(position: Int): Long {
        if (position < 0 || position >= data.size) return -1
        // The id is the character code of the first initial, so a row starting with A gives 65. An
        // empty fileNameInitials or an out-of-range position gives -1.
        return data[position].fileNameInitials.firstOrNull()?.code?.toLong() ?: -1
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_letter_header, parent, false))

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, position: Int) {
        // The header shows the whole fileNameInitials string of the row at this position, not only
        // the first character used for the id.
        holder.setText(R.id.tv_letter, data[position].fileNameInitials)
    }
}
