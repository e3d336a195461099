/*
 * Hosts the capital-operation screen: a header banner carousel above a two-tab pager, plus a
 * publish button with a one-time guide overlay. initView builds everything in order:
 * publish-button visibility, then the banner and its app-bar wiring, then the tabs. Carousel
 * playback is driven from several places: app-bar collapse and expand, onPause and onResume, and
 * hide and show. All of them go through startBanner and stopBanner, which share the
 * isBannerTurning flag so repeated calls do not restart or re-stop it. Bus events for login,
 * logout and identity changes re-run the publish-button check, and a recommend event jumps to the
 * second tab.
 */
package com.obrazo.capitalmanagement.ui.capital_operation

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.BannerType
import com.obrazo.capitalmanagement.CompanyTargetType
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ClickRecommendCapitalEvent
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.assist.bus.LogoutEvent
import com.obrazo.capitalmanagement.assist.bus.NextGuideEvent
import com.obrazo.capitalmanagement.assist.bus.OnChooseIdentityEvent
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.model.BannerBean
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.DemandsTypeListFragment
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish.PublishDemandActivity
import com.obrazo.capitalmanagement.ui.common.ChooseIdentityModuleActivity
import com.obrazo.capitalmanagement.ui.common.search.SearchActivity
import com.obrazo.capitalmanagement.viewmodel.homepage.BannerViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.custom.AppBarStateChangeListener
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.dp2Px
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.Padding
import com.qw.curtain.lib.shape.CircleShape
import kotlinx.android.synthetic.main.fragment_capital_operation.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 资本运作的fragment
 */
class CapitalOperationFragment : BaseFragment(R.layout.fragment_capital_operation),
    View.OnClickListener {

    private lateinit var commonNavigator: CommonNavigator
    /**
     * Null until refreshTabData fills them; initTab dereferences fragments with !!, so
     * refreshTabData must run first.
     */
    private var fragments: MutableList<Fragment>? = null
    private var titles: MutableList<String>? = null
    /**
     * Last state reported by the app-bar listener; onResume and onHiddenChanged read it so
     * playback only resumes while the header is expanded.
     */
    private var currentAppbarState = AppBarStateChangeListener.State.EXPANDED
    private val bannerViewModel: BannerViewModel by viewModel()
    /**
     * Mirrors whether startTurning was last called, letting startBanner and stopBanner skip calls
     * that would not change anything.
     */
    var isBannerTurning = false
    /**
     * 初始化tab导航栏
     */
    private fun initTab() {

        refreshTabData()

        vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Both pages are attached through childFragmentManager, so their fragments belong to this
        // fragment.
        vp_content.setAdapter(BasePagerAdapter(childFragmentManager, fragments!!), initialIndex)

        // With only two pages this limit keeps both page fragments' views alive when switching
        // tabs instead of recreating them.
        vp_content.offscreenPageLimit = 6

        // Only reassigns the page when the pager is not already on initialIndex, avoiding a
        // redundant selection.
        if (vp_content.currentItem != initialIndex) {
            vp_content.currentItem = initialIndex
        }

        titles?.let { bindTab(it) }
        // The page was chosen before bindTab linked the pager to the tab bar, so the navigator is
        // told directly which title to highlight.
        commonNavigator.onPageSelected(initialIndex)
    }

    /**
     * 刷新Tab数据
     */
    private fun refreshTabData() {
        // The titles list and the fragments list are matched by index: index 0 is the followed
        // list and index 1 is the financing demands list.
        titles = mutableListOf(getString(R.string.follow), "资本项目")
        fragments = mutableListOf<Fragment>(
            AllTypePublishedListFragment.newInstance(AllTypePublishedListFragment.FOLLOWED),
            DemandsTypeListFragment.newInstance(CompanyTargetType.FINANCING)
        )
    }

    /**
     * Starts on index 1, the financing demands page, which is also where clickRecommend jumps.
     */
    private var initialIndex = 1

    private val bannerAdapter by lazy {
        object : BaseAdapter<BannerBean>(R.layout.item_photo) {
            override fun convert(holder: BaseViewHolder, item: BannerBean) {
                holder.setImageUrl(R.id.img_photo,  item.url)
            }
        }
    }

    private fun initBanner() {
        banner.setAutoPlay(true)
                .setAutoTurningTime(4000)
                .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                .adapter = bannerAdapter

        // Relays banner scroll and selection to banner_indicator so the dots follow the carousel
        // position.
        banner.setOuterPageChangeListener(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                banner_indicator.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                banner_indicator.onPageSelected(position)
            }

        })

        // indicator
        val indicatorSelectedColor =
            ContextCompat.getColor(requireContext(), R.color.homepage_header)
        val indicatorUnselectedColor =
            ContextCompat.getColor(requireContext(), R.color.lightIndicatorColor)
        val indicatorWidth = requireContext().dp2Px(6F)
        val indicatorSliderWidth = requireContext().dp2Px(20F)

        banner_indicator.apply {
            // Colors and widths are each passed unselected first, then selected: 6dp versus 20dp
            // wide, at a fixed 6dp height with 10dp gaps.
            setSliderColor(indicatorUnselectedColor, indicatorSelectedColor)
            setSliderWidth(indicatorWidth, indicatorSliderWidth)
            setSliderHeight(requireContext().dp2Px(6F))
            setSliderGap(requireContext().dp2Px(10F))
            setSlideMode(4)
            setIndicatorStyle(4)
        }

        // 根据AppBar的滑动状态开关banner
        app_bar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // IDLE is recorded but leaves playback unchanged, so a partly scrolled header
                // keeps whatever state it last had.
                currentAppbarState = state
                when (state) {
                    State.EXPANDED -> {
                        startBanner()
                    }
                    State.COLLAPSED -> {
                        stopBanner()
                    }
                    State.IDLE -> {
                    }
                }
            }
        })

        bannerViewModel.observe(this, Observer {
            // Failed responses are ignored, so the previous banner list stays on screen.
            if (it.isOk()) {
                bannerAdapter.setList(it.data)
                banner_indicator.visibility =
                    if ((it.data?.size ?: 0) > 1) View.VISIBLE else View.GONE
                banner_indicator.pageSize = it.data?.size ?: 0
                banner_indicator.notifyDataChanged()
            }
        })

        bannerViewModel.getBanners(false, BannerType.CAPITAL)
    }

    /**
     * 获取发布按钮的首次引导
     */
    @SuppressLint("CheckResult")
    private fun getStep1(): Curtain {
        val curtain = Curtain(this)
                .withShape(
                    ib_publish,
                    CircleShape()
                )
                .withPadding(
                    ib_publish,
                    Padding.all(-15)
                )
                .setTopView(R.layout.view_guide_capital_operation_step1)
                .setAnimationStyle(R.style.dialogWindowAnimWithoutExit)
                .addOnTopViewClickListener(R.id.iv_close) { view, iGuide ->
                    if (view.isPressed) {
                        // 永久不再显示
                        iGuide.dismissGuide()
                        // Only the close button saves this flag, so dismissing with btn_know lets
                        // the guide appear again on a later initView.
                        Prefs.save("hasGuidedCapitalOperation", true)
                    }
                }
                .addOnTopViewClickListener(R.id.btn_know) { view, iGuide ->
                    Bus.post(NextGuideEvent())
                    // The event is posted first, and the dismissal is deferred to the view's
                    // message queue so it runs after the current click finishes.
                    view.post {
                        iGuide.dismissGuide()
                    }
                }
        return curtain
    }

    /**
     * 刷新发布按钮，未登录、未选身份或身份为005001时才显示
     */
    private fun refreshPublishButton() {
        val identityType = Prefs.getString("identityType")
        // Example: a logged-in user with a non-empty identity other than ENTERPRISE_PERSONNEL
        // hides the button, while a logged-out user always sees it, whatever identity is stored.
        if (App.isLogin && identityType.isNotEmpty() && identityType != IdentityType.ENTERPRISE_PERSONNEL) {
            ib_publish.visibility = View.GONE
        } else {
            ib_publish.visibility = View.VISIBLE
        }
    }

    override fun initView(findView: View) {
        ib_publish.setOnClickListener(this)
        tv_search.setOnClickListener(this)

        /**
         * 刷新发布按钮
         */
        refreshPublishButton()

        /**
         * 初始化banner
         */
        initBanner()

        // Runs after initBanner, and the guide check below runs after refreshPublishButton.
        initTab()

        val identityType = Prefs.getString("identityType")
        // Uses the same visibility rule as refreshPublishButton, so the guide only highlights
        // ib_publish when the button is shown, and only until the close button has saved
        // hasGuidedCapitalOperation.
        if (!Prefs.getBoolean("hasGuidedCapitalOperation", false) && (!App.isLogin || identityType.isEmpty() || identityType == IdentityType.ENTERPRISE_PERSONNEL)) {
            getStep1().show()
        }
    }

    @Suppress("ClickableViewAccessibility")
    @SuppressLint("ClickableViewAccessibility")
    override fun onClick(v: View?) {
        // A null view yields a null id, which matches neither branch, so nothing happens.
        when (v?.id) {
            R.id.ib_publish -> {
                publish()
            }
            R.id.tv_search -> {
                startActivity(SearchActivity.getCallingIntent(requireContext(), 25))
            }
        }
    }

    @IfLogin
    private fun publish() {
        startActivity(PublishDemandActivity.getCallingIntent(requireContext()))
    }

    private fun showChooseIdentityAlert() {
        AlertDialogFactory.getInstance(
            requireContext(),
            getString(R.string.choose_identity_alert_title),
            getString(R.string.choose_identity_alert_message),
            getString(R.string.choose_now)
        ) { _, _ ->
            startActivity(ChooseIdentityModuleActivity.getCallingIntent(requireContext(), false))
        }.show()
    }

    /**
     * 绑定顶部Tab
     */
    private fun bindTab(tabs: List<String>) {

        // A new navigator is created on each call and replaces the previous one on tab, so bindTab
        // can be re-run with a new title list.
        commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabs.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.text = tabs[index]
                // Tapping a title switches the pager; ViewPagerHelper.bind below handles the
                // opposite direction, moving the tab highlight when the pager scrolls.
                titleView.setOnClickListener { vp_content.currentItem = index }
                return titleView
            }

            // Returning null means no indicator is drawn under the titles; only the title views
            // show selection.
            override fun getIndicator(context: Context): IPagerIndicator? = null
        }

        tab.navigator = commonNavigator
        ViewPagerHelper.bind(tab, vp_content)

    }

    @Subscribe
    fun onIdentityChanged(event: OnChooseIdentityEvent) {
        // The identity, login and logout handlers all re-run the same visibility check, since each
        // can change the stored identity or login state it reads.
        refreshPublishButton()
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        refreshPublishButton()
    }

    @Subscribe
    fun onLogin(event: LoginEvent) {
        refreshPublishButton()
    }

    @Subscribe
    fun clickRecommend(event: ClickRecommendCapitalEvent) {
        // Jumps to the financing demands page, the same index as initialIndex.
        vp_content.currentItem = 1
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show and hide transactions do not trigger onPause or onResume, so playback is toggled
        // here as well.
        if (hidden) {
            stopBanner()
        } else//如果显示到前台，并且AppBar是展开状态则开启轮播
        if (currentAppbarState == AppBarStateChangeListener.State.EXPANDED) {
            startBanner()
        }
    }

    /**
     * Stops playback whenever the fragment leaves the foreground, regardless of the app-bar state.
     */
    override fun onPause() {
        super.onPause()
        stopBanner()
    }

    override fun onResume() {
        super.onResume()
        // A collapsed header keeps the carousel stopped after resuming; expanding it later
        // restarts playback through the app-bar listener.
        if (currentAppbarState == AppBarStateChangeListener.State.EXPANDED) {
            startBanner()
        }
    }

    private fun startBanner() {
        if (!isBannerTurning) {
            // The safe call leaves the banner untouched when no view is attached, but the flag
            // below is still updated.
            banner?.startTurning()
            isBannerTurning = true
        }
    }

    private fun stopBanner() {
        if (isBannerTurning) {
            // Mirrors startBanner, so stopping twice in a row calls stopTurning only once.
            banner?.stopTurning()
            isBannerTurning = false
        }
    }
}
