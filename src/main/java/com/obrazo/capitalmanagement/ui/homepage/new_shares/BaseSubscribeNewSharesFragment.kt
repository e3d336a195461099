/*
 * Shows new-share rows as two side-by-side lists, a fixed company column and a wide data sheet,
 * that get the same data and stay aligned while scrolling. The header and sheet horizontal scroll
 * views mirror each other, and the two RecyclerViews forward vertical scrolling to each other.
 * Three header labels set a sort column and direction in shared fields, which subclasses can read
 * when their getData loads a page. Each result comes back through handleResult, which replaces or
 * appends rows and advances pageIndex. initView wires all of this up, then calls initViewModel and
 * getData in that order.
 */
package com.obrazo.capitalmanagement.ui.homepage.new_shares

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setStockColorByNumber
import com.obrazo.capitalmanagement.common.ext.setStockColorByText
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.model.NewSharesBean
import com.obrazo.capitalmanagement.ui.common.StockActivity
import com.obrazo.capitalmanagement.ui.discovery.FeaturedCompanyDetailsActivity
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.ObservableHorizontalScrollView
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.logger.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Base list of new shares: a fixed company column and a horizontally scrollable sheet kept in sync.
 */
abstract class BaseSubscribeNewSharesFragment : BaseFragment(R.layout.fragment_subscribe_new_shares) {

    /**
     * Drives the fixed name column. It must hold the same list, in the same order, as
     * sheetAdapter, so that a row index refers to the same share in both lists.
     */
    protected lateinit var companyAdapter: BaseAdapter<NewSharesBean>

    protected lateinit var sheetAdapter: BaseAdapter<NewSharesBean>

    /**
     * Next page to request. refresh sets it back to 1, and each successful handleResult moves it
     * on by one.
     */
    protected var pageIndex = 1

    /**
     * Sort direction flag that the header labels toggle between 1 and 2. Value 1 goes with the up
     * icon and 2 with the down icon. It starts at 2 before any column is chosen.
     */
    protected var sortAsc = 2

    /**
     * Chosen sort column. It is empty until a header label is tapped, then holds PROFIT_RATIO,
     * SUBSCRIBER_NATURE or CHANGE_RATIO.
     */
    protected var sortType = ""

    /**
     * 滑动位置不同步问题
     */
    private var scrollingView: View? = null

    /**
     * Looks up every view through requireView(), so it needs the inflated layout. The first load
     * runs only after both adapters are assigned, because handleResult writes to them.
     */
    override fun initView(view: View) {
        // Touching a scroll view marks it as the one the user is driving. Returning false leaves
        // the touch to the view's own scrolling.
        requireView().findViewById<ObservableHorizontalScrollView>(R.id.sv_header)
            .setOnTouchListener { v, _ ->
                scrollingView = v
                false
            }
        requireView().findViewById<ObservableHorizontalScrollView>(R.id.sv_content)
            .setOnTouchListener { v, _ ->
                scrollingView = v
                false
            }

        requireView().findViewById<ObservableHorizontalScrollView>(R.id.sv_header)
            .setOnScrollChangeListener(object : ObservableHorizontalScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: HorizontalScrollView?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // Only the touched view copies its offset to the other one. Without this
                    // check, the scrollTo applied to the other view would fire its listener and
                    // send the offset straight back.
                    if (scrollingView != v) return
                    Logger.d("表头 滑动中")
                    requireView().findViewById<ObservableHorizontalScrollView>(R.id.sv_content)
                        .scrollTo(scrollX, scrollY)
                }
            })

        requireView().findViewById<ObservableHorizontalScrollView>(R.id.sv_content)
            .setOnScrollChangeListener(object : ObservableHorizontalScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: HorizontalScrollView?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // Same guard as the header listener, in the opposite direction: the sheet
                    // copies its offset to the header only while the sheet is the touched view.
                    if (scrollingView != v) return
                    Logger.d("表格 滑动中")
                    requireView().findViewById<ObservableHorizontalScrollView>(R.id.sv_header)
                        .scrollTo(scrollX, scrollY)
                }
            })

        // A list forwards its dx/dy only while its own scroll state is not idle, which is during a
        // drag or fling on it. This keeps a forwarded scroll from being forwarded again by the
        // list that sits idle.
        requireView().findViewById<RecyclerView>(R.id.rv_listed_company).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    requireView().findViewById<RecyclerView>(R.id.rv_sheet).scrollBy(dx, dy)
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_sheet).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    requireView().findViewById<RecyclerView>(R.id.rv_listed_company).scrollBy(dx, dy)
                }
            }
        })

        companyAdapter = object : BaseAdapter<NewSharesBean>(
            R.layout.item_listed_company_name
        ) {
            override fun convert(helper: BaseViewHolder, item: NewSharesBean) {
                helper.setText(R.id.tv_company_abbr, item.stockAbbreviation)
                helper.setText(R.id.tv_company_code, item.stockCode)
            }
        }
        // Opens the company details screen for the tapped row, using that row's id.
        companyAdapter.setOnItemClickListener { adapter, view, position ->
            val item = companyAdapter.getItem(position)
            startActivity(
                FeaturedCompanyDetailsActivity.getCallingIntent(requireContext(), item.id)
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rv_listed_company).addItemDecoration(
            RecyclerViewDivider(requireContext(), R.drawable.divider_line)
        )
        requireView().findViewById<RecyclerView>(R.id.rv_listed_company).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_listed_company).adapter = companyAdapter

        sheetAdapter = object : BaseAdapter<NewSharesBean>(
            R.layout.item_sheet_row
        ) {
            // Fills one sheet row. Profit ratio and change ratio are colored from their own text,
            // while the latest price is colored from raisedCent rather than from its displayed
            // value.
            override fun convert(helper: BaseViewHolder, item: NewSharesBean) {
                helper.setText(R.id.tv_ipo_price, item.ipoPrice)
                helper.setText(R.id.tv_latest_price, item.latestPrice)
                helper.setText(R.id.tv_profit_ratio, item.profitRatio)
                helper.setText(R.id.tv_change_ratio, item.raisedRatio)
                helper.setText(R.id.tv_expected_ipo_amount, item.expectedIpoAmount)
                helper.setText(R.id.tv_plan_date, item.planDate)
                helper.setText(R.id.tv_ipo_status, item.ipoStatus)
                helper.setText(R.id.tv_finish_date, item.finishDate)
                helper.setText(R.id.tv_sell_date, item.sellDate)
                helper.setText(R.id.tv_subscriber_nature, item.subscriberNature)
                helper.setStockColorByText(R.id.tv_profit_ratio, item.profitRatio)
                helper.setStockColorByNumber(R.id.tv_latest_price, item.raisedCent)
                helper.setStockColorByText(R.id.tv_change_ratio, item.raisedRatio)
            }
        }
        // Only the latest price cell is registered for child clicks. It opens the stock screen,
        // titled with the abbreviation and code, and passes supportedStockCode.
        sheetAdapter.addChildClickViewIds(R.id.tv_latest_price)
        sheetAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = sheetAdapter.getItem(position)
            when (view.id) {
                R.id.tv_latest_price -> {
                    StockActivity.start(
                        requireContext(),
                        "${item.stockAbbreviation} ${item.stockCode}",
                        item.supportedStockCode
                    )
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_sheet).addItemDecoration(
            RecyclerViewDivider(requireContext(), R.drawable.divider_line)
        )
        requireView().findViewById<RecyclerView>(R.id.rv_sheet).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_sheet).adapter = sheetAdapter

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableScrollContentWhenLoaded(false)
        // Pull-to-refresh restarts from page 1, while load more calls getData with pageIndex as it
        // stands.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { refresh() }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener { getData() }

        // Tapping a new column resets the other two icons to neutral and sets sortAsc to 1, which
        // the toggle below immediately flips to 2. So the first tap shows the down icon with
        // sortAsc 2, and a second tap on the same column gives 1 with the up icon. Every tap
        // reloads from page 1.
        requireView().findViewById<TextView>(R.id.tv_profit_ratio).setOnClickListener {
            if (sortType != "PROFIT_RATIO") {
                sortType = "PROFIT_RATIO"
                sortAsc = 1
                requireView().findViewById<TextView>(R.id.tv_subscriber_nature).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_sheet_sort,
                    0
                )
                requireView().findViewById<TextView>(R.id.tv_up_or_down).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_sheet_sort,
                    0
                )
            }
            if (sortAsc == 1) {
                sortAsc = 2
                requireView().findViewById<TextView>(R.id.tv_profit_ratio).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_sheet_sort_down,
                    0
                )
            } else {
                sortAsc = 1
                requireView().findViewById<TextView>(R.id.tv_profit_ratio).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_sheet_sort_up,
                    0
                )
            }
            refresh()
        }
        // Same toggle as the profit ratio label, applied to the SUBSCRIBER_NATURE column. It
        // resets the other two labels' icons when this column is newly chosen.
        requireView().findViewById<TextView>(R.id.tv_subscriber_nature).setOnClickListener {
            if (sortType != "SUBSCRIBER_NATURE") {
                sortType = "SUBSCRIBER_NATURE"
                sortAsc = 1
                requireView().findViewById<TextView>(R.id.tv_profit_ratio).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_sheet_sort,
                    0
                )
                requireView().findViewById<TextView>(R.id.tv_up_or_down).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_sheet_sort,
                    0
                )
            }
            if (sortAsc == 1) {
                sortAsc = 2
                requireView().findViewById<TextView>(R.id.tv_subscriber_nature).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_sheet_sort_down,
                    0
                )
            } else {
                sortAsc = 1
                requireView().findViewById<TextView>(R.id.tv_subscriber_nature).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_sheet_sort_up,
                    0
                )
            }
            refresh()
        }
        // Same toggle for CHANGE_RATIO, whose icon sits on the tv_up_or_down label.
        requireView().findViewById<TextView>(R.id.tv_up_or_down).setOnClickListener {
            if (sortType != "CHANGE_RATIO") {
                sortType = "CHANGE_RATIO"
                sortAsc = 1
                requireView().findViewById<TextView>(R.id.tv_subscriber_nature).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_sheet_sort,
                    0
                )
                requireView().findViewById<TextView>(R.id.tv_profit_ratio).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_sheet_sort,
                    0
                )
            }
            if (sortAsc == 1) {
                sortAsc = 2
                requireView().findViewById<TextView>(R.id.tv_up_or_down).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_sheet_sort_down,
                    0
                )
            } else {
                sortAsc = 1
                requireView().findViewById<TextView>(R.id.tv_up_or_down).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.ic_sheet_sort_up,
                    0
                )
            }
            refresh()
        }

        // Subclasses set up their data sources here, before the first getData call.
        initViewModel()
        getData()
    }

    /**
     * Sets pageIndex back to 1 so that the next result replaces both lists instead of appending to
     * them.
     */
    protected fun refresh() {
        pageIndex = 1
        getData()
    }

    abstract fun initViewModel()

    /**
     * Should load page pageIndex and deliver the result to handleResult.
     */
    protected abstract fun getData()

    /**
     * Clears the icons of the profit ratio and subscriber nature labels and disables them, so taps
     * no longer change the sort. The change ratio label is left unchanged.
     */
    protected fun disableSort() {
        requireView().findViewById<TextView>(R.id.tv_profit_ratio)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        requireView().findViewById<TextView>(R.id.tv_profit_ratio).isEnabled = false
        requireView().findViewById<TextView>(R.id.tv_subscriber_nature)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        requireView().findViewById<TextView>(R.id.tv_subscriber_nature).isEnabled = false
    }

    /**
     * On page 1, the result replaces both lists. On later pages, it is appended to both, which
     * keeps the two lists the same length.
     */
    protected fun handleResult(it: HttpResult<List<NewSharesBean>>) {
        if (it.isOk()) {
            if (pageIndex == 1) {
                companyAdapter.setList(it.data)
                sheetAdapter.setList(it.data)
            } else {
                // A missing list on a later page appends nothing to either adapter.
                it.data?.apply {
                    companyAdapter.addData(this)
                    sheetAdapter.addData(this)
                }
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            // A page shorter than 20 rows, or a missing list, is treated as the last page. For
            // example, 13 rows turns load more off, while 20 rows keeps it on.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData((it.data?.size
                ?: 0) < 20)
            // Advanced only on success, so a failed load-more requests the same page again next
            // time.
            pageIndex++
        } else {
            // On failure, both indicators are stopped, and the rows and pageIndex stay as they
            // were.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }
    }

}
