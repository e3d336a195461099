/*
 * Builds a tabbed screen of listed companies: a pager holds one recommended-company page plus five
 * ListedCompanyListFragment pages, each built with a different code string and the flag true.
 * onCreate wires the back and search buttons, fills the pager, then calls bindTab, which puts a
 * MagicIndicator tab strip over the same pager. Tab titles and pager pages are matched only by
 * list position, so both lists must keep the same length and order.
 */
package com.obrazo.capitalmanagement.ui.homepage.deliver

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setDrawableTint
import com.obrazo.capitalmanagement.ui.capital_operation.company.ListedCompanyListFragment
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.SearchServiceCompanyActivity
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.custom.DefaultItemViewPager
import com.brivilin.ultra.custom.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Listed companies list for delivery
 */
class DeliverListedCompanyActivity : BaseActivity(R.layout.activity_tab) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "上市挂牌公司"

        val ibRight = findViewById<ImageButton>(R.id.ib_right)
        ibRight.visibility = View.VISIBLE
        ibRight.setImageResource(R.mipmap.ic_search_big)
        ibRight.setDrawableTint(ContextCompat.getColor(this, R.color.grayTextColor))
        // The search button passes SearchServiceCompanyActivity the same code string "040" that
        // the recommended page sends in its request, plus two true flags.
        ibRight.setOnClickListener {
            startActivity(SearchServiceCompanyActivity.getCallingIntent(this, "040", true, true))
        }

        //Init viewPager
        val fragments = mutableListOf<Fragment>(RecommendDeliverListedCompanyFragment(),
            ListedCompanyListFragment.newInstance("2", true),
            ListedCompanyListFragment.newInstance("3", true),
            ListedCompanyListFragment.newInstance("1", true),
            ListedCompanyListFragment.newInstance("4", true),
            ListedCompanyListFragment.newInstance("5", true))
        // Titles pair with fragments by index: the first labels
        // RecommendDeliverListedCompanyFragment, the second the fragment built with "2", and so
        // on, so a new page must go into both lists at the same position.
        val tabs = mutableListOf<String>(getString(R.string.recommend),
            "上交所",
            "深交所",
            "北交所",
            "新三板",
            "地方所")
        val vpContent = findViewById<DefaultItemViewPager>(R.id.vp_content)
        vpContent.adapter = BasePagerAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count (6) keeps every created page alive, so switching tabs
        // does not destroy and rebuild fragments.
        vpContent.offscreenPageLimit = fragments.size
        bindTab(tabs)
    }

    /**
     * getCount reads tabs.size, so the strip shows one tab per title whatever the pager holds; a
     * longer title list would produce tabs with no page behind them.
     */
    private fun bindTab(tabs: List<String>) {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            // Called once per tab index; each title gets grayTextColor as its normal color,
            // colorPrimary as its selected color, and 9dp side padding.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.textSize = 16F
                simplePagerTitleView.text = tabs[index]
                simplePagerTitleView.normalColor =
                    ContextCompat.getColor(context, R.color.grayTextColor)
                simplePagerTitleView.selectedColor =
                    ContextCompat.getColor(context, R.color.colorPrimary)
                val padding = UIUtil.dip2px(context, 9.0)
                simplePagerTitleView.setPadding(padding, 0, padding, 0)
                // A tap moves the pager to this tab's page; the pager is looked up again here
                // rather than captured from onCreate.
                simplePagerTitleView.setOnClickListener {
                    findViewById<DefaultItemViewPager>(R.id.vp_content).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed 14dp lineWidth instead of the
                // title width; a 1dp radius is half the 2dp height, giving fully rounded ends.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 14.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary))
                indicator.yOffset = UIUtil.dip2px(context, 7.0).toFloat()
                // Separate interpolators let the line's two ends move at different speeds while it
                // slides between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                return indicator
            }
        }
        val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator.navigator = commonNavigator
        // bind forwards the pager's scroll and selection events to the strip, so it follows swipes
        // as well as taps.
        ViewPagerHelper.bind(magicIndicator, findViewById<DefaultItemViewPager>(R.id.vp_content))
    }
}
