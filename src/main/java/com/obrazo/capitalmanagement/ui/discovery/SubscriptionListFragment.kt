/*
 * Shows a paged subscription list with a sort radio group and a slide-down filter panel of eight
 * single-choice option grids. Two grids are filled by config requests sent from initViewModel, and
 * the other six are filled from fixed in-memory option lists. Tapping a grid item toggles its
 * check, then recomputes the filter button's selected state and mirrors it into the
 * activity-scoped view state. Confirming turns each checked grid into a CommonFilterBean, stores
 * the array in filters, calls refresh and scrolls to the top; getData sends pageIndex, sortType
 * and filters to the list view model. One isAnimationing flag keeps the expand and collapse
 * animations from overlapping.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.activityViewModels

import cn.finalteam.rxgalleryfinal.anim.SlideInUnderneathAnimation
import cn.finalteam.rxgalleryfinal.anim.SlideOutUnderneathAnimation

import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.Scroll2TopEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.body.CommonFilterBean
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.common.ViewStateViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.SubscriptionListViewModel
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.custom.SuperGridView
import com.brivilin.ultra.utils.Prefs
import com.zhy.adapter.abslistview.ViewHolder

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 申购列表
 */
class SubscriptionListFragment : BaseMajorShareholderSubscriptionFragment(R.layout.fragment_subscription_list),
  View.OnClickListener {

  /**
   * 获取activity同一个viewmodel
   */
  private val viewStateViewModel by activityViewModels<ViewStateViewModel>()

  /**
   * Unlike viewStateViewModel, these two are scoped to this fragment, so their results reach only
   * this screen.
   */
  private val subscriptionListViewModel by viewModel<SubscriptionListViewModel>()
  private val configViewModel by viewModel<GetConfigViewModel>()

  /**
   * Starts with an empty list and is filled only when the SUBSCRIBER_NATURE config response
   * arrives.
   */
  private val natureAdapter: BaseListAdapter<ConfigBean> by lazy {
    FilterAdapter(
      requireContext()
    )
  }
  /**
   * Starts empty and is filled only when the PROJECT_PROGRESS config response arrives.
   */
  private val progressAdapter: BaseListAdapter<ConfigBean> by lazy {
    FilterAdapter(
      requireContext()
    )
  }
  /**
   * Lazy, so requireContext is first called when initView assigns the adapter, after the fragment
   * is attached.
   */
  private val increaseOrDecreasePriceAdapter: BaseListAdapter<ConfigBean> by lazy {
    FilterAdapter(
      requireContext(),
      stockPriceRatioList
    )
  }
  private val rightsChangedAdapter: BaseListAdapter<ConfigBean> by lazy {
    FilterAdapter(
      requireContext(),
      rightsChangedList
    )
  }
  private val stockPricePositionAdapter: BaseListAdapter<ConfigBean> by lazy {
    FilterAdapter(
      requireContext(),
      stockPricePositionList
    )
  }
  private val listingPlaceAdapter: BaseListAdapter<ConfigBean> by lazy {
    FilterAdapter(
      requireContext(),
      listingPlaceList
    )
  }
  private val subscriptionProfitRatioAdapter: BaseListAdapter<ConfigBean> by lazy {
    FilterAdapter(
      requireContext(),
      profitRatioList
    )
  }
  private val companyPerformanceAdapter: BaseListAdapter<ConfigBean> by lazy {
    FilterAdapter(
      requireContext(),
      companyPerformanceType
    )
  }

  /**
   * Null means no filter is applied; getData then sends an empty array instead.
   */
  private var filters: Array<CommonFilterBean>? = null

  /**
   * The chosen typeId is sent as both values of the RAISED_RATIO filter; picking the first option
   * sends "2" and "2".
   */
  private val stockPriceRatioList by lazy {
    mutableListOf(ConfigBean("≥ 2%", "2"), ConfigBean("≤ -2%", "-2"))
  }

  private val rightsChangedList by lazy {
    mutableListOf(ConfigBean("是", "true"), ConfigBean("否", "false"))
  }

  /**
   * The typeId becomes part of the filter key, so picking the 60 option sends key
   * "PRICE_ABOVE_AVG_60" with value "true".
   */
  private val stockPricePositionList by lazy {
    mutableListOf(
      ConfigBean("30天均线以上", "30"),
      ConfigBean("60天均线以上", "60"),
      ConfigBean("120天均线以上", "120"),
      ConfigBean("250天均线以上", "250")
    )
  }

  private val listingPlaceList by lazy {
    mutableListOf(
      ConfigBean("沪主板", "040001"), ConfigBean("科创板", "040002"),
      ConfigBean("深主板", "040003"), ConfigBean("创业板", "040004")
    )
  }

  /**
   * The third argument is read back as remark and sent as the second value of PROFIT_RATIO; the
   * second option sends "0:50" with "3".
   */
  private val profitRatioList by lazy {
    mutableListOf(
      ConfigBean("≤ 0%", "0", "-2"),
      ConfigBean("＞ 0% ≤ 50%", "0:50", "3"),
      ConfigBean("＞ 50% ≤ 100%", "50:100", "3"),
      ConfigBean("＞ 100%", "100", "1")
    )
  }

  /**
   * The typeId is used as the filter key itself, so picking the first option sends "INCOME_RAISE"
   * with value "true".
   */
  private val companyPerformanceType by lazy {
    mutableListOf(ConfigBean("收入增长", "INCOME_RAISE"), ConfigBean("净利增长", "PROFIT_RAISE"))
  }

  override fun initView(view: View) {
    super.initView(view)
    view.findViewById<TextView>(R.id.tv_filter).setOnClickListener(this)
    view.findViewById<FrameLayout>(R.id.fl_filter_shade).setOnClickListener(this)
    view.findViewById<Button>(R.id.btn_reset_filter).setOnClickListener(this)
    view.findViewById<Button>(R.id.btn_confirm_filter).setOnClickListener(this)

    // Any change of sort calls refresh at once and keeps the current filters; rb_decrease maps to
    // 6, rb_increase to 7, and any other checked id to 1.
    view.findViewById<RadioGroup>(R.id.rg_sort).setOnCheckedChangeListener { radioGroup, i ->
      sortType = when (i) {
        R.id.rb_decrease -> 6
        R.id.rb_increase -> 7
        else -> 1
      }
      refresh()
    }

    view.findViewById<SuperGridView>(R.id.gv_subscriber_nature).adapter = natureAdapter
    view.findViewById<SuperGridView>(R.id.gv_project_progress).adapter = progressAdapter
    view.findViewById<SuperGridView>(R.id.gv_stock_price_increase_or_decrease).adapter =
      increaseOrDecreasePriceAdapter
    view.findViewById<SuperGridView>(R.id.gv_rights_changed).adapter = rightsChangedAdapter
    view.findViewById<SuperGridView>(R.id.gv_stock_price_position).adapter =
      stockPricePositionAdapter
    view.findViewById<SuperGridView>(R.id.gv_listing_place).adapter = listingPlaceAdapter
    view.findViewById<SuperGridView>(R.id.gv_subscription_profit_ratio).adapter =
      subscriptionProfitRatioAdapter
    view.findViewById<SuperGridView>(R.id.gv_company_performance).adapter =
      companyPerformanceAdapter

    // Passes false when the tapped position is already the checked one, so a second tap on item 2
    // clears it, while a tap on item 1 checks item 1 instead.
    fun setItemFunc(gridView: GridView, position: Int) {
      gridView.setItemChecked(
        position,
        gridView.checkedItemPosition != position
      )
      checkIsSelectedFilter()
    }

    // Each listener finds its grid by id when the click happens, so it always acts on the grid in
    // the current view.
    natureAdapter.setOnItemClickListener { _, position ->
      setItemFunc(
        view.findViewById<SuperGridView>(R.id.gv_subscriber_nature),
        position
      )
    }

    progressAdapter.setOnItemClickListener { _, position ->
      setItemFunc(
        view.findViewById<SuperGridView>(R.id.gv_project_progress),
        position
      )
    }

    increaseOrDecreasePriceAdapter.setOnItemClickListener { _, position ->
      setItemFunc(
        view.findViewById<SuperGridView>(R.id.gv_stock_price_increase_or_decrease),
        position
      )
    }

    rightsChangedAdapter.setOnItemClickListener { _, position ->
      setItemFunc(
        view.findViewById<SuperGridView>(R.id.gv_rights_changed),
        position
      )
    }

    stockPricePositionAdapter.setOnItemClickListener { _, position ->
      setItemFunc(
        view.findViewById<SuperGridView>(R.id.gv_stock_price_position),
        position
      )
    }

    listingPlaceAdapter.setOnItemClickListener { _, position ->
      setItemFunc(
        view.findViewById<SuperGridView>(R.id.gv_listing_place),
        position
      )
    }

    subscriptionProfitRatioAdapter.setOnItemClickListener { _, position ->
      setItemFunc(
        view.findViewById<SuperGridView>(R.id.gv_subscription_profit_ratio),
        position
      )
    }

    companyPerformanceAdapter.setOnItemClickListener { _, position ->
      setItemFunc(
        view.findViewById<SuperGridView>(R.id.gv_company_performance),
        position
      )
    }


    // The policy overlay is added only while the preference is unset or false. Any change of its
    // checkbox saves the new state and removes the overlay.
    if (!Prefs.getBoolean("zhiTou_policy", false)) {
      // Inflated with recyclerView as the parent only to resolve layout params; attachToRoot is
      // false and the view is added to rootLayout below.
      val biPolicyView = LayoutInflater.from(requireContext())
        .inflate(R.layout.layout_bi_policy, recyclerView as ViewGroup, false)
      biPolicyView.findViewById<CheckBox>(R.id.cb_agreement)
        .setOnCheckedChangeListener { buttonView, isChecked ->
          Prefs.save("zhiTou_policy", isChecked)
          // Removal is posted so the checkbox is not detached from the layout while its own change
          // callback is still running.
          buttonView.post {
            rootLayout.removeView(biPolicyView)
          }
        }
      rootLayout.addView(biPolicyView)
    }

    // Called last, after all adapters are bound, so config results land in adapters that are
    // already attached to their grids.
    initViewModel()
  }

  /**
   * Returns true when any of the eight grids has a checked position above -1, the value GridView
   * reports when nothing is checked. It also sets the filter button's selected state and pushes
   * the same value to the shared view state, so calling it has side effects.
   */
  private fun checkIsSelectedFilter(): Boolean {
    return requireView().let {
      it.findViewById<TextView>(R.id.tv_filter).isSelected =
        it.findViewById<SuperGridView>(R.id.gv_project_progress).checkedItemPosition > -1
            || it.findViewById<SuperGridView>(R.id.gv_subscriber_nature).checkedItemPosition > -1
            || it.findViewById<SuperGridView>(R.id.gv_stock_price_increase_or_decrease).checkedItemPosition > -1
            || it.findViewById<SuperGridView>(R.id.gv_rights_changed).checkedItemPosition > -1
            || it.findViewById<SuperGridView>(R.id.gv_stock_price_position).checkedItemPosition > -1
            || it.findViewById<SuperGridView>(R.id.gv_listing_place).checkedItemPosition > -1
            || it.findViewById<SuperGridView>(R.id.gv_subscription_profit_ratio).checkedItemPosition > -1
            || it.findViewById<SuperGridView>(R.id.gv_company_performance).checkedItemPosition > -1
      viewStateViewModel.setFilterSelected(it.findViewById<TextView>(R.id.tv_filter).isSelected)
      it.findViewById<TextView>(R.id.tv_filter).isSelected
    }
  }

  private fun initViewModel() {
    // Result handling for list pages is delegated to the shared handleResult extension.
    subscriptionListViewModel.observe(this) {
      handleResult(it)
    }

    // Both config requests report through this one observer, so responses are matched by tag;
    // failed responses and other tags are ignored.
    configViewModel.observe(this) {
      if (it.isOk()) {
        if (it.tag == ConfigRootId.PROJECT_PROGRESS) {
          progressAdapter.setItems(it.data)
        } else if (it.tag == ConfigRootId.SUBSCRIBER_NATURE) {
          natureAdapter.setItems(it.data)
        }
      }
    }
    // The two requests may complete in either order, because each response is routed by its tag.
    configViewModel.getConfig(ConfigRootId.PROJECT_PROGRESS)
    configViewModel.getConfig(ConfigRootId.SUBSCRIBER_NATURE)
  }

  /**
   * Starts at 7, the same value the rb_increase branch sets.
   */
  private var sortType = 7
  override fun getData() {
    subscriptionListViewModel.getList(pageIndex, sortType, filters ?: arrayOf())
  }

  /**
   * 点击首页刷新
   */
  @Subscribe
  fun onClickScroll2Top(event: Scroll2TopEvent) {
    // Reacts only to events of type 3, and only while this fragment is resumed and the list
    // already has content.
    if (event.type == 3 && isResumed && !adapter.isContentEmpty()) {
      recyclerView.smoothScrollToPosition(0)
      refresh()
    }
  }

  /**
   * Calling it with no argument sets filters to null, which clears every filter for the next
   * request.
   */
  private fun onDemandFilterChanged(filters: Array<CommonFilterBean>? = null) {
    this.filters = filters

    refresh()

    // Scrolls back to the top so the refreshed first page is in view.
    this.recyclerView.smoothScrollToPosition(0)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      // Whether the shade is visible is the only record of whether the panel is open.
      R.id.tv_filter -> {
        val filterLayout = requireView().findViewById<FrameLayout>(R.id.fl_filter_shade)
        if (filterLayout.visibility == View.VISIBLE) {
          collapseFilter()
        } else {
          expandFilter()
        }
      }
      R.id.fl_filter_shade -> {
        collapseFilter()
      }
      // Reset clears the checks and the button state only; the stored filters and the loaded list
      // stay as they are until the user confirms.
      R.id.btn_reset_filter -> {
        requireView().findViewById<SuperGridView>(R.id.gv_project_progress).clearChoices()
        requireView().findViewById<SuperGridView>(R.id.gv_subscriber_nature).clearChoices()
        requireView().findViewById<SuperGridView>(R.id.gv_stock_price_increase_or_decrease)
          .clearChoices()
        requireView().findViewById<SuperGridView>(R.id.gv_rights_changed).clearChoices()
        requireView().findViewById<SuperGridView>(R.id.gv_stock_price_position).clearChoices()
        requireView().findViewById<SuperGridView>(R.id.gv_listing_place).clearChoices()
        requireView().findViewById<SuperGridView>(R.id.gv_subscription_profit_ratio)
          .clearChoices()
        requireView().findViewById<SuperGridView>(R.id.gv_company_performance).clearChoices()

        requireView().findViewById<TextView>(R.id.tv_filter).isSelected = false
        viewStateViewModel.setFilterSelected(false)
      }
      R.id.btn_confirm_filter -> {
        commitFilter()
      }
    }
  }

  /**
   * 点击筛选
   */
  fun clickFilter() {
    // Goes through onClick, so it opens a closed panel and closes an open one.
    requireView().findViewById<TextView>(R.id.tv_filter).performClick()
  }

  /**
   * 提交筛选
   */
  private fun commitFilter() {
    // With nothing checked, the stored filters go back to null; otherwise one bean is built for
    // each checked grid.
    if (!checkIsSelectedFilter()) {
      onDemandFilterChanged()
    } else {
      val tempFilters = ArrayList<CommonFilterBean>()

      // Each block reads the grid's checked position and takes the item at that position from the
      // adapter that backs the same grid.
      if (requireView().findViewById<SuperGridView>(R.id.gv_subscriber_nature).checkedItemPosition >= 0) {
        tempFilters.add(
          CommonFilterBean(
            "SUBSCRIBER_NATURE",
            natureAdapter.getItem(requireView().findViewById<SuperGridView>(R.id.gv_subscriber_nature).checkedItemPosition)!!.typeId
          )
        )
      }

      if (requireView().findViewById<SuperGridView>(R.id.gv_project_progress).checkedItemPosition >= 0) {
        tempFilters.add(
          CommonFilterBean(
            "IPO_STATUS",
            progressAdapter.getItem(requireView().findViewById<SuperGridView>(R.id.gv_project_progress).checkedItemPosition)!!.typeId
          )
        )
      }

      // The same typeId is passed twice, so "≤ -2%" sends "-2" and "-2".
      if (requireView().findViewById<SuperGridView>(R.id.gv_stock_price_increase_or_decrease).checkedItemPosition >= 0) {
        tempFilters.add(
          CommonFilterBean(
            "RAISED_RATIO",
            increaseOrDecreasePriceAdapter.getItem(
              requireView().findViewById<SuperGridView>(R.id.gv_stock_price_increase_or_decrease).checkedItemPosition
            )!!.typeId,
            increaseOrDecreasePriceAdapter.getItem(
              requireView().findViewById<SuperGridView>(R.id.gv_stock_price_increase_or_decrease).checkedItemPosition
            )!!.typeId
          )
        )
      }

      if (requireView().findViewById<SuperGridView>(R.id.gv_rights_changed).checkedItemPosition >= 0) {
        tempFilters.add(
          CommonFilterBean(
            "RIGHTS_CHANGED",
            rightsChangedAdapter.getItem(
              requireView().findViewById<SuperGridView>(R.id.gv_rights_changed).checkedItemPosition
            )!!.typeId
          )
        )
      }

      // The value is always "true"; the choice is carried in the key suffix.
      if (requireView().findViewById<SuperGridView>(R.id.gv_stock_price_position).checkedItemPosition >= 0) {
        tempFilters.add(
          CommonFilterBean(
            "PRICE_ABOVE_AVG_${
              stockPricePositionAdapter.getItem(
                requireView().findViewById<SuperGridView>(R.id.gv_stock_price_position).checkedItemPosition
              )!!.typeId
            }", "true"
          )
        )
      }

      if (requireView().findViewById<SuperGridView>(R.id.gv_listing_place).checkedItemPosition >= 0) {
        tempFilters.add(
          CommonFilterBean(
            "STOCK_MARKET",
            listingPlaceAdapter.getItem(
              requireView().findViewById<SuperGridView>(R.id.gv_listing_place).checkedItemPosition
            )!!.typeId
          )
        )
      }

      // Sends typeId and remark, so "＞ 100%" sends "100" and "1".
      if (requireView().findViewById<SuperGridView>(R.id.gv_subscription_profit_ratio).checkedItemPosition >= 0) {
        tempFilters.add(
          CommonFilterBean(
            "PROFIT_RATIO",
            subscriptionProfitRatioAdapter.getItem(
              requireView().findViewById<SuperGridView>(R.id.gv_subscription_profit_ratio).checkedItemPosition
            )!!.typeId,
            subscriptionProfitRatioAdapter.getItem(
              requireView().findViewById<SuperGridView>(R.id.gv_subscription_profit_ratio).checkedItemPosition
            )!!.remark
          )
        )
      }

      // The key is the chosen typeId and the value is always "true".
      if (requireView().findViewById<SuperGridView>(R.id.gv_company_performance).checkedItemPosition >= 0) {
        tempFilters.add(
          CommonFilterBean(
            companyPerformanceAdapter.getItem(
              requireView().findViewById<SuperGridView>(R.id.gv_company_performance).checkedItemPosition
            )!!.typeId, "true"
          )
        )
      }
      onDemandFilterChanged(tempFilters.toTypedArray())
    }
    // Runs in both branches, so confirming always tries to close the panel.
    collapseFilter()
  }

  /**
   * Created on first use and reused each time, since both wrap the same ll_filter view.
   */
  private var filterSlideInAnimation: SlideInUnderneathAnimation? = null
  private var filterSlideOutAnimation: SlideOutUnderneathAnimation? = null
  /**
   * Set when an animation starts and cleared only in the slide listeners, so clicks made
   * mid-animation are dropped.
   */
  private var isAnimationing = false

  /**
   * 展开筛选
   */
  private fun expandFilter() {
    if (isAnimationing) {
      return
    }
    isAnimationing = true
    if (filterSlideInAnimation == null) {
      filterSlideInAnimation = SlideInUnderneathAnimation(requireView().findViewById(R.id.ll_filter))
    }
    // Slides the panel for 300 ms, the same duration as the shade fade below, and clears the flag
    // when it ends.
    filterSlideInAnimation
      ?.setDirection(3)
      ?.setDuration(300)
      ?.setListener {
        isAnimationing = false
      }
      ?.animate()
    // The shade is made visible before its fade-in starts, because a view that is GONE is not
    // drawn.
    requireView().findViewById<FrameLayout>(R.id.fl_filter_shade).visibility = View.VISIBLE
    requireView().findViewById<FrameLayout>(R.id.fl_filter_shade).animate().alphaBy(0.0f).alpha(1.0f)
      .setDuration(300).setInterpolator(AccelerateDecelerateInterpolator()).start()
  }

  /**
   * 隐藏筛选
   */
  private fun collapseFilter() {
    if (isAnimationing) {
      return
    }
    isAnimationing = true
    if (filterSlideOutAnimation == null) {
      filterSlideOutAnimation = SlideOutUnderneathAnimation(requireView().findViewById(R.id.ll_filter))
    }
    filterSlideOutAnimation
      ?.setDirection(3)
      ?.setDuration(300)
      ?.setListener {
        // The shade is hidden only when the slide-out ends, so it stays visible and covers the
        // list while it fades.
        requireView().findViewById<FrameLayout>(R.id.fl_filter_shade).visibility = View.GONE
        isAnimationing = false
      }
      ?.animate()
    requireView().findViewById<FrameLayout>(R.id.fl_filter_shade).animate().alphaBy(1.0f).alpha(0.0f)
      .setDuration(300).setInterpolator(AccelerateDecelerateInterpolator()).start()
  }

  /**
   * The list defaults to an empty mutable list so that config-backed adapters can be created
   * before their items arrive.
   */
  class FilterAdapter(context: Context, mutableList: MutableList<ConfigBean> = mutableListOf()) :
    BaseListAdapter<ConfigBean>(context, R.layout.item_investment_direction, mutableList) {
    override fun convert(viewHolder: ViewHolder?, item: ConfigBean?, position: Int) {
      // Only the option's name is shown; its typeId and remark are read only when the filter is
      // confirmed.
      viewHolder?.setText(R.id.tv_content, item?.name)
    }
  }
}
