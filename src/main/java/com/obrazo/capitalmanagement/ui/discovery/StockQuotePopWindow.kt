/*
 * Shows a popup list of capital-market quotes taken from the shared CapitalMarketViewModel, and
 * refreshes them every five seconds while the popup is open. initView inflates the layout and
 * wires two buttons. On first show, onShow builds the list adapter, which observes the view
 * model's product data; then it starts a Timer that calls request on a background thread.
 * onDismiss cancels that Timer. The context is cast to LifecycleOwner for observing, so it must
 * implement that interface.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.isNumber
import com.obrazo.capitalmanagement.databinding.PopupStockQuoteBinding
import com.obrazo.capitalmanagement.network.model.CapitalMarketBean
import com.obrazo.capitalmanagement.ui.base.BasePopupWindow
import com.obrazo.capitalmanagement.ui.common.StockIndexActivity
import com.obrazo.capitalmanagement.ui.common.StockIndexWithCompanyActivity
import com.obrazo.capitalmanagement.ui.m_and_a.ContactCapitalActivity
import com.obrazo.capitalmanagement.utlis.showStock
import com.obrazo.capitalmanagement.viewmodel.homepage.CapitalMarketViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.logger.Logger
import java.util.Timer
import java.util.TimerTask

class StockQuotePopWindow(cxt: Context,val capitalMarketViewModel: CapitalMarketViewModel) : BasePopupWindow(cxt),View.OnClickListener {

    private lateinit var binding:PopupStockQuoteBinding

    private lateinit var capitalMarketAdapter: BaseAdapter<CapitalMarketBean.Diff>

    private  var timer: Timer? = null

    /**
     * 定时器任务，定时去更新资本市场情况
     */

    private  var timerTask: TimerTask? = null

    /**
     * The inverse of this flag is passed to request, so the first timer tick sends false and later
     * ticks send true; it is never reset, so only the first show of this instance sends false.
     */
    private var isFirstTime = true

    override fun initView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_stock_quote, null, false)
        binding.tvContactCapital.setOnClickListener(this)
        binding.llMoreStock.setOnClickListener(this)
        return binding.root
    }

    private fun initStockQuote() {
        binding.rvStockQuote.layoutManager = LinearLayoutManager(context)
        // The count check keeps a second call from stacking another divider on the same
        // RecyclerView.
        if (binding.rvStockQuote.itemDecorationCount == 0) {
            binding.rvStockQuote.addItemDecoration(
                RecyclerViewDivider(
                    context, R.drawable.divider_line
                )
            )
        }

        // The layout is picked once, when the adapter is built; convert still calls showStock
        // again on every bind.
        val layoutId =
            if (showStock()) {
                R.layout.item_stock_quote
            } else {
                R.layout.item_stock_quote_text
            }
        capitalMarketAdapter = object : BaseAdapter<CapitalMarketBean.Diff>(layoutId) {
            override fun convert(holder: BaseViewHolder, item: CapitalMarketBean.Diff) {
                holder.setText(R.id.tv_stock_name, item.f14)
                // In text mode only the name is bound, so the text layout needs no number views.
                if (!showStock()) return
                var f3 = 0f
                try {
                    f3 = java.lang.Float.parseFloat(item.f3)
                } catch (ignored: Exception) {
                }
                // Rising means the ratio is not negative and the change is not negative. For
                // example, f3 "1.2" with f4 "-0.5" counts as falling. An unparseable value counts
                // as 0.
                var isRised = false
                if (f3 >= 0) {
                    isRised = true
                    var f4 = 0f
                    try {
                        f4 = java.lang.Float.parseFloat(item.f4)
                    } catch (ignored: Exception) {
                    }
                    if (f4 < 0)
                        isRised = false
                }
                // Numeric strings are rounded to two places, so "3050.127" becomes "3050.13";
                // anything else is shown unchanged.
                val idx = if (item.f2.isNumber()) String.format(
                    "%.2f", java.lang.Double.parseDouble(
                        item.f2
                    )
                ) else item.f2

                // "1.5" when rising gives "+1.50%"; falling values get no prefix and keep their
                // own minus sign.
                val ratio = if (item.f3.isNumber())
                    (if (isRised) "+" else "") + String.format(
                        "%.2f", java.lang.Double.parseDouble(
                            item.f3
                        )
                    ) + "%"
                else
                    item.f3

                val number = if (item.f4.isNumber())
                    (if (isRised) "+" else "") + String.format(
                        "%.2f", java.lang.Double.parseDouble(
                            item.f4
                        )
                    )
                else
                    item.f4
                holder.setText(R.id.tv_index_number, idx)
                holder.setText(R.id.tv_ratio, ratio)
                holder.setText(R.id.tv_number, number)
                val color = if (isRised) R.color.homepage_header else R.color.green
                holder.setTextColorRes(R.id.tv_index_number, color)
                holder.setTextColorRes(R.id.tv_ratio, color)
                holder.setTextColorRes(R.id.tv_number, color)
            }
        }
        capitalMarketAdapter.setOnItemClickListener { _, _, position ->
            val item = capitalMarketAdapter.getItem(position)
            // The first five rows open the screen with company data and later rows open the plain
            // index screen; both get the name f14 and the code f12.
            if (position < 5)
                StockIndexWithCompanyActivity.start(context, item.f14, item.f12)
            else
                StockIndexActivity.start(context, item.f14, item.f12)
            dismiss()
        }
        binding.rvStockQuote.adapter = capitalMarketAdapter
        // The observer follows the context's lifecycle, not the popup's, so it keeps refilling the
        // adapter after dismiss. It is added only once, because initStockQuote runs once per
        // instance.
        capitalMarketViewModel.product.observe(context as LifecycleOwner) {
            capitalMarketAdapter.setList(it.data.diff.toMutableList())
        }
    }

    override fun onShow() {
        if (!::capitalMarketAdapter.isInitialized) initStockQuote()
        startTimer()
    }

    override fun onDismiss() {
        stopTimer()
    }

    /**
     * 开始执行定时器任务，定时更新资本市场行情
     */
    private fun startTimer() {
        // When showStock is false, no polling runs from here, and the list fills only from other
        // requests on the shared view model.
        if (showStock()) {
            timer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    Logger.d(Thread.currentThread().toString())
                    capitalMarketViewModel.request(!isFirstTime)
                    if (isFirstTime) isFirstTime = false
                }
            }
            timerTask = task
            // Runs at once, then every 5000 ms, on the Timer's own background thread.
            timer?.schedule(task, 0, 5000)
        }
    }

    /**
     * 停止定时器任务
     */
    private fun stopTimer() {
        // A cancelled Timer cannot be scheduled again, which is why startTimer creates a new one
        // on each show.
        timer?.cancel()
        timer = null
        timerTask = null
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_contact_capital -> {
                startActivity(ContactCapitalActivity::class.java)
            }
            R.id.ll_more_stock -> {
                MajorShareholderSubscriptionActivity.start(context)
            }
        }

        // Every click closes the popup, including clicks on ids not matched above.
        dismiss()
    }

}
