/*
 * Builds a five-tab listed-company screen with a back button, a search button, a ViewPager of list
 * fragments and a MagicIndicator tab strip bound to that pager. The first two tabs can expand.
 * Tapping one of them while it is already the current tab posts expand and collapse events on the
 * Bus, and the title view's selected state drives its arrow drawable. The expandableTitleViews map
 * links getTitleView, which fills it, to onCollapsed, which clears a title's selection when a
 * collapse event arrives. initTab sets the pager adapter before bindTab attaches the indicator, so
 * the helper binds to a populated pager.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.company

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.CollapsedListedCompanyTypeEvent
import com.obrazo.capitalmanagement.assist.bus.ExpandedListedCompanyTypeEvent
import com.obrazo.capitalmanagement.common.ext.setDrawableTint
import com.obrazo.capitalmanagement.custom.AutoMarginNavigator
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.SearchServiceCompanyActivity
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.custom.ScaleTransitionPagerTitleView
import kotlinx.android.synthetic.main.activity_tab.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import org.greenrobot.eventbus.Subscribe
import android.content.Context

/**
 * 上市挂牌公司
 */
class ListedCompanyActivity : BaseActivity(R.layout.activity_tab) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back button only finishes this activity.
        ib_back.setOnClickListener { finish() }
        tv_title.text = "上市挂牌公司"
        ib_right.isVisible = true
        ib_right.setImageResource(R.mipmap.ic_search_big)
        ib_right.setDrawableTint(ContextCompat.getColor(this, R.color.grayTextColor))
        // Search opens SearchServiceCompanyActivity with the fixed arguments "040" and true.
        ib_right.setOnClickListener {
            startActivity(SearchServiceCompanyActivity.getCallingIntent(this, "040", true))
        }

        initTab()
    }

    /**
     * 初始化Tab及内容Fragment
     */
    private fun initTab() {
        // Titles and fragments are matched by position: title i labels fragment i. getCount uses
        // titles.size, so both lists must keep the same length and order.
        val titles = mutableListOf("上交所", "深交所", "北交所", "新三板", "地方所")
        // Only positions 0 and 1 hold DoubleListedCompanyListFragment, and each gets its own tab
        // index. That index matches the one carried by the expand and collapse events and the keys
        // of expandableTitleViews.
        val fragments = mutableListOf<Fragment>(
            DoubleListedCompanyListFragment.newInstance(0, "040001", "040002"),
            DoubleListedCompanyListFragment.newInstance(1, "040003", "040004"),
            ListedCompanyListFragment.newInstance("040005"),
            ListedCompanyListFragment.newInstance("040006"),
            LocalExchangesFragment()
        )
        vp_content.adapter = BasePagerAdapter(supportFragmentManager, fragments)
        // 缓存所有页面
        vp_content.offscreenPageLimit = fragments.size
        // This runs after the adapter is set, so ViewPagerHelper.bind links the indicator to a
        // pager that already has its five pages.
        bindTab(titles)
    }

    /**
     * 可展开的标题View
     */
    val expandableTitleViews = mutableMapOf<Int, TextView>()

    /**
     * 绑定Tab
     */
    private fun bindTab(titles: List<String>) {
        val navigator = AutoMarginNavigator(this)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val view = ScaleTransitionPagerTitleView(context, 1F)
                view.textSize = 16F
                view.text = titles[index]
                view.normalColor = ContextCompat.getColor(context, R.color.grayTextColor)
                view.selectedColor = ContextCompat.getColor(context, R.color.colorPrimary)
                view.setPadding(0, 0, 0, 0)
                view.setOnClickListener {
                    // Tapping another tab switches the page. Tapping the current tab toggles
                    // expansion, but only for tabs 0 and 1.
                    if (vp_content.currentItem != index) {
                        vp_content.currentItem = index
                    } else {
                        if (index < 2) {
                            // The first tap posts Expanded and selects the view at once. The
                            // second tap only posts Collapsed, so the view is deselected only when
                            // onCollapsed handles that event.
                            if (!view.isSelected) {
                                Bus.post(ExpandedListedCompanyTypeEvent(index))
                                view.isSelected = true
                            } else {
                                Bus.post(CollapsedListedCompanyTypeEvent(index))
                            }
                        }
                    }
                }
                // Only tabs 0 and 1 get the arrow and are stored in the map. If a title view is
                // created again for the same index, the new view replaces the old entry.
                if (index < 2) {
                    // 普通状态下，上交所/深交所，右侧的箭头朝下
                    // 选中状态下，上交所/深交所，右侧的箭头朝上
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(context, R.drawable.selector_listed_company_arrow),
                        null
                    )
                    expandableTitleViews[index] = view
                }
                return view
            }

            // The indicator is a fixed 14dp by 2dp line with 1dp rounded corners, offset 7dp. Its
            // start edge accelerates and its end edge decelerates, so the line stretches and then
            // shrinks while moving between tabs.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 14.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary))
                indicator.yOffset = UIUtil.dip2px(context, 7.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                return indicator
            }

            // The two expandable tabs get weight 1.2 against 1 for the others, which leaves them
            // extra room for the arrow drawable.
            override fun getTitleWeight(context: Context, index: Int): Float {
                return if (index < 2) 1.2F else 1F
            }
        }
        magicIndicator.navigator = navigator
        ViewPagerHelper.bind(magicIndicator, vp_content)
    }

    /**
     * This clears the selected state, and so resets the arrow, of the title at event.index. For an
     * index with no map entry, such as 2 to 4, nothing happens.
     */
    @Subscribe
    fun onCollapsed(event: CollapsedListedCompanyTypeEvent) {
        expandableTitleViews[event.index]?.let {
            it.isSelected = false
        }
    }

}
