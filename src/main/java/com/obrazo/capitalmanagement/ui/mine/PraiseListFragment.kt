/*
 * Shows one paged list of praise records, either praise given or praise received, depending on the
 * type argument. newInstance stores the type in the arguments bundle. getData passes that type and
 * the inherited pageIndex to PraiseRecordViewModel. The observer registered in initView hands each
 * result to handleResult. Each PraiseRecordBean fills an item_praise row with avatar, name,
 * amount, date and objectType. useLazy returns true.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.PraiseRecordBean
import com.obrazo.capitalmanagement.viewmodel.user.PraiseRecordViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @desc 点赞列表Fragment
 */
class PraiseListFragment : BaseRecyclerViewFragment<PraiseRecordBean>() {

    companion object {
        const val PRAISE = 1       // 点赞
        const val GOT_PRAISE = 2   // 被赞

        /**
         * Use this factory instead of the constructor. The type reaches the fragment only through
         * arguments, which Android restores when the fragment is recreated.
         */
        fun newInstance(type: Int): PraiseListFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)

            return PraiseListFragment().apply {
                arguments = bundle
            }
        }
    }

    // 1: 点赞  2：被点赞
    private val type by lazy { arguments?.getInt("type") ?: 0 }
    private val viewModel by viewModel<PraiseRecordViewModel>()
    private val adapter = object : BaseAdapter<PraiseRecordBean>(R.layout.item_praise) {
        override fun convert(helper: BaseViewHolder, item: PraiseRecordBean) {
            helper.setImageUrl(R.id.iv_icon, item.headImageUrl)
            helper.setText(R.id.tv_name, item.name)
            // The amount is shown exactly as received, with no formatting applied here.
            helper.setText(R.id.tv_price, item.amount)
            helper.setText(R.id.tv_date, item.dateTime)
            // The product-name view shows the record's objectType field.
            helper.setText(R.id.tv_product_name, item.objectType)
        }
    }

    override fun getAdapter() = adapter

    override fun initView(view: View) {
        super.initView(view)
        viewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun useLazy(): Boolean = true

    override fun getData() {
        // A fragment built without arguments sends type 0, which matches neither PRAISE nor
        // GOT_PRAISE.
        viewModel.getPraiseRecord(type, pageIndex)
    }
}
