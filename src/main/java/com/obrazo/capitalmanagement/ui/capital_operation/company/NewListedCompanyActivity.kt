/*
 * Shows listed companies in six tabs, each a ListedCompanyListFragment selected through a
 * MagicIndicator tab strip, with header buttons that open a company search and a ranking list. On
 * creation it requests the collected list through the view model, and it builds nothing in the
 * pager until the observer receives that result. The observer calls setTab with the start page.
 * setTab builds the fragments and the pager adapter and then calls bindTab, which creates the tab
 * strip and binds it to the same pager. If the observer fires again, the fragments and the tab
 * strip are rebuilt from scratch.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.company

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
import com.obrazo.capitalmanagement.common.ext.biggerThan
import com.obrazo.capitalmanagement.common.ext.setDrawableTint
import com.obrazo.capitalmanagement.custom.AutoMarginNavigator
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.CompanyRankingListActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.SearchServiceCompanyActivity
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceCompanyListViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.custom.DefaultItemViewPager
import com.brivilin.ultra.custom.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewListedCompanyActivity : BaseActivity(R.layout.activity_tab) {

    val expandableTitleViews = mutableMapOf<Int, TextView>()

    /**
     * The view model is resolved lazily through Koin. Its result decides the start page and has no
     * other use here.
     */
    private val viewModel: ServiceCompanyListViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "上市挂牌公司"
        findViewById<ImageButton>(R.id.ib_right_2).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ib_right_2)
                .setImageResource(R.mipmap.ic_search_big)

        findViewById<ImageButton>(R.id.ib_right_2).setDrawableTint(
                ContextCompat.getColor(this, R.color.grayTextColor)
        )
        findViewById<ImageButton>(R.id.ib_right_2).setOnClickListener {
            // The "040" passed here is the same prefix that begins the codes given to the board
            // fragments in setTab.
            startActivity(SearchServiceCompanyActivity.getCallingIntent(this, "040", true))
        }
        findViewById<ImageButton>(R.id.ib_right)
                .setImageResource(R.mipmap.ic_ranking_list)

        findViewById<ImageButton>(R.id.ib_right).setDrawableTint(
                ContextCompat.getColor(this, R.color.grayTextColor)
        )
        findViewById<ImageButton>(R.id.ib_right).setOnClickListener {
            startActivity(CompanyRankingListActivity::class.java)
        }
        // Open the watchlist tab when it has entries, otherwise the first board tab
        viewModel.observe(this) {
            if (it.isOk()) {
                if (it.data?.size.biggerThan(0))
                    setTab(0)
                else
                    setTab(1)
            } else {
                setTab(1)
            }
        }
        // The observer is registered above, before this request, so the response reaches setTab.
        viewModel.getCollectedList(7, 1)
    }

    /**
     * Each call creates new fragments and a new adapter. Fragment i pairs with titles[i] in
     * bindTab, so the two lists must keep the same order and length. For example, index 0 shows
     * the "-1" list and index 1 shows the "040001" list.
     */
    private fun setTab(index: Int) {
        val fragments = mutableListOf<Fragment>()
        fragments += ListedCompanyListFragment.newInstance("-1")
        fragments += ListedCompanyListFragment.newInstance("040001")
        fragments += ListedCompanyListFragment.newInstance("040002")
        fragments += ListedCompanyListFragment.newInstance("040003")
        fragments += ListedCompanyListFragment.newInstance("040004")
        fragments += ListedCompanyListFragment.newInstance("040005")
        // The start page goes to the pager together with the adapter, so the requested tab is
        // shown without first showing page 0.
        findViewById<DefaultItemViewPager>(R.id.vp_content)
                .setAdapter(BasePagerAdapter(supportFragmentManager, fragments), index)
        // The limit equals the page count (6), so every page stays alive and switching tabs does
        // not rebuild a list.
        findViewById<DefaultItemViewPager>(R.id.vp_content).offscreenPageLimit = fragments.size

        // The titles are in the same order as the fragments above, so each title selects the list
        // at its own position.
        bindTab(mutableListOf("自选", "沪主板", "科创板", "深主板", "创业板", "北交所"), index)
    }

    /**
     * index is the page that is selected at start. It is used only to sync the indicator after
     * binding.
     */
    private fun bindTab(titles: List<String>, index: Int) {
        val commonNavigator = AutoMarginNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            // This index is the title's own position and shadows bindTab's index. Each click
            // listener captures it to jump to its page.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simpleTitleView = ScaleTransitionPagerTitleView(context, OtherScale = 1f)
                simpleTitleView.textSize = 16f
                simpleTitleView.text = titles[index]
                    simpleTitleView.normalColor = ContextCompat.getColor(context, R.color.grayTextColor)
                    simpleTitleView.selectedColor = ContextCompat.getColor(context, R.color.colorPrimary)
                simpleTitleView.setPadding(0, 0, 0, 0)
                simpleTitleView.setOnClickListener {
                    val vpContent = findViewById<DefaultItemViewPager>(R.id.vp_content)
                    // The guard skips setting the page when it is already current, which avoids a
                    // redundant selection.
                    if (vpContent.currentItem != index)
                        vpContent.currentItem = index
                }
                return simpleTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth (14dp) under every title,
                // whatever the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 14.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary))
                indicator.yOffset = UIUtil.dip2px(context, 7.0).toFloat()
                // The line's start edge moves with an accelerating interpolator and its end edge
                // with a decelerating one. The line stretches and then shrinks as it moves between
                // tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                return indicator
            }

        }
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // The binding forwards the pager's scroll and selection events to the indicator, so
        // swiping and tapping stay in sync.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator), findViewById<DefaultItemViewPager>(R.id.vp_content))
        // The binding reacts only to later page changes, so the start page is pushed to the
        // indicator directly.
        findViewById<MagicIndicator>(R.id.magicIndicator).onPageSelected(index)

    }
}
