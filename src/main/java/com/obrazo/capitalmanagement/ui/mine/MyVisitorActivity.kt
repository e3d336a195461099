/*
 * Shows a paged list of visitor records. getData asks MyVisitorViewModel for the page at the
 * inherited pageIndex, and the observer registered in initView passes each result to handleResult.
 * The adapter binds each VisitorBean's head image, real name and visit date into an item_visitor
 * row. Tapping a row opens UserCenterActivity for that visitor's userId.
 */
package com.obrazo.capitalmanagement.ui.mine

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.VisitorBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.user.MyVisitorViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @desc 我的访客
 */
class MyVisitorActivity : BaseRecyclerViewActivity<VisitorBean>() {

    private val viewModel by viewModel<MyVisitorViewModel>()

    /**
     * Kept in one field so that getAdapter and the click listener in initView work on the same
     * list.
     */
    private val adapter = object : BaseAdapter<VisitorBean>(R.layout.item_visitor) {
        override fun convert(helper: BaseViewHolder, item: VisitorBean) {
            helper.setImageUrl(R.id.iv_icon, item.headImage)
            helper.setText(R.id.tv_name, item.realName)
            helper.setText(R.id.tv_date, item.visitorDate)
        }
    }

    override fun getAdapter(): BaseAdapter<VisitorBean> = adapter

    override fun getTitleText(): CharSequence = getString(R.string.my_visitors)

    override fun initView() {
        super.initView()
        // Rows whose userId is null are ignored, so no profile screen opens for them.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).userId?.let {
                startActivity(UserCenterActivity.getCallingIntent(this, it))
            }
        }

        // Each result the view model delivers goes to handleResult.
        viewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        // Requests only the current page, using the inherited pageIndex as the page number.
        viewModel.getVisitors(pageIndex)
    }
}
