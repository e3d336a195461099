/*
 * Base for ranking lists of NewSharesBean rows, built on BaseRecyclerViewFragment with its own
 * adapter. Each row binds the stock fields, colours the latest price by its raised amount and the
 * profit ratio by its text, and draws a 1-based rank badge whose first three places get a crown
 * and their own colours. Tapping the sort header flips sortAsc between 1 and 2, swaps the arrow
 * icon and refreshes, so subclasses can read the protected field when loading. A subclass that
 * returns true from isSearch hides the rank badge and disables sorting. Taps on the company block
 * or the price open the company or stock screen.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setStockColorByNumber
import com.obrazo.capitalmanagement.common.ext.setStockColorByText
import com.obrazo.capitalmanagement.network.model.NewSharesBean
import com.obrazo.capitalmanagement.ui.capital_operation.company.SingleCompanyActivity
import com.obrazo.capitalmanagement.ui.common.StockActivity
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider

abstract class BaseCompanyRankingListFragment : BaseRecyclerViewFragment<NewSharesBean>(R.layout.fragment_project_ranking_list) {
    private val adapter: BaseAdapter<NewSharesBean> = object : BaseAdapter<NewSharesBean>(R.layout.item_project_ranking_list) {
        override fun convert(holder: BaseViewHolder, item: NewSharesBean) {
            holder.setText(R.id.tv_company_abbr, item.stockAbbreviation)
                    .setText(R.id.tv_stock_code, item.stockCode)
                    .setText(R.id.tv_ipo_price, item.ipoPrice)
                    .setText(R.id.tv_latest_price, item.latestPrice)
                    .setText(R.id.tv_profit_ratio, item.profitRatio)
                    .setStockColorByNumber(R.id.tv_latest_price, item.raisedCent)
            holder.setStockColorByText(R.id.tv_profit_ratio, item.profitRatio)
            val textView = holder.getView<TextView>(R.id.tv_ranking_position)
            if (isSearch()) textView.visibility = View.GONE
            // The rank comes from the adapter position, e.g. position 0 shows "1" with a crown,
            // white text and colorPrimary, while position 5 shows "6" in lightTextColor on
            // lightShadow.
            val position = holder.adapterPosition
            textView.text = (position + 1).toString()
            if (position < 3) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_little_crown, 0, 0, 0)
                textView.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                // Rows are recycled, so lower ranks must clear a crown left by a top-three row.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                textView.setTextColor(ContextCompat.getColor(context, R.color.lightTextColor))
            }
            // The badge background is mutated before it is tinted, so setting one row's colour
            // does not change the shared drawable of the other rows.
            val color = when (position) {
                0 -> R.color.colorPrimary
                1 -> R.color.orange
                2 -> R.color.yellow
                else -> R.color.lightShadow
            }
            (textView.background.mutate() as GradientDrawable).setColor(ContextCompat.getColor(context, color))
        }
    }

    /**
     * Starts at 2, which the toggle pairs with the down arrow; 1 pairs with the up arrow.
     */
    protected var sortAsc = 2

    override fun getAdapter() = adapter

    override fun initView(view: View) {
        super.initView(view)
        if (isSearch()) {
            // In search mode the sort arrow is removed and the header no longer takes taps.
            requireView().findViewById<TextView>(R.id.tv_sort).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            requireView().findViewById<TextView>(R.id.tv_sort).isEnabled = false
        }
        requireView().findViewById<TextView>(R.id.tv_sort).setOnClickListener {
            // Any value other than 1 becomes 1, so the field only ever toggles between 1 and 2.
            sortAsc = when (sortAsc) {
                1 -> 2
                else -> 1
            }
            requireView().findViewById<TextView>(R.id.tv_sort).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    if (sortAsc == 1) R.mipmap.ic_sheet_sort_up else R.mipmap.ic_sheet_sort_down, 0)
            // Reloads so the subclass can query with the new sortAsc.
            refresh()
        }
        recyclerView.addItemDecoration(RecyclerViewDivider(requireContext(), R.drawable.divider_normal_right))
        // Child clicks reach the listener below only for the view ids registered here.
        adapter.addChildClickViewIds(R.id.cl_company_info, R.id.tv_latest_price)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)!!
            when (view.id) {
                R.id.cl_company_info -> startActivity(SingleCompanyActivity.getCallingIntent(requireContext(), item.companyId))
                // The stock screen title is the abbreviation and the code joined by a space.
                R.id.tv_latest_price -> StockActivity.start(requireContext(), "${item.stockAbbreviation} ${item.stockCode}", item.supportedStockCode)
            }
        }
    }

    /**
     * Subclasses override this to switch the list into search mode.
     */
    open fun isSearch(): Boolean {
        return false
    }

}
