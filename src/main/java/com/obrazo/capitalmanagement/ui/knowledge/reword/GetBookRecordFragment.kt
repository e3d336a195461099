/*
 * Shows a paged list of book reward records, with a header showing the total count. The base
 * fragment calls getData, which asks the view model for the page at pageIndex. The observer set up
 * in initView either replaces the list on page 1 or appends to it. On success it advances
 * pageIndex, and it always tells the base class whether the last page has been reached.
 */
package com.obrazo.capitalmanagement.ui.knowledge.reword

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.databinding.HeaderGetBookBinding
import com.obrazo.capitalmanagement.network.model.GetBookRecordBean
import com.obrazo.capitalmanagement.viewmodel.knowledge.GetBookRecordViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

class GetBookRecordFragment : BaseRecyclerViewFragment<GetBookRecordBean.Reward>() {
    override fun getAdapter(): BaseQuickAdapter<GetBookRecordBean.Reward, BaseViewHolder> = adapter

    private val viewModel by viewModel<GetBookRecordViewModel>()
    private val adapter = object : BaseAdapter<GetBookRecordBean.Reward>(
        R.layout.item_reword_record
    ) {
        // Binds one reward row. The status text and its color both follow the recieved flag, so
        // the two branches must change together.
        override fun convert(holder: BaseViewHolder, item: GetBookRecordBean.Reward) {
            holder.setText(R.id.tv_title, item.bookName)
            holder.setText(R.id.tv_date, item.createTime)
            holder.setText(R.id.tv_num, item.bookNum)
            holder.setText(R.id.tv_status, if (item.recieved) "已发放" else "未发放")
            holder.setTextColorRes(
                R.id.tv_status,
                if (item.recieved) R.color.grayTextColor else R.color.not_issue
            )
        }
    }

    override fun useLazy(): Boolean = true

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Inflated against the recycler view so the header gets its layout params, but not
        // attached; it joins the adapter only once rows arrive.
        val headerBinding = DataBindingUtil.inflate<HeaderGetBookBinding>(
            LayoutInflater.from(requireContext()),
            R.layout.header_get_book,
            recyclerView as ViewGroup,
            false
        )
        viewModel.observe(this) {
            when {
                it.isOk() -> {

                    if (pageIndex == 1) {
                        adapter.setList(it.data?.reward)
                        headerBinding.tvTotalCount.text = "${it.data?.totalNum}本"

                        // The header is added at most once, and only when the first page has rows,
                        // so an empty first result shows no header.
                        if (!adapter.hasHeaderLayout()) {
                            if (it.data?.reward?.isNotEmpty() == true)
                                adapter.addHeaderView(headerBinding.root)
                        }

                    } else {
                        it.data?.reward?.let { articleList -> adapter.addData(articleList) }
                    }
                    // Only a successful response advances the index, so after a failure the next
                    // getData asks for the same page.
                    pageIndex++
                }
                it.respondCode == "R002" -> {
                    // respond code R002 shows no toast
                }
                else -> {
                    showToast(it.msg)
                }
            }
            // Parsed as (size ?: 0) < 20. A full page of 20 means more may follow, while 7 rows or
            // a missing list end the paging.
            loadComplete(it.data?.reward?.size ?: 0 < 20)
        }
    }

    override fun getData() {
        viewModel.getRecord(pageIndex)
    }
}
