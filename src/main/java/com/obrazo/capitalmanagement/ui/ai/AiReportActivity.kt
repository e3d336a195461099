/*
 * Shows one AI report screen whose type is chosen by an integer passed through the launching
 * Intent. start stores that integer as the "index" extra. onCreate wires the back button and then
 * calls initTab. initTab reads the index, builds one AiHelperFragment for the matching ReportType,
 * sets the title and installs the pager adapter. bindTab builds a MagicIndicator tab strip for the
 * given titles and binds it to the same vp_content pager, so the pager must already be set up.
 */
package com.obrazo.capitalmanagement.ui.ai

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ReportType
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.custom.DefaultItemViewPager

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class AiReportActivity : BaseActivity(R.layout.activity_tab) {

    companion object{
        /**
         * Only 0, 1 and 2 select a report. Any other value matches no branch in initTab, which
         * leaves the pager with no fragments and the title unchanged.
         */
        fun start(context: Context,index:Int){
            val intent = Intent(context, AiReportActivity::class.java)
            intent.putExtra("index",index)
            context.startActivity(intent)
        }
    }

    /**
     * Deferred until its first use in initTab, when the activity's intent is available. A missing
     * extra yields 0, which shows the due-diligence report.
     */
    private val index by lazy { intent.getIntExtra("index",0) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }

        initTab()

    }

    private fun initTab(){
        val fragment = mutableListOf<Fragment>()

        // Each branch adds exactly one fragment, so the pager holds one page. For example, index 1
        // gives an M_AND_A fragment with its matching title.
        when(index){
            0 -> {
                fragment.add(AiHelperFragment.newInstance(ReportType.DUE_DILIGENCE))
                findViewById<TextView>(R.id.tv_title).text = "AI尽职调查"
            }
            1 -> {
                fragment.add(AiHelperFragment.newInstance(ReportType.M_AND_A))
                findViewById<TextView>(R.id.tv_title).text = "AI并购可研"
            }
            2 -> {
                fragment.add(AiHelperFragment.newInstance(ReportType.COMPANY_VALUE_ANALYSIS))
                findViewById<TextView>(R.id.tv_title).text = "AI投前分析"
            }
        }

        val adapter = BasePagerAdapter(supportFragmentManager,fragment)
        findViewById<DefaultItemViewPager>(R.id.vp_content).adapter = adapter
        // A limit equal to the fragment count keeps every page alive instead of letting the pager
        // destroy off-screen ones.
        findViewById<DefaultItemViewPager>(R.id.vp_content).offscreenPageLimit = fragment.size



    }

    /**
     * The index parameter shadows the activity's index property. It is the tab position to
     * highlight initially.
     */
    fun bindTab(titles: List<String>, index: Int) {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.textSize = 16f
                colorTransitionPagerTitleView.text = titles[index]
                colorTransitionPagerTitleView.normalColor =
                    ContextCompat.getColor(context, R.color.textColor)
                colorTransitionPagerTitleView.selectedColor =
                    ContextCompat.getColor(context, R.color.colorPrimary)
                val padding = UIUtil.dip2px(context, 10.0)
                colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0)
                // The captured index is this tab's position, so a tap moves the pager to the
                // matching page.
                colorTransitionPagerTitleView.setOnClickListener {
                    findViewById<DefaultItemViewPager>(R.id.vp_content).currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                // Zero width and height make the line invisible, so the selected tab is marked
                // only by the title's colour transition.
                linePagerIndicator.lineWidth = 0f
                linePagerIndicator.lineHeight = 0f
                return linePagerIndicator
            }
        }
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // After binding, pager scrolls and page changes drive the indicator's title colours.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magicIndicator),
            findViewById<DefaultItemViewPager>(R.id.vp_content)
        )

        // Position 0 is left to the indicator's initial state. For example, index 2 notifies the
        // indicator directly so tab 2 is highlighted, but the pager itself is not moved.
        if (index > 0) {
            findViewById<MagicIndicator>(R.id.magicIndicator).onPageSelected(index)
            findViewById<MagicIndicator>(R.id.magicIndicator).onPageScrolled(index, 0f, 0)
        }
    }

}
