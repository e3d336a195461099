/*
 * Builds a tabbed screen of interactive messages: six InteractiveMessageFragment pages, each made
 * with its own integer argument, sit in a view pager, and a MagicIndicator tab strip shows one
 * title per page. The pages and titles are paired only by list position, so their order must
 * match. onCreate sets the pager adapter first and then calls bindTab, which builds the tab strip
 * and binds it to the same pager. Tapping a tab selects its page, and swiping the pager moves the
 * indicator line.
 */
package com.obrazo.capitalmanagement.ui.message.interactive_message

import android.content.Context
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.R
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
 * 互动信息
 */
class InteractiveMessageActivity : BaseActivity(R.layout.activity_tab) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //返回
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).setText(R.string.interactive_message)

        // Each fragment gets a different integer, and position i here is the page shown for
        // titles[i]. For example, index 1 pairs newInstance(14) with the fans title.
        val pageFragments = mutableListOf<Fragment>(
            InteractiveMessageFragment.newInstance(0),
            InteractiveMessageFragment.newInstance(14),
            InteractiveMessageFragment.newInstance(12),
            InteractiveMessageFragment.newInstance(10),
            InteractiveMessageFragment.newInstance(23),
            InteractiveMessageFragment.newInstance(13)
        )

        val titles = mutableListOf(
            getString(R.string.all),
            getString(R.string.fans),
            getString(R.string.thumb_up),
            getString(R.string.comment),
            getString(R.string.communicate_viewpoint),
            getString(R.string.invite_communicate)
        )

        findViewById<DefaultItemViewPager>(R.id.vp_content).let {
            it.adapter = BasePagerAdapter(supportFragmentManager, pageFragments)
        }
        // With a limit equal to the page count (6), every page counts as within range of any
        // selected page, so the pager keeps all six fragments alive once they are built.
        findViewById<DefaultItemViewPager>(R.id.vp_content).offscreenPageLimit = pageFragments.size

        bindTab(titles)
    }

    /**
     * Builds the tab strip from titles, attaches it to the indicator view, and binds it to the
     * pager. It relies on the pager adapter already being set in onCreate.
     */
    private fun bindTab(titles: MutableList<String>) {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count comes from titles, not pageFragments, so both lists must keep the
                // same length.
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.normalColor =
                    ContextCompat.getColor(context, R.color.grayTextColor)
                simplePagerTitleView.selectedColor =
                    ContextCompat.getColor(context, R.color.colorPrimary)
                // Converts 9dp to pixels for the screen density and applies it only to the left
                // and right sides.
                val padding9Dp = UIUtil.dip2px(context, 9.0)
                simplePagerTitleView.setPadding(padding9Dp, 0, padding9Dp, 0)
                simplePagerTitleView.setOnClickListener {
                    // The captured index is used directly as the page position, which works only
                    // because titles and pages share the same order.
                    findViewById<DefaultItemViewPager>(R.id.vp_content).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY keeps the line at the fixed lineWidth of 14dp instead of sizing it
                // to the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 14.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary))
                indicator.yOffset = UIUtil.dip2px(context, 7.0).toFloat()
                // The two ends of the line use different interpolators, so during a swipe one end
                // leads and the other trails, and the line stretches before it settles.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magicIndicator).setNavigator(commonNavigator)

        // Forwards the pager's scroll and page-change events to the indicator, which keeps the
        // line and the selected title in step with swipes.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magicIndicator),
            findViewById<DefaultItemViewPager>(R.id.vp_content)
        )
    }
}
