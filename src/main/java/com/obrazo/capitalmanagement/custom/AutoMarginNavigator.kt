/*
 * Lays out a fixed row of pager titles so that together they span the full screen width. After the
 * superclass attach step, it measures each title's text, plus a right-hand drawable and its
 * padding where one is set. It then gives the two outer ends a fixed 16dp margin and shares the
 * leftover width equally between neighbouring titles. setAdapter only delegates, so the margin
 * pass runs solely from onAttachToMagicIndicator.
 */
package com.obrazo.capitalmanagement.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.custom.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lanrorel.mojito.tools.CommonExt

class AutoMarginNavigator(context: Context) : CommonNavigator(context) {

    override fun setAdapter(adapter: CommonNavigatorAdapter) {
        super.setAdapter(adapter)
    }

    /**
     * The margin pass runs after the superclass's own attach logic, so it measures the children
     * the container holds at that point.
     */
    override fun onAttachToMagicIndicator() {
        super.onAttachToMagicIndicator()
        autoFillPadding()
    }

    // Spreads the remaining screen width evenly as margins between the titles
    private fun autoFillPadding() {

        // Passing this as root attaches the inflated layout to the navigator and returns the
        // navigator itself, so the lookup below searches the whole navigator and takes the first
        // view with that id.
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.pager_navigator_layout_no_scroll, this)
        val titleContainer = rootView.findViewById<LinearLayout>(R.id.title_container)

        val titles = titleContainer.childCount
        var totalOccupyWidth = 0f
        for (i in 0 until titles) {
            // Every child must be a ScaleTransitionPagerTitleView; any other child makes this cast
            // throw ClassCastException.
            val pagerTitleView = titleContainer.getChildAt(i) as ScaleTransitionPagerTitleView
            // Index 2 of compoundDrawables is the right drawable; with one, a 100px text, 24px
            // icon and 8px padding occupy 132px.
            val drawable = pagerTitleView.compoundDrawables[2]
            if (drawable != null) {
                val textWidth = pagerTitleView.paint.measureText(pagerTitleView.text.toString())
                val drawablePadding = pagerTitleView.compoundDrawablePadding
                val drawableWidth = drawable.intrinsicWidth
                val sumWidth = textWidth + drawableWidth + drawablePadding
                totalOccupyWidth += sumWidth
            } else {
                val textWidth = pagerTitleView.paint.measureText(pagerTitleView.text.toString())
                totalOccupyWidth += textWidth
            }
        }

        // Converted to pixels, this 16dp is the margin on the far left and far right, and is
        // reserved twice below.
        val baseSpace = CommonExt.dp2px(context, 16)

        // The screen width from displayMetrics is used rather than the navigator's own width, and
        // remainSpace is negative when the titles alone exceed it.
        val remainSpace = resources.displayMetrics.widthPixels - totalOccupyWidth.toInt() - baseSpace * 2
        // Each gap between two titles is two margins, so there are count - 1 gaps. Example: 1080px
        // screen, 600px of titles, baseSpace 48 gives 384px; with 4 pages that is 384 / 3 / 2 =
        // 64. Integer division; with fewer than two pages there is no gap and the margin is 0.
        val margin = if ((adapter?.count ?: 0) > 1) remainSpace / ((adapter?.count ?: 0) - 1) / 2 else 0

        for (i in 0 until titleContainer.childCount) {
            val view = titleContainer.getChildAt(i)
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

            // With a single child both conditions hold, so it gets baseSpace on both sides.
            val leftMargin = if (i == 0) baseSpace else margin
            val rightMargin = if (i == (titleContainer.childCount - 1)) baseSpace else margin

            layoutParams.leftMargin = leftMargin
            layoutParams.rightMargin = rightMargin
            // Reassigning layoutParams requests a new layout so that the changed margins take
            // effect.
            view.layoutParams = layoutParams
        }
    }
}
