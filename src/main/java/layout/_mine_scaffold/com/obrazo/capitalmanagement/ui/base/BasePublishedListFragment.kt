// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.base

import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

abstract class BasePublishedListFragment : BaseRecyclerViewFragment<UserPublishedBean>() {
    private val listAdapter = object : BaseAdapter<UserPublishedBean>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: UserPublishedBean) {}
    }

    override fun useLazy() = true

    override fun getAdapter() = listAdapter
}
