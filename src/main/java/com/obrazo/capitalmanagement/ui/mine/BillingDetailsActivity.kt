/*
 * Shows a paged list of billing entries for one selected month, along with that month's expense
 * and income totals. initView sets the month range, wires a month picker that changes the range
 * and calls refresh, and observes the view model. getData requests page pageIndex for startDate to
 * endDate. The observer replaces the list and totals on page 1, appends items on later pages, and
 * advances pageIndex.
 */
package com.obrazo.capitalmanagement.ui.mine

import androidx.lifecycle.Observer
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.body.GetBillDetailsBody
import com.obrazo.capitalmanagement.network.model.BillingDetailsBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.common.widgets.TimePickerFactory
import com.obrazo.capitalmanagement.viewmodel.common.BillingDetailsViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.DateUtils.formatDate
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.activity_billing_month.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Date

class BillingDetailsActivity : BaseRecyclerViewActivity<BillingDetailsBean.Detail>(R.layout.activity_billing_month) {
    private lateinit var startDate: Date
    /**
     * Both fields are reassigned together, so endDate is always exactly one month after startDate;
     * getData reads both, so they must be set before any request.
     */
    private lateinit var endDate: Date     // startDate与其下月构成的时间段（日期范围）
    private val billingViewModel by viewModel<BillingDetailsViewModel>()
    private val adapter = object : BaseAdapter<BillingDetailsBean.Detail>(R.layout.item_billing) {
        override fun convert(holder: BaseViewHolder, item: BillingDetailsBean.Detail) {
            holder.setText(R.id.tv_title, item.description)
            holder.setText(R.id.tv_date, item.createTime)
            // The status view is hidden when the entry has no status text.
            holder.setGone(R.id.tv_status, item.status.isEmpty())
            holder.setText(R.id.tv_status, item.status)
            holder.setText(R.id.tv_amount, item.amount)
        }
    }

    override fun getAdapter(): BaseAdapter<BillingDetailsBean.Detail> = adapter

    override fun getTitleText(): CharSequence = getString(R.string.bill_details)


    override fun initView() {
        super.initView()

        startDate = getCurrentMonth()
        endDate = getNextMonth(startDate)
        tv_date.text = formatDate(startDate, "yyyy年MM月")


        tv_date.setOnClickListener {
            TimePickerFactory.getMonthPicker(this, startDate) { date, _ ->
                startDate = date
                endDate = getNextMonth(startDate)
                tv_date.text = formatDate(startDate, "yyyy年MM月")
                // Reloads the list for the newly chosen month.
                refresh()
            }.show(supportFragmentManager, "DatePicker")
        }

        getViewModel().observe(this, Observer {
            if (it.isOk) {
                // The first page replaces the list and the totals, which show "0" when the
                // response omits them.
                if (pageIndex == 1) {
                    getAdapter().setNewInstance(it.data?.details?.toMutableList())
                    tv_total_month_billing.text = getString(R.string.month_billing, it.data?.expend
                            ?: "0"
                            , it.data?.income ?: "0")
                } else {
                    it.data?.details?.let { details -> getAdapter().addData(details) }
                }
                // pageIndex advances only on success, so a failed page is requested again with the
                // same number.
                pageIndex += 1
            } else {
                // Failures with respondCode "R002" show no toast.
                if (it.respondCode != "R002")
                    showToast(it.msg)
            }
            // Fewer than 20 items ends paging; this also runs on failure, where missing data
            // counts as 0 items.
            fragment.loadComplete((it.data?.details?.size ?: 0) < 20)
        })
    }


    override fun getData() {
        getViewModel().getBilling(GetBillDetailsBody(
                startTime = formatDate(startDate),
                endTime = formatDate(endDate),
                pageNum = pageIndex
        ))
    }


    private fun getViewModel(): BillingDetailsViewModel = billingViewModel

    /**
     * Returns the first day of the current month at 00:00:00. Milliseconds are not cleared.
     */
    private fun getCurrentMonth(): Date {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar.time
    }


    /**
     * Calendar.add rolls the year, so 1 Dec 00:00 becomes 1 Jan of the next year.
     */
    private fun getNextMonth(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.MONTH, 1)
        return calendar.time
    }
}
