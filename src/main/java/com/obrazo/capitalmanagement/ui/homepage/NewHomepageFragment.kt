/*
 * Builds the homepage: a strip of market index cards, a banner of weekly new-share subscriptions,
 * a short new-share list and recommended investment companies, each an adapter filled by an
 * observed view model. initView wires the views and adapters first, then registers observers and
 * makes the first load; pull-to-refresh posts a Scroll2TopEvent whose handler reloads everything.
 * While the fragment is visible the banner turns and two Timers poll market data and the new-share
 * list, and leaving view stops both, with isBannerTurning keeping start and stop paired. A guide
 * overlay on the contact button appears until it is acknowledged once.
 */
package com.obrazo.capitalmanagement.ui.homepage

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.TypeId
import com.obrazo.capitalmanagement.assist.bus.Scroll2TopEvent
import com.obrazo.capitalmanagement.common.sendMail
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.common.ext.isNumber
import com.obrazo.capitalmanagement.common.ext.setStockColorByNumber
import com.obrazo.capitalmanagement.common.ext.setStockColorByText
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.body.GetNewSharesBody
import com.obrazo.capitalmanagement.network.body.RecommendCompanyBody
import com.obrazo.capitalmanagement.network.model.CapitalMarketBean
import com.obrazo.capitalmanagement.network.model.NewSharesBean
import com.obrazo.capitalmanagement.network.model.ServiceCompanyBean
import com.obrazo.capitalmanagement.ui.capital_operation.company.NewListedCompanyActivity
import com.obrazo.capitalmanagement.ui.capital_operation.company.SingleCompanyActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.ServiceCompanyListActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.ServiceTypeListWithCompanyListActivity
import com.obrazo.capitalmanagement.ui.common.ChooseIdentityModuleActivity
import com.obrazo.capitalmanagement.ui.common.StockActivity
import com.obrazo.capitalmanagement.ui.common.StockIndexActivity
import com.obrazo.capitalmanagement.ui.common.StockIndexWithCompanyActivity
import com.obrazo.capitalmanagement.ui.common.search.SearchActivity
import com.obrazo.capitalmanagement.ui.discovery.FeaturedCompanyDetailsActivity
import com.obrazo.capitalmanagement.ui.homepage.capitalvision.CapitalVisionTypeListFragment
import com.obrazo.capitalmanagement.ui.homepage.checkrules.CheckRulesActivity
import com.obrazo.capitalmanagement.ui.homepage.new_shares.SubscribeNewSharesActivity
import com.obrazo.capitalmanagement.ui.homepage.program_person.ProgramPersonListActivity
import com.obrazo.capitalmanagement.ui.knowledge.ChoosePublishTypePopupWindow
import com.obrazo.capitalmanagement.utlis.showStock
import com.obrazo.capitalmanagement.utlis.stockVisibility
import com.obrazo.capitalmanagement.viewmodel.homepage.CapitalMarketViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.NewSharesViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.NewSharesWeeklyViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceCompanyListViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UserInfoViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.custom.VpSwipeRefreshLayout
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.Padding
import com.qw.curtain.lib.shape.RoundShape
import com.to.aboomy.pager2banner.Banner
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements View.OnClickListener so every header button registered with setOnClickListener(this)
 * lands in one onClick that dispatches on the view id.
 */
class NewHomepageFragment : BaseFragment(R.layout.fragment_new_homepage), View.OnClickListener {

    /**
     * Each view model comes from Koin's viewModel delegate scoped to this fragment; its results
     * reach the adapters only through the observers set in initViewModel.
     */
    private val userInfoViewModel by viewModel<UserInfoViewModel>()

    private val capitalMarketViewModel by viewModel<CapitalMarketViewModel>()

    private val newSharesViewModel by viewModel<NewSharesViewModel>()

    private val newSharesWeeklyViewModel by viewModel<NewSharesWeeklyViewModel>()

    private val companyViewModel by viewModel<ServiceCompanyListViewModel>()

    /**
     * Feeds the auto-turning banner smv_new_shares; its click handler reads the banner's current
     * page rather than the adapter position it receives.
     */
    private lateinit var newSharesAdapter: BaseAdapter<NewSharesBean>

    /**
     * Feeds rv_new_share, which is reloaded both by getData and every three minutes by listTimer.
     */
    private lateinit var newSharesListAdapter: BaseAdapter<NewSharesBean>

    private lateinit var investCompanyAdapter: BaseAdapter<ServiceCompanyBean>

    /**
     * Timer and task that re-request the new-share list; stopTimer clears both, so they are null
     * whenever polling is stopped.
     */
    private var listTimerTask: TimerTask? = null

    private var listTimer: Timer? = null

    /**
     * Initialised only when showStock() is true in initHeaderView; every request for market data
     * in this class is guarded by the same check.
     */
    private lateinit var capitalMarketAdapter: BaseAdapter<CapitalMarketBean.Diff>

    /**
     * Timer and task polling capitalMarketViewModel every five seconds; a cancelled Timer cannot
     * be scheduled again, so startTimer builds new ones each time.
     */
    private var timerTask: TimerTask? = null

    private var timer: Timer? = null

    /**
     * True until the first startTimer call; it delays the first polls because getData has just
     * loaded the same data.
     */
    private var isFirstTime = true

    /**
     * Order matters: initHeaderView creates the adapters before initViewModel, whose observers and
     * initial getData call write into them.
     */
    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_search).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_contact).setOnClickListener(this)
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0); once it
        // collapses the offset turns negative, e.g. -120, and a downward drag scrolls the app bar
        // back instead of starting a refresh.
        view.findViewById<AppBarLayout>(R.id.app_bar)
            .addOnOffsetChangedListener { _, verticalOffset ->
                view.findViewById<VpSwipeRefreshLayout>(R.id.swipe_refresh).isEnabled =
                    verticalOffset >= 0
            }
        // Refresh goes through the bus: the type 1 event reaches onClickScroll2Top, which expands
        // the app bar and calls getData(). The spinner is cleared later by the new-share observer.
        view.findViewById<VpSwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            Bus.post(Scroll2TopEvent(1))
        }
        initHeaderView()
        // Posted to the view's queue so the guide runs after the current layout pass, once
        // tv_contact has been measured and can be highlighted.
        view.findViewById<TextView>(R.id.tv_contact).post {
            initGuideView()
        }
        initViewModel()
        // The child fragment manager restores its fragments after recreation, so the list fragment
        // is added only while the container is still empty, avoiding a second copy.
        if (childFragmentManager.findFragmentById(R.id.fl_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.fl_container, CapitalVisionTypeListFragment())
                .commit()
        }
    }

    private fun initHeaderView() {
        // Title and strip both follow stockVisibility(); the strip's layout manager, spacing,
        // adapter and click handling are set up only when showStock() allows it.
        requireView().findViewById<TextView>(R.id.tv_capital_market_title).visibility = stockVisibility()
        requireView().findViewById<RecyclerView>(R.id.rv_capital_market).visibility = stockVisibility()
        if (showStock()) {
            requireView().findViewById<RecyclerView>(R.id.rv_capital_market).layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rv_capital_market).addItemDecoration(
                LinearSpaceItemDecoration(dp2Px(requireContext(), 8f), orientation = RecyclerView.HORIZONTAL)
            )
            // Each card shows a name, a price and two change values; isUp picks the plus prefix,
            // background and text color together, so all three agree for one item.
            capitalMarketAdapter = object : BaseAdapter<CapitalMarketBean.Diff>(R.layout.item_capital_market) {
                override fun convert(holder: BaseViewHolder, item: CapitalMarketBean.Diff) {
                    // Values that cannot be parsed count as zero, i.e. as rising
                    val ratio = try {
                        item.f3.toFloat()
                    } catch (e: Exception) {
                        0f
                    }
                    // A card counts as rising only if both f3 and f4 are non-negative after
                    // parsing. Example: f3 = "1.5", f4 = "-0.2" gives isUp = false, so the card
                    // turns green even though f3 is positive.
                    val isUp = ratio >= 0 && (try {
                        item.f4.toFloat()
                    } catch (e: Exception) {
                        0f
                    }) >= 0

                    holder.setText(R.id.tv_name, item.f14)
                    // Numeric text is rounded to two decimals, e.g. "3251.4567" becomes "3251.46";
                    // anything isNumber rejects is shown unchanged.
                    val latestPrice = if (item.f2.isNumber()) {
                        "%.2f".format(item.f2.toDouble())
                    } else {
                        item.f2
                    }
                    // A plus sign is added only when isUp; negative values already carry their
                    // minus from formatting. Example: f3 = "0.456", f4 = "1" shows "+0.46%", while
                    // f3 = "-0.456" shows "-0.46%".
                    val raisedRatio = if (item.f3.isNumber()) {
                        if (isUp) {
                            "+" + "%.2f".format(item.f3.toDouble()) + "%"
                        } else {
                            "%.2f".format(item.f3.toDouble()) + "%"
                        }
                    } else {
                        item.f3
                    }
                    // Same rule as the ratio, without the percent sign: f4 = "12.3" on a rising
                    // card shows "+12.30".
                    val raisedCent = if (item.f4.isNumber()) {
                        if (isUp) {
                            "+" + "%.2f".format(item.f4.toDouble())
                        } else {
                            "%.2f".format(item.f4.toDouble())
                        }
                    } else {
                        item.f4
                    }
                    holder.setText(R.id.tv_index_number, latestPrice)
                    holder.setText(R.id.tv_ratio, raisedRatio)
                    holder.setText(R.id.tv_number, raisedCent)

                    holder.itemView.setBackgroundResource(
                        if (isUp) {
                            R.drawable.shape_item_capital_market_bg
                        } else {
                            R.drawable.shape_item_capital_market_bg_green
                        }
                    )
                    val textColorRes = if (isUp) {
                        R.color.homepage_header
                    } else {
                        R.color.green
                    }
                    holder.setTextColorRes(R.id.tv_index_number, textColorRes)
                    holder.setTextColorRes(R.id.tv_ratio, textColorRes)
                    holder.setTextColorRes(R.id.tv_number, textColorRes)
                }
            }
            // The first five cards open an index page that also lists companies, the rest a plain
            // index page; both receive f14, the displayed name, and f12.
            capitalMarketAdapter.setOnItemClickListener { _, _, position ->
                val item = capitalMarketAdapter.getItem(position)
                if (position < 5) {
                    StockIndexWithCompanyActivity.start(requireContext(), item.f14, item.f12)
                } else {
                    StockIndexActivity.start(requireContext(), item.f14, item.f12)
                }
            }
            requireView().findViewById<RecyclerView>(R.id.rv_capital_market).adapter = capitalMarketAdapter
        }
        // Banner text for one subscription: the subscriber, then on a second line the stock
        // abbreviation and its code without prefix.
        newSharesAdapter = object : BaseAdapter<NewSharesBean>(R.layout.item_subscribe_new_shares_text) {
            override fun convert(holder: BaseViewHolder, item: NewSharesBean) {
                holder.setText(R.id.tv_content, "${item.subscriber}拟出资认购\n${item.stockAbbreviation}(${item.stockCodeNoPrefix})增发新股")
            }
        }
        // The position argument is ignored; the item is looked up at the banner's current page, so
        // the tap opens details for whichever page is showing.
        newSharesAdapter.setOnItemClickListener { _, _, _ ->
            val item = newSharesAdapter.getItem(requireView().findViewById<Banner>(R.id.smv_new_shares).currentPager)
            startActivity(FeaturedCompanyDetailsActivity.getCallingIntent(requireContext(), item.id))
        }
        // Configured to turn horizontally every 5000 ms; turning itself is started and stopped in
        // onFragmentVisible and onFragmentInvisible.
        requireView().findViewById<Banner>(R.id.smv_new_shares)
            .setAutoPlay(true)
            .setAutoTurningTime(5000)
            .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        requireView().findViewById<Banner>(R.id.smv_new_shares).setAdapter(newSharesAdapter)
        // One row per new share; the latest price is colored by the sign of raisedCent, while the
        // raised ratio is colored from its own text.
        newSharesListAdapter = object : BaseAdapter<NewSharesBean>(R.layout.item_homepage_new_shares) {
            override fun convert(holder: BaseViewHolder, item: NewSharesBean) {
                holder.setText(R.id.tv_company_abbr, item.stockAbbreviation)
                holder.setText(R.id.tv_stock_code, item.stockCode)
                holder.setText(R.id.tv_ipo_price, item.ipoPrice)
                holder.setText(R.id.tv_latest_price, item.latestPrice)
                holder.setText(R.id.tv_raised_ratio, item.raisedRatio)

                holder.setStockColorByNumber(R.id.tv_latest_price, item.raisedCent)
                holder.setStockColorByText(R.id.tv_raised_ratio, item.raisedRatio)
            }
        }
        // Only these two child views react to taps: the company block opens the featured company
        // details, the latest price opens the stock page titled with abbreviation and code and
        // given supportedStockCode.
        newSharesListAdapter.addChildClickViewIds(R.id.cl_company_info, R.id.tv_latest_price)
        newSharesListAdapter.setOnItemChildClickListener { _, view, position ->
            val item = newSharesListAdapter.getItem(position)
            when (view.id) {
                R.id.cl_company_info -> startActivity(
                    FeaturedCompanyDetailsActivity.getCallingIntent(
                        requireContext(), item.id
                    )
                )
                R.id.tv_latest_price -> {
                    StockActivity.start(requireContext(), "${item.stockAbbreviation} ${item.stockCode}", item.supportedStockCode)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_new_share).layoutManager = LinearLayoutManager(
            context
        )
        requireView().findViewById<RecyclerView>(R.id.rv_new_share).addItemDecoration(
            RecyclerViewDivider(requireContext(), R.drawable.divider_normal_right, vertical = true)
        )
        requireView().findViewById<RecyclerView>(R.id.rv_new_share).adapter = newSharesListAdapter
        // Recommended investment companies, each row showing the abbreviation and composed
        // domains.
        investCompanyAdapter = object : BaseAdapter<ServiceCompanyBean>(R.layout.item_find_capital) {
            override fun convert(holder: BaseViewHolder, item: ServiceCompanyBean) {
                holder.setText(R.id.tv_company_name, item.stockAbbreviation)
                holder.setText(R.id.tv_main_investment, item.composedDomains)
            }
        }
        investCompanyAdapter.addChildClickViewIds(R.id.tv_deliver)
        // The deliver button composes a mail only when the company has an email; a null
        // companyEmail makes the tap do nothing.
        investCompanyAdapter.setOnItemChildClickListener { _, _, position ->
            val item = investCompanyAdapter.getItem(position)
            item.companyEmail?.also {
                sendMail(it)
            }
        }
        // Tapping elsewhere on the row opens the company page, passing the id converted to a
        // string.
        investCompanyAdapter.setOnItemClickListener { _, _, position ->
            startActivity(
                SingleCompanyActivity.getCallingIntent(
                    requireContext(),
                    investCompanyAdapter.getItem(position).id.toString()
                )
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rv_find_capitals).adapter = investCompanyAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_find_capitals).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_find_capitals).addItemDecoration(
            RecyclerViewDivider(requireContext(), R.drawable.divider_normal_right, vertical = true)
        )
        requireView().findViewById<TextView>(R.id.tv_more_find_capitals).setOnClickListener(this)
        // These lookups use safe calls, so a view id absent from the inflated layout is skipped
        // instead of failing.
        requireView().findViewById<TextView>(R.id.tv_find_capitals)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_ask_audit)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_check_rules)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_ipo)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_watch_company)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_ask_brokerage)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_ask_audit)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_ask_lawyer)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_ask_evaluate)?.setOnClickListener(this)
        // btn_choose_stock is looked up without a safe call, so the layout must contain it.
        requireView().findViewById<Button>(R.id.btn_choose_stock).setOnClickListener(this)
    }

    /**
     * Observers use the fragment as lifecycle owner and write results straight into the adapters;
     * a failed result from the three list view models is shown as a toast and leaves the current
     * list as it was.
     */
    private fun initViewModel() {
        capitalMarketViewModel.product.observe(this) {
            // capitalMarketAdapter exists only when showStock() was true; getData and startTimer
            // request market data under the same condition.
            capitalMarketAdapter.setList(it.data.diff.toMutableList())
        }
        newSharesViewModel.observe(this) {
            // Only this observer stops the refresh spinner, on success and on failure alike, so a
            // refresh ends when the new-share list answers, whatever the other requests do.
            requireView().findViewById<VpSwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
            if (it.isOk()) {
                newSharesListAdapter.setList(it.data)
            } else {
                showToast(it.msg)
            }
        }
        newSharesWeeklyViewModel.observe(this) {
            if (it.isOk()) {
                newSharesAdapter.setList(it.data)
            } else {
                showToast(it.msg)
            }
        }
        companyViewModel.observe(this) {
            if (it.isOk()) {
                investCompanyAdapter.setList(it.data)
            } else {
                showToast(it.msg)
            }
        }
        // The first load passes false, unlike later calls that rely on the default true.
        getData(false)
    }

    /**
     * Public so other code can reload the whole page; isRefresh is forwarded unchanged to every
     * request. Market data is requested only when showStock() is true, and the company query
     * always uses the same fixed arguments.
     */
    fun getData(isRefresh: Boolean = true) {
        if (showStock()) {
            capitalMarketViewModel.request(isRefresh)
        }
        newSharesWeeklyViewModel.getList(isRefresh)
        getNewSharesList(isRefresh)
        val body = RecommendCompanyBody("999001", 1, 1, 3)
        companyViewModel.getCompany(body, isRefresh)
    }

    /**
     * Also run by listTimer on its background thread, where the default isRefresh = true applies;
     * each call sends an identical body.
     */
    private fun getNewSharesList(isRefresh: Boolean = true) {
        newSharesViewModel.getList(GetNewSharesBody(2, 1, "CHANGE_RATIO", 3), isRefresh)
    }

    /**
     * The guide shows until btn_next is pressed; only that handler saves hasGuidedHomepage, so
     * closing the overlay another way lets it appear again the next time the view is created.
     */
    private fun initGuideView() {
        if (Prefs.getBoolean("hasGuidedHomepage", false)) {
            return
        }
        getStep1().addOnTopViewClickListener(R.id.btn_next) { _, curtain ->
            curtain.dismissGuide()
            Prefs.save("hasGuidedHomepage", true)
        }.show()
    }

    /**
     * Spotlights tv_contact with a rounded shape of radius 20 and a padding of -10 on every side,
     * under the view_guide_homepage_step1 top view whose btn_next closes the guide.
     */
    private fun getStep1(): Curtain {
        return Curtain(this)
            .withShape(requireView().findViewById<TextView>(R.id.tv_contact), RoundShape(20f))
            .withPadding(requireView().findViewById<TextView>(R.id.tv_contact), Padding.all(-10))
            .setTopView(R.layout.view_guide_homepage_step1)
    }

    /**
     * tv_contact first passes through ifLogin before the publish-type popup is anchored to the
     * tapped view; the other ids open list or detail screens directly, each with its fixed title
     * strings and TypeId.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_contact -> {
                ifLogin {
                    ChoosePublishTypePopupWindow(requireContext()).show(v)
                }
            }
            R.id.tv_find_capitals, R.id.tv_more_find_capitals -> {
                startActivity(
                    ServiceCompanyListActivity.getCallingIntent(
                        requireContext(), "专业投资机构", TypeId.INVEST, CustomServiceType.INVESTMENT_CIRCLE
                    )
                )
            }
            R.id.tv_search -> {
                startActivity(SearchActivity.getCallingIntent(requireContext(), 11))
            }
            R.id.tv_ipo -> {
                startActivity(
                    ServiceCompanyListActivity.getCallingIntent(
                        requireContext(), "证券/股权交易机构", TypeId.IPO
                    )
                )
            }
            R.id.tv_check_rules -> {
                startActivity(Intent(requireContext(), CheckRulesActivity::class.java))
            }
            R.id.tv_watch_company -> {
                startActivity(Intent(requireContext(), NewListedCompanyActivity::class.java))
            }
            R.id.tv_ask_audit -> {
                startActivity(
                    ServiceTypeListWithCompanyListActivity.getCallingIntent(
                        requireContext(), "审计人士", "审计机构", TypeId.AUDIT
                    )
                )
            }
            R.id.tv_ask_lawyer -> {
                startActivity(
                    ServiceTypeListWithCompanyListActivity.getCallingIntent(
                        requireContext(), "法律人士", "法律机构", TypeId.LAWYER
                    )
                )
            }
            R.id.tv_ask_evaluate -> {
                startActivity(
                    ServiceTypeListWithCompanyListActivity.getCallingIntent(
                        requireContext(), "评估人士", "评估机构", TypeId.EVALUATE
                    )
                )
            }
            R.id.tv_ask_brokerage -> {
                startActivity(
                    ServiceTypeListWithCompanyListActivity.getCallingIntent(
                        requireContext(), "证券人士", "证券机构", TypeId.BROKERAGE
                    )
                )
            }
            R.id.tv_ask_expert -> {
                startActivity(Intent(requireContext(), ExpertLibActivity::class.java))
            }
            R.id.btn_choose_stock -> {
                startActivity(Intent(requireContext(), SubscribeNewSharesActivity::class.java))
            }
        }
    }

    @IfLogin
    private fun startProgramPersonListActivity(id: String) {
        startActivity(ProgramPersonListActivity.getCallingIntent(requireContext(), id))
    }

    private fun showChooseIdentityAlert() {
        AlertDialogFactory.getInstance(requireContext(),
            getString(R.string.choose_identity_alert_title),
            getString(R.string.choose_identity_alert_message),
            getString(R.string.choose_now)) { _, _ ->
            startActivity(ChooseIdentityModuleActivity.getCallingIntent(requireContext(), false))
        }.show()
    }

    /**
     * Covers show and hide transactions, which do not call onPause or onResume; pausing and
     * resuming are handled below.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onFragmentInvisible()
        } else {
            onFragmentVisible()
        }
    }

    /**
     * A hidden fragment was already stopped in onHiddenChanged, so pause and resume act only while
     * notHidden.
     */
    override fun onPause() {
        super.onPause()
        if (notHidden) {
            onFragmentInvisible()
        }
    }

    override fun onResume() {
        super.onResume()
        if (notHidden) {
            onFragmentVisible()
        }
    }

    /**
     * Tracks whether the banner and timers are running, so callbacks that arrive twice, such as
     * onHiddenChanged(false) followed by onResume, start only one pair of Timers and stop them
     * only once.
     */
    private var isBannerTurning = false
    private fun onFragmentVisible() {
        if (!isBannerTurning) {
            requireView().findViewById<Banner>(R.id.smv_new_shares)?.startTurning()
            startTimer()
            isBannerTurning = true
        }
    }

    private fun onFragmentInvisible() {
        if (isBannerTurning) {
            requireView().findViewById<Banner>(R.id.smv_new_shares)?.stopTurning()
            stopTimer()
            isBannerTurning = false
        }
    }

    /**
     * Each Timer runs its task on its own background thread, so these requests start off the main
     * thread. On the first start the market poll waits 5000 ms and the list poll 3 * 60 * 1000 =
     * 180000 ms, since getData(false) has just loaded both; later starts fire at once and then
     * repeat every 5 s and every 3 min.
     */
    private fun startTimer() {
        if (showStock()) {
            timer = Timer()
            timerTask = object : TimerTask() {
                override fun run() {
                    capitalMarketViewModel.request()
                }
            }
            // timerTask was assigned just above, so the non-null assertion holds here.
            timer?.schedule(timerTask!!, if (isFirstTime) 5000 else 0, 5_000)
        }
        listTimer = Timer()
        listTimerTask = object : TimerTask() {
            override fun run() {
                getNewSharesList()
            }
        }
        listTimer?.schedule(listTimerTask!!, if (isFirstTime) 3 * 60 * 1000 else 0, 3 * 60 * 1000)
        if (isFirstTime) {
            isFirstTime = false
        }
    }

    /**
     * Cancelling ends each Timer and drops its pending runs; the references are cleared so the
     * next startTimer creates fresh instances.
     */
    private fun stopTimer() {
        timer?.cancel()
        timer = null
        timerTask = null
        listTimer?.cancel()
        listTimer = null
        listTimerTask = null
    }

    /**
     * Receives the event posted by pull-to-refresh with type 1; every event expands the app bar,
     * which also re-enables pull-to-refresh through the offset listener, and only type 1 reloads
     * all data.
     */
    @Subscribe
    fun onClickScroll2Top(event: Scroll2TopEvent) {
        requireView().findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true)
        if (event.type == 1) {
            getData()
        }
    }

}
