/*
 * Extension functions that give a MagicIndicator a tab strip driven by a ViewPager, in three
 * styles that differ in title view class, text size, colours, padding and the size and offset of
 * the underline. Each builds a CommonNavigator whose adapter creates one title view per entry in
 * titles, plus a single LinePagerIndicator. Clicking a title sets the pager's current item. The
 * navigator is set on the indicator before ViewPagerHelper.bind, which then forwards the pager's
 * page events to it. The two variants with an index parameter can push an initial selection into
 * the indicator right after binding.
 */
package com.obrazo.capitalmanagement.common.ext

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.custom.ScaleTransitionPagerTitleView
import io.rong.imkit.utilities.RongUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Builds colour-fading titles at 18sp that go from grey to the text colour, with a 3dp-tall
 * underline that is indicatorWidth dp wide (26 by default).
 */
fun MagicIndicator.bind(titles: List<String>, viewPager: ViewPager, spacing: Double = 10.0, indicatorWidth: Double = 26.0) {
    val commonNavigator = CommonNavigator(context)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount() = titles.size

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val view = ColorTransitionPagerTitleView(context)
            view.textSize = 18f
            view.text = titles[index]
            view.normalColor = ContextCompat.getColor(context, R.color.grayTextColor)
            view.selectedColor = ContextCompat.getColor(context, R.color.textColor)
            // Padding is spacing dp on both sides, 10 by default.
            val padding = UIUtil.dip2px(context, spacing)
            view.setPadding(padding, 0, padding, 0)
            view.setOnClickListener {
                // index is this title's adapter position, so tapping title 2 moves the pager to
                // page 2, and the pager's callback then moves the underline.
                viewPager.currentItem = index
            }
            return view
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            // MODE_EXACTLY draws the line at the fixed lineWidth rather than at the title's width.
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.lineWidth = UIUtil.dip2px(context, indicatorWidth).toFloat()
            indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
            indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
            indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary))
            // The start and end edges use different interpolators, so they move at different rates
            // during a swipe and the line stretches, then shrinks, between tabs.
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(2.0f)
            return indicator
        }
    }
    // The navigator must be in place before bind, because the helper forwards pager scroll and
    // selection events to the indicator, which hands them on to its navigator.
    this.navigator = commonNavigator
    ViewPagerHelper.bind(this, viewPager)
}

/**
 * Builds scaling titles at 16sp. Adjust mode spreads the titles across the available width instead
 * of letting them scroll. An index other than -1 preselects that tab.
 */
fun MagicIndicator.bindAdjust(titles: List<String>, viewPager: ViewPager, adjust: Boolean = true, indicatorWidth: Double = 14.0, index: Int = -1) {
    val commonNavigator = CommonNavigator(context)
    commonNavigator.isAdjustMode = adjust
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount() = titles.size

        // This index parameter shadows the function's index; inside the adapter it is the title's
        // position.
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val view = ScaleTransitionPagerTitleView(context)
            view.textSize = 16f
            view.text = titles[index]
            view.normalColor = ContextCompat.getColor(context, R.color.textColor)
            view.selectedColor = ContextCompat.getColor(context, R.color.colorPrimary)
            val padding = UIUtil.dip2px(context, 9.0)
            view.setPadding(padding, 0, padding, 0)
            view.setOnClickListener {
                viewPager.currentItem = index
            }
            return view
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.lineWidth = UIUtil.dip2px(context, indicatorWidth).toFloat()
            indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
            indicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
            indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary))
            indicator.yOffset = UIUtil.dip2px(context, 6.0).toFloat()
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(2.0f)
            return indicator
        }
    }
    this.navigator = commonNavigator
    ViewPagerHelper.bind(this, viewPager)
    // Calling onPageSelected, then onPageScrolled with offset 0, marks the tab as selected and
    // places the underline under it immediately, without waiting for a pager callback. Passing -1
    // skips this and leaves whatever state the pager reports.
    if (index != -1) {
        this.onPageSelected(index)
        this.onPageScrolled(index, 0f, 0)
    }
}

/**
 * Main-tab variant with white titles and a white underline, 15dp padding, and an optional icon on
 * the first title.
 */
fun MagicIndicator.bindMainTab(vp_content: ViewPager, titles: List<String>, index: Int = -1, iconRes: Int? = null) {
    val commonNavigator = CommonNavigator(context)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount() = titles.size

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val view = ScaleTransitionPagerTitleView(context)
            view.textSize = 18f
            view.text = titles[index]
            view.normalColor = ContextCompat.getColor(context, R.color.white)
            view.selectedColor = ContextCompat.getColor(context, R.color.white)
            val padding = UIUtil.dip2px(context, 15.0)
            view.setPadding(padding, 0, padding, 0)
            view.setOnClickListener {
                vp_content.currentItem = index
            }
            // Only the title at position 0 gets the icon, placed on its left.
            if (index == 0 && iconRes != null) {
                val drawable = ContextCompat.getDrawable(context, iconRes)
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // 23dp square first. A null drawable leaves the title without an icon.
                drawable?.setBounds(0, 0, RongUtils.dip2px(23f), RongUtils.dip2px(23f))
                view.setCompoundDrawables(drawable, null, null, null)
            }
            return view
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.lineWidth = UIUtil.dip2px(context, 16.0).toFloat()
            indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
            indicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
            indicator.setColors(ContextCompat.getColor(context, R.color.white))
            indicator.yOffset = UIUtil.dip2px(context, 8.0).toFloat()
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(2.0f)
            return indicator
        }
    }
    this.navigator = commonNavigator
    ViewPagerHelper.bind(this, vp_content)
    // Applies the same preselection as bindAdjust.
    if (index != -1) {
        this.onPageSelected(index)
        this.onPageScrolled(index, 0f, 0)
    }
}
