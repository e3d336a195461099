/*
 * Displays one featured company's details. onCreate wires the click handlers and styles four bar
 * charts and one line chart, then initViewModel observes the details view model. Each successful
 * details result fills the text fields, the photo strip, the bar charts, the trend icons and the
 * bottom bar, and stores the card in commonCard for later clicks. An income-variation observer,
 * registered inside the details observer, draws ratio-over-date lines with progress markers and
 * fills a progress timeline list. Collect toggles go out through collectViewModel and come back
 * through onCollect, which refreshes the collect icon.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnCollectChangedEvent
import com.obrazo.capitalmanagement.assist.mojito
import com.obrazo.capitalmanagement.common.ext.biggerThan
import com.obrazo.capitalmanagement.common.ext.setStockColorByNumber
import com.obrazo.capitalmanagement.common.ext.setStockColorByText
import com.obrazo.capitalmanagement.custom.chart.LineChartMarkerView
import com.obrazo.capitalmanagement.custom.chart.MyLineChart
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.body.CollectCompanyBody
import com.obrazo.capitalmanagement.network.model.IncomeVariationBean
import com.obrazo.capitalmanagement.network.model.PublishedDetailsBean
import com.obrazo.capitalmanagement.ui.base.BasePublishedDetailsActivity
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.ContactSecretaryDialog
import com.obrazo.capitalmanagement.ui.common.BrowserActivity
import com.obrazo.capitalmanagement.ui.common.CommonDiscussListActivity
import com.obrazo.capitalmanagement.ui.common.StockActivity
import com.obrazo.capitalmanagement.utlis.stockVisibility
import com.obrazo.capitalmanagement.viewmodel.featured.FeatureDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.featured.IncomeVariationViewModel
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.utils.DateUtils
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import com.zhy.adapter.abslistview.ViewHolder
import kotlinx.android.synthetic.main.activity_featured_company_details.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * @Description: 精选详情
 */
class FeaturedCompanyDetailsActivity : BasePublishedDetailsActivity(R.layout.activity_featured_company_details), View.OnClickListener {

  /**
   * Both view models are resolved lazily through Koin on first access, which here is inside
   * initViewModel.
   */
  private val detailsViewModel: FeatureDetailsViewModel by viewModel()
  private val incomeVariationViewModel: IncomeVariationViewModel by viewModel()
  /**
   * Lazy, so the "objectId" extra is read only on first access; the !! throws if the Intent lacks
   * it.
   */
  private val demandId: String by lazy { intent.getStringExtra("objectId")!! }
  /**
   * Lazy because a color lookup needs the Activity context, which is available only after attach.
   */
  private val blue: Int by lazy { ContextCompat.getColor(this, R.color.blue) }
  /**
   * Stays null until the first successful details result, so the AI-analysis handler does nothing
   * before then.
   */
  private var commonCard: PublishedDetailsBean.CommonCardVo? = null

  /**
   * Built once, on the first tap of either the legend text or the hint icon.
   */
  private val popupWindow: FundraisingProgressHintPopupWindow by lazy {
    FundraisingProgressHintPopupWindow(this@FeaturedCompanyDetailsActivity)
  }

  /**
   * Sends 2 when the item is currently collected (isCollect == 1) and 1 otherwise, so isCollect 0
   * yields 1. Does nothing while publishedInfo is null; the new state arrives later through
   * onCollect.
   */
  @IfLogin
  private fun addController() {
    publishedInfo?.let {
      collectViewModel.collectController(CollectCompanyBody(it.id, if (it.isCollect == 1) 2 else 1))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ib_back.setOnClickListener(this)
    ib_right.visibility = View.VISIBLE
    ib_right.setImageResource(R.mipmap.ic_more_vertical)
    ib_right.setOnClickListener(this)
    tv_title.text = "详情"
    ll_add_controller.setOnClickListener { addController() }
    tv_ai_analysis.setOnClickListener {
      commonCard?.let {
        AnalysisStockActivity.start(this, it.id, it.companyId, it.companyName)
      }
    }
    tv_website.setOnClickListener {
      val url = tv_website.text.toString()
      if (!isEmpty(url)) {
        if (url.startsWith("http")) {
          startActivity(BrowserActivity.getCallingIntent(this, "", url))
        } else {
          startActivity(BrowserActivity.getCallingIntent(this, "", "http://$url"))
        }
      }
    }
    // initChart is overloaded: each view's declared type picks either the BarChart or the
    // MyLineChart variant. Styling is applied before any data arrives.
    initChart(lc_income)
    initChart(bc_income)
    initChart(bc_profit)
    initChart(bc_cash_flow)
    initChart(bc_monetary_funds)
    tv_watch_stock.visibility = stockVisibility()
    tv_watch_stock.setOnClickListener {
      // Built at click time from whatever commonCard currently holds.
      val stock = "${commonCard?.companyAbbreviation} ${commonCard?.stockCode}"
      StockActivity.start(this, stock, commonCard?.supportedStockCode)
    }
    // Both the legend text and the hint icon show the same popup anchored at iv_hint.
    tv_legend_point.setOnClickListener {
      popupWindow.show(iv_hint)
    }
    iv_hint.setOnClickListener {
      popupWindow.show(it)
    }
    initViewModel()
    // Switched right after the request is issued, not when a result arrives.
    ll_loading.visibility = View.GONE
    ll_load_end.visibility = View.VISIBLE
  }

  private fun initViewModel() {
    // Only an ok result updates the views; a failed details result leaves the screen as it is.
    detailsViewModel.observe(this) { result ->
      if (result.isOk) {
        // Assumes an ok result always carries data; a null data throws here.
        result.data!!.let {
          tv_company_name.text = it.companyName
          tv_stock_abbr_and_code.text = "${it.companyAbbreviation} · ${it.stockCode}"
          commonCard = result.data
          tv_company_orientation.text = commonCard?.orientation
          tv_industry.text = commonCard?.industry
          tv_main_product.text = commonCard?.product
          rv_photos.layoutManager = LinearLayoutManager(this@FeaturedCompanyDetailsActivity, LinearLayoutManager.HORIZONTAL, false)
          // Horizontal photo strip with 8dp gaps between items.
          rv_photos.addItemDecoration(LinearSpaceItemDecoration(dp2Px(this@FeaturedCompanyDetailsActivity, 8f), orientation = 0))
          commonCard?.productAttachments?.attachmentUrls?.let {
            // The strip stays hidden unless at least one URL exists. Null URLs are dropped, and a
            // tap opens the viewer at the tapped position.
            if (it.size.biggerThan(0)) {
              val photoAdapter = PhotoAdapter(it.filterNotNull(), true)
              photoAdapter.setOnItemClickListener { adapter, view, position ->
                rv_photos.mojito(photoAdapter.data, position, R.id.iv_photo)
              }
              rv_photos.visibility = View.VISIBLE
              rv_photos.adapter = photoAdapter
            }
          }
          tv_website.text = commonCard?.companyWebsite
          tv_risks.text = commonCard?.riskItem

          // 营收（亿元）
          setChartData(bc_income, commonCard?.recentIncomes, BigDecimal(100_000_000))
          // 净利润（万元）
          setChartData(bc_profit, commonCard?.recentNetProfits, BigDecimal(10_000))
          // 现金流（万元）
          setChartData(bc_cash_flow, commonCard?.recentCashFlows, BigDecimal(10_000))
          // 货币资金（万元）
          setChartData(bc_monetary_funds, commonCard?.recentMonetaryCapitals, BigDecimal(10_000))

          // Arrow icons follow the sign of each trend value; see setTrendIcon.
          setTrendIcon(iv_income_up_or_down, commonCard?.recentIncomeTrend)
          setTrendIcon(iv_profit_up_or_down, commonCard?.recentNetProfitTrend)
          setTrendIcon(iv_cash_flow, commonCard?.recentCashFlowTrend)
          setTrendIcon(iv_monetary_funds, commonCard?.recentMonetaryCapitalTrend)

          tv_investment_direction.text = commonCard?.majorInvestmentDirectionNames
          tv_investment_project.text = commonCard?.fundUsage
          tv_project_growth.text = commonCard?.growth
          tv_investment_amount.text = commonCard?.increaseCapitalFormatted
          // Only the "-" placeholder keeps the default text color; any real amount is drawn in the
          // primary color.
          if (commonCard?.increaseCapitalFormatted != "-") {
            tv_investment_amount.setTextColor(ContextCompat.getColor(this@FeaturedCompanyDetailsActivity, R.color.colorPrimary))
          }
          tv_nature_of_subscriber.text = commonCard?.subscriberNature
          tv_subscriber_abbr.text = commonCard?.subscriberIntroduction
          tv_subscription_amount.text = commonCard?.expectedIpoAmount
          // Price is appended only for the lock-price approach when a price exists, giving
          // "approach | price元". Otherwise the approach alone is shown, or "-" when it is null.
          tv_subscription_ways.text = if (commonCard?.ipoApproach == "锁价" && !isEmpty(commonCard?.ipoPrice)) {
            "${commonCard?.ipoApproach} | ${commonCard?.ipoPrice}元"
          } else {
            commonCard?.ipoApproach ?: "-"
          }
          tv_change_of_control.text = commonCard?.rightsChanged
          tv_priceless_abandonment.text = commonCard?.noPriceDropped
          val ipoStatus = commonCard?.ipoStatus
          // The date suffix is added only when it is non-empty and not "-". For example, status S
          // with date D shows "S | D", while status S with date "-" shows just "S".
          val ipoStatusDate = if (!isEmpty(commonCard?.ipoStatusDate) && commonCard?.ipoStatusDate != "-") {
            " | ${commonCard?.ipoStatusDate}"
          } else {
            ""
          }
          tv_investment_progress.text = "$ipoStatus$ipoStatusDate"
          tv_subscription_price.text = commonCard?.ipoPrice
          tv_stock_price.text = commonCard?.latestPrice
          tv_expected_yield.text = commonCard?.expectedRatio
          tv_up_or_down.text = commonCard?.currentRaisedRatio
          tv_previous_price.text = commonCard?.lastIpoPrice
          tv_previous_yield.text = commonCard?.profitRatio

          // The stock price is colored from the numeric raisedCent value; the three ratio fields
          // are colored from their own text.
          tv_stock_price.setStockColorByNumber(commonCard?.raisedCent)
          tv_expected_yield.setStockColorByText(commonCard?.expectedRatio)
          tv_up_or_down.setStockColorByText(commonCard?.currentRaisedRatio)
          tv_previous_yield.setStockColorByText(commonCard?.profitRatio)

          // The bottom bar is filled first, then the collect icon is synced to
          // publishedInfo.isCollect.
          initBottomBar(it)
          setupController()
        }
      }
      incomeVariationViewModel.observe(this) { result ->
        if (result.isOk) {
          with(lc_income) {
            clear()
            // X is the report date as epoch milliseconds divided by 1000, i.e. seconds in a Float.
            // An unparseable date becomes 0. The x-axis formatter multiplies by 1000 to get back
            // to milliseconds.
            val entries = result.data?.ratios?.map {
              Entry((DateUtils.parse(it.reportDate, "yyyy-MM-dd")?.time ?: 0) / 1_000f, it.ratio.toFloat())
            }
            // An empty ratio list shows the no-data text instead of plotting.
            if (entries?.isEmpty() == true) {
              setNoDataText("暂无数据")
            } else {
              // The ratio line: filled, with no circles or values, and a dashed crosshair
              // highlight for the markers.
              val dataSet1 = LineDataSet(entries, "line").apply {
                color = blue
                lineWidth = 1f
                setDrawCircles(false)
                setDrawValues(false)
                setDrawFilled(true)
                fillDrawable = ContextCompat.getDrawable(this@FeaturedCompanyDetailsActivity, R.drawable.shape_line_chart_filler)
                isHighlightEnabled = true
                highLightColor = ContextCompat.getColor(this@FeaturedCompanyDetailsActivity, R.color.translucentBlue)
                enableDashedHighlightLine(10f, 5f, 0f)
                highlightLineWidth = 1f
                setDrawHorizontalHighlightIndicator(true)
                setDrawVerticalHighlightIndicator(true)
                setDrawHighlightIndicators(true)
              }
              // Each progress item takes its y value from the ratio whose reportDate exactly
              // equals its progressDate; items with no match are dropped. The entry's data carries
              // progressFirstCharacter for its label.
              val points = result.data?.ipoProgress?.mapNotNull {
                val ratio = ratioByDate(result, it.progressDate)
                if (ratio != null) {
                  Entry((DateUtils.parse(it.progressDate, "yyyy-MM-dd")?.time ?: 0) / 1_000f, ratio.toFloat(), it.progressFirstCharacter)
                } else null
              }
              // Point-only set: the transparent, zero-width line leaves just the circles and their
              // labels, and highlighting is off so the crosshair follows the ratio line.
              val dataSet2 = LineDataSet(points, "point").apply {
                lineWidth = 0f
                this.color = Color.TRANSPARENT
                setDrawCircles(true)
                setDrawCircleHole(false)
                setCircleColor(ContextCompat.getColor(this@FeaturedCompanyDetailsActivity, R.color.colorPrimary))
                setDrawValues(true)
                setValueTextColor(ContextCompat.getColor(this@FeaturedCompanyDetailsActivity, R.color.homepage_header))
                valueTextSize = 11f
                // Finds the point with the same x and returns its stored character with leading
                // spaces, shifting the label off the circle. Any other entry gets an empty label.
                valueFormatter = object : IValueFormatter {
                  override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
                    points?.forEach {
                      if (it.x == entry?.x) return "    ${it.data}"
                    }
                    return ""
                  }
                }
                isHighlightEnabled = false
              }

              // Existing limit lines are cleared first so repeated results don't stack. Then one
              // dashed vertical line is added per plotted progress point.
              xAxis.removeAllLimitLines()
              points?.forEach {
                val ll = LimitLine(it.x).apply {
                  enableDashedLine(10f, 5f, 0f)
                  lineColor = ContextCompat.getColor(this@FeaturedCompanyDetailsActivity, R.color.colorPrimaryTranslucent)
                }
                xAxis.addLimitLine(ll)
              }

              data = LineData(dataSet2, dataSet1)
              // MPAndroidChart draws values only while the entry count is below this limit, so
              // total entries + 1 keeps the point labels always visible.
              setMaxVisibleValueCount((data as LineData).entryCount + 1)
              invalidate()
            }
          }

          (result.data?.ipoProgress as MutableList<IncomeVariationBean.IpoProgress>?)?.reverse()
          // The progress list was reversed in place just above, after the chart points were built.
          // Only this list shows the reversed order.
          lv_project_progress.adapter = object : BaseListAdapter<IncomeVariationBean.IpoProgress>(this@FeaturedCompanyDetailsActivity, R.layout.item_project_progress, result.data?.ipoProgress) {
            override fun convert(viewHolder: ViewHolder?, item: IncomeVariationBean.IpoProgress?, position: Int) {
              viewHolder?.apply {
                // Timeline rows: the first row has no top connector and a bordered dot, and the
                // last row has no bottom connector.
                setVisible(R.id.top_line, position > 0)
                setVisible(R.id.bottom_line, position < count - 1)
                setImageResource(R.id.iv_point, if (position == 0) R.drawable.shape_red_point_with_border else R.drawable.shape_red_point_10x10)
                setText(R.id.tv_title, "${item?.progressLabel}（${item?.progressFirstCharacter}）")
                // The yield suffix appears only when progressRatio is present.
                setText(R.id.tv_info, "时间：${item?.progressDate}${if (!isEmpty(item?.progressRatio)) " | 收益：${item?.progressRatio}%" else ""}")
              }
            }
          }
        } else {
          // A failed income-variation result replaces the chart's placeholder text with a
          // load-failed message.
          lc_income.setNoDataText("加载失败")
        }
      }
    }
    // Starts the details request; the result reaches the observer registered above.
    detailsViewModel.getFeatured(objectId)
  }

  /**
   * Linear scan returning the first ratio whose reportDate string equals s exactly. Returns null
   * when nothing matches or when result or its data is missing.
   */
  private fun ratioByDate(result: HttpResult<IncomeVariationBean>?, s: String): String? {
    result?.data?.ratios?.forEach {
      if (s == it.reportDate) return it.ratio
    }
    return null
  }

  /**
   * Positive trend picks the up icon, negative the down icon, zero the unchanged icon, e.g. -3
   * gives down. A null trend leaves the current image untouched.
   */
  private fun setTrendIcon(imageView: ImageView?, trend: Int?) {
    trend?.let {
      imageView?.setImageResource(when {
        it > 0 -> R.mipmap.ic_stock_up
        it < 0 -> R.mipmap.ic_stock_down
        else   -> R.mipmap.ic_stock_not_changed
      })
    }
  }

  /**
   * Static bar charts with touch off. axisMinimum -0.5 and granularity 1 center bar 0 in its slot;
   * setChartData sets the matching maximum once the bar count is known.
   */
  private fun initChart(chart: BarChart) {
    with(chart) {
      axisRight.isEnabled = false
      legend.isEnabled = false
      description.isEnabled = false
      setTouchEnabled(false)
      animateXY(500, 500)
      setFitBars(true)
      setExtraBottomOffset(15f)
      setNoDataText("加载中...")
      setNoDataTextColor(ContextCompat.getColor(context, R.color.grayTextColor))
      axisLeft.apply {
        textSize = 12f
        textColor = ContextCompat.getColor(context, R.color.lightTextColor)
        axisLineColor = Color.TRANSPARENT
        gridColor = ContextCompat.getColor(context, R.color.windowBackgroundColor)
        gridLineWidth = 1f
        spaceTop = 15f
        spaceBottom = 16f
        setLabelCount(5)
      }
      xAxis.apply {
        position = XAxis.XAxisPosition.BOTTOM
        textSize = 12f
        textColor = ContextCompat.getColor(context, R.color.lightTextColor)
        axisLineColor = ContextCompat.getColor(context, R.color.windowBackgroundColor)
        axisLineWidth = 1f
        setDrawGridLines(false)
        axisMinimum = -0.5f
        granularity = 1f
      }
    }
  }

  /**
   * Each price is divided by unit and rounded HALF_UP to 2 places. For example, 123456789 with
   * unit 100,000,000 gives 1.23. Bars sit at x = 0..n-1, and each label is that item's label plus
   * "年".
   */
  private fun setChartData(chart: BarChart, data: List<PublishedDetailsBean.CommonCardVo.ChartBean>?, unit: BigDecimal) {
    if (data.isNullOrEmpty()) {
      chart.setNoDataText("暂无数据")
    } else {
      val count: Int = data.size
      with(chart) {
        xAxis.apply {
          labelCount = count
          // With 3 bars the x range is -0.5 to 2.5, leaving half a slot on each side.
          axisMaximum = count - 0.5f
          valueFormatter = IAxisValueFormatter { value, _ -> data[value.toInt()].label + "年" }
        }
        axisLeft.apply {
          val yValues = data.map {
            it.price.toBigDecimal().divide(unit, 2, RoundingMode.HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP)
          }
          // If every value is ≥ 0 the y axis starts at 0, and if every value is negative it tops
          // out at 0. With mixed signs both bounds are left to the library.
          yValues.minOrNull()?.apply { if (this >= BigDecimal.ZERO) axisMinimum = 0f }
          yValues.maxOrNull()?.apply { if (this < BigDecimal.ZERO) axisMaximum = 0f }
          val entries = mutableListOf<BarEntry>()
          yValues.forEachIndexed { index, value ->
            entries.add(BarEntry(index.toFloat(), value.toFloat()))
          }
          val dataSet = BarDataSet(entries, "").apply {
            val blue = ContextCompat.getColor(context, R.color.blue)
            color = blue
          }
          val barData = BarData(dataSet).apply {
            barWidth = 0.25f
            setValueTextSize(12f)
            setValueTextColor(ContextCompat.getColor(context, R.color.blue))
            // Bar values are always printed with two decimals, matching the rounding above.
            valueFormatter = IValueFormatter { value, entry, dataSetIndex, viewPortHandler -> "%.2f".format(value) }
            isHighlightEnabled = false
          }
          // Inside axisLeft.apply, the parameter named data shadows the chart's data, so the chart
          // receiver must be named explicitly.
          this@with.data = barData
        }
      }
    }
  }

  /**
   * Touchable line chart without zoom. Y labels are percentages with trailing zeros stripped:
   * 12.50 shows "12.5%", 10 shows "10%", and 0 shows "0". Forcing two x labels shows only the
   * first and last dates.
   */
  private fun initChart(chart: MyLineChart) {
    with(chart) {
      axisRight.isEnabled = false
      legend.isEnabled = false
      description.isEnabled = false
      setTouchEnabled(true)
      setPinchZoom(false)
      setScaleEnabled(false)
      animateXY(500, 500)
      setExtraBottomOffset(15f)
      setNoDataText("加载中...")
      setNoDataTextColor(ContextCompat.getColor(context, R.color.grayTextColor))
      axisLeft.apply {
        textSize = 12f
        textColor = ContextCompat.getColor(context, R.color.lightTextColor)
        axisLineColor = Color.TRANSPARENT
        gridColor = ContextCompat.getColor(context, R.color.windowBackgroundColor)
        valueFormatter = IAxisValueFormatter { value, _ -> if (value == 0f) "0" else value.toBigDecimal().stripTrailingZeros().toPlainString() + "%" }
        gridLineWidth = 1f
        setDrawZeroLine(true)
      }
      xAxis.apply {
        position = XAxis.XAxisPosition.BOTTOM
        setAvoidFirstLastClipping(true)
        textSize = 12f
        textColor = ContextCompat.getColor(context, R.color.lightTextColor)
        axisLineColor = ContextCompat.getColor(context, R.color.windowBackgroundColor)
        axisLineWidth = 1f
        setDrawGridLines(false)
        valueFormatter = object : IAxisValueFormatter {
          override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return DateUtils.formatDate((value * 1_000).toLong(), "yyyy-MM-dd")
          }
        }
        setLabelCount(2, true)
      }
      setLogEnabled(true)
      MarkerView(context, R.layout.view_line_chart_point_mark).apply {
        // Shifts the point marker up and left by 3.5dp.
        val markerOffset = 0f - dp2Px(context, 3.5f)
        setOffset(markerOffset, markerOffset)
        this.chartView = this@with
        this@with.marker = this
      }
      // Two extra markers are attached through MyLineChart, one for the left axis and one for the
      // bottom axis, each given this chart as its view.
      LineChartMarkerView(context, 0).apply {
        chartView = this@with
        setLeftMarker(this)
      }
      LineChartMarkerView(context, 1).apply {
        chartView = this@with
        setBottomMarker(this)
      }
    }
  }

  /**
   * Back closes the screen; the more button opens the share dialog.
   */
  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.ib_back -> finish()
      R.id.ib_right -> showShareDialog()
    }
  }

  /**
   * Acts only when both the event's objectId and objectType match the shown item. Then it stores
   * the new isCollect, shows an added or removed toast, and refreshes the icon.
   */
  override fun onCollect(event: OnCollectChangedEvent) {
    if (publishedInfo?.id?.equals(event.objectId) == true) {
      if (publishedInfo?.objectType == event.objectType) {
        publishedInfo?.apply {
          isCollect = event.isCollect
          if (isCollect == 1) showToast("已加入自选") else showToast("已删除自选")
          setupController()
        }
      }
    }
  }

  /**
   * The icon is selected exactly when isCollect is 1.
   */
  private fun setupController() {
    iv_add_controller.isSelected = publishedInfo?.isCollect == 1
  }

  /**
   * Passes contact details from publishedInfo to the dialog; any of them may be null when
   * publishedInfo is not loaded.
   */
  override fun chat() {
    ContactSecretaryDialog().apply {
      userName = publishedInfo?.realName
      userId = publishedInfo?.contactUserId
      phoneNumber = publishedInfo?.companyPhoneNumber
      mailAddress = publishedInfo?.companyMail
    }.show(supportFragmentManager, "CONTACT")
  }

  /**
   * Opens the discussion list titled with the company abbreviation plus "交流区". Nothing happens
   * while publishedInfo is null.
   */
  override fun comment() {
    publishedInfo?.apply {
      CommonDiscussListActivity.start(
        this@FeaturedCompanyDetailsActivity, id, objectType,
        "${companyAbbreviation}交流区",
        "$companyAbbreviation $stockCode",
        realName,
        companyPhoneNumber,
        contactUserId
      )
    }
  }

  override fun initBottomBar(publishedInfo: PublishedDetailsBean.CommonCardVo) {
    super.initBottomBar(publishedInfo)
    // A count of "0" leaves the field blank instead of showing zero.
    tv_comment_count.text = if (publishedInfo.answerCount == "0") null else publishedInfo.answerCount
  }

  companion object {
    @JvmStatic
    fun getCallingIntent(context: Context, id: String, isClickComment: Boolean = false): Intent {
      // Stores the id under "objectId", the key demandId reads. isClickComment defaults to false.
      return Intent(context, FeaturedCompanyDetailsActivity::class.java).apply {
        putExtra("objectId", id)
        putExtra("isClickComment", isClickComment)
      }
    }
  }
}
