/*
 * Shows a paged list of bill items for a one-month date window and opens a bill's details when an
 * item is tapped. initView sets the window to the current month and the next month, and getData
 * sends both dates, formatted, with the base class's pageIndex to BillListViewModel. Results come
 * back through the observer into handleResult. Callers move the window with
 * setStartDateAndRefresh, which always recomputes the end one month after the new start.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.view.View
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.body.GetBillDetailsBody
import com.obrazo.capitalmanagement.network.model.BillItemBean
import com.obrazo.capitalmanagement.viewmodel.common.BillListViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.DateUtils
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.viewModel

class BillListFragment : BaseRecyclerViewFragment<BillItemBean>() {

    private val viewModel by viewModel<BillListViewModel>()

    var startDate: Date? = null
    var endDate: Date? = null

    /**
     * Binds summary, creation date, amount and pay type of each bill to the four text views of
     * item_billing.
     */
    private val adapter : BaseAdapter<BillItemBean> = object : BaseAdapter<BillItemBean>(R.layout.item_billing) {
        override fun convert(helper: BaseViewHolder, item: BillItemBean) {
            helper.setText(R.id.tv_title, item.summary)
            helper.setText(R.id.tv_time, item.createDate)
            helper.setText(R.id.tv_money, item.amount)
            helper.setText(R.id.tv_pay, item.payType)
        }
    }

    override fun getAdapter(): BaseAdapter<BillItemBean> = adapter

    override fun initView(view: View) {
        // The dates are set before super.initView so that any loading started by the base class's
        // setup already sees a valid window.
        startDate = DateUtils.getCurrentMonth()
        endDate = DateUtils.getNextMonth(startDate)
        super.initView(view)
        getAdapter().setOnItemClickListener { _, view, position ->
            val bean = getAdapter().getItem(position)
            // Only the item's orderId is passed on, so the details screen loads the rest itself.
            startActivity(BillDetailsActivity.getCallingIntent(requireContext(), bean.orderId))
        }
        viewModel.observe(this, Observer { httpResult ->
            handleResult(httpResult)
        })
    }

    override fun getData() {
        viewModel.getBillList(GetBillDetailsBody(
            DateUtils.formatDate(startDate),
            DateUtils.formatDate(endDate),
            pageIndex
        ))
    }

    /**
     * Only the start is taken from the caller: the end is derived from it, and refresh reloads the
     * list with the new window.
     */
    fun setStartDateAndRefresh(date: Date?) {
        startDate = date
        endDate = DateUtils.getNextMonth(startDate)
        refresh()
    }
}
