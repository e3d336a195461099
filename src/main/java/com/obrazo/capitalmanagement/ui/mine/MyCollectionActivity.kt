/*
 * Shows the user's collections inside a pager under a title bar with a back button that closes the
 * screen. onCreate fills the pager with one MyCollectionFragment for ObjectType.DISCUSS. bindTab
 * can add a MagicIndicator tab strip on top of that same pager. It builds one scaling title per
 * string plus a sliding underline, and links the strip to the pager in both directions. The strip
 * is matched to the pages by position, so the titles must follow the order of the fragment list.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.content.Context
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.ObjectType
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
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

class MyCollectionActivity : BaseActivity(R.layout.activity_tab) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_title).setText(com.obrazo.capitalmanagement.R.string.my_collection)

        // Pages appear in the order they are added to this list, and its size also sets how many
        // neighbouring pages are kept alive.
        var tempFragmentList = mutableListOf<Fragment>()

        with(tempFragmentList){
            add(MyCollectionFragment.newInstance(ObjectType.DISCUSS))
        }

        findViewById<DefaultItemViewPager>(R.id.vp_content).adapter = BasePagerAdapter(supportFragmentManager, tempFragmentList)
        // With a limit equal to the page count, every page stays in memory while the user swipes.
        // With the single fragment here the limit is 1.
        findViewById<DefaultItemViewPager>(R.id.vp_content).offscreenPageLimit = tempFragmentList.size
    }

    private fun bindTab(titles: List<String>){
        val tempNavigator=CommonNavigator(this)
        tempNavigator.adapter=object :CommonNavigatorAdapter(){
            override fun getCount(): Int {
                return titles.size
            }

            // index is the title's position in titles. Tapping the title selects the pager page
            // with the same index.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val tempTitleView=ScaleTransitionPagerTitleView(context)
                tempTitleView.textSize=16f
                tempTitleView.text=titles[index]
                tempTitleView.normalColor=ContextCompat.getColor(context,com.obrazo.capitalmanagement.R.color.grayTextColor)
                tempTitleView.selectedColor=ContextCompat.getColor(context,com.obrazo.capitalmanagement.R.color.colorPrimary)
                // 9dp is turned into pixels for the current screen density and applied as both
                // left and right padding, which widens the tap area.
                val tempPadding=UIUtil.dip2px(context,9.00)
                tempTitleView.setPadding(tempPadding,0,tempPadding,0)
                tempTitleView.setOnClickListener {
                    findViewById<DefaultItemViewPager>(R.id.vp_content).currentItem = index
                }
                return tempTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val tempIndicator=LinePagerIndicator(context)
                // MODE_EXACTLY gives the line the fixed lineWidth of 14dp, whatever the width of
                // the title text.
                tempIndicator.mode=LinePagerIndicator.MODE_EXACTLY
                tempIndicator.lineWidth=UIUtil.dip2px(context,14.00).toFloat()
                tempIndicator.lineHeight=UIUtil.dip2px(context,2.00).toFloat()
                tempIndicator.roundRadius=UIUtil.dip2px(context,1.00).toFloat()
                tempIndicator.setColors(ContextCompat.getColor(context,com.obrazo.capitalmanagement.R.color.colorPrimary))
                tempIndicator.yOffset=UIUtil.dip2px(context,7.00).toFloat()
                // An accelerating start and a decelerating end make the line's two edges move at
                // different speeds during a swipe, so the line stretches and then shrinks.
                tempIndicator.startInterpolator= AccelerateInterpolator()
                tempIndicator.endInterpolator= DecelerateInterpolator(2f)
                return tempIndicator
            }

        }
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator=tempNavigator
        // Forwards the pager's scroll and selection events to the indicator, so swiping moves the
        // underline. Taps use the click listeners set in getTitleView.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.magicIndicator),findViewById<DefaultItemViewPager>(R.id.vp_content))
    }

}
