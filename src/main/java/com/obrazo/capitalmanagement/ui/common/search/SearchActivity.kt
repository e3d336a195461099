/*
 * Builds a search screen whose layout and default category come from the integer "type" extra of
 * the launching intent. For ALL it creates a card-wrapped MagicIndicator and a
 * DefaultItemViewPager in code, then fills six pages whose titles and fragments are paired by
 * index. Any other type adds a single result fragment to the container instead. A popup list sets
 * chosenSearchType and the type label, switches which of two lazily built result fragments is
 * shown, and posts a KeywordChangedEvent with the current input. An EventBus subscriber moves the
 * pager to the page that matches a posted search type.
 */
package com.obrazo.capitalmanagement.ui.common.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.assist.bus.SelectSearchTypeEvent
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.custom.AutoMarginNavigator
import com.obrazo.capitalmanagement.ui.homepage.search.HomePageSearchAllResultFragment
import com.obrazo.capitalmanagement.ui.homepage.search.HomePageSearchByTypeResultFragment
import com.obrazo.capitalmanagement.ui.homepage.search.SearchExpertResultFragment
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.custom.DefaultItemViewPager
import com.brivilin.ultra.custom.DimPopupWindow
import com.brivilin.ultra.custom.ScaleTransitionPagerTitleView
import com.zhy.adapter.abslistview.ViewHolder

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lanrorel.mojito.tools.dp2px

import org.greenrobot.eventbus.Subscribe

class SearchActivity : BaseSearchActivity() {
    companion object {
        /**
         * These codes are written as the "type" extra. Other integers are also passed through
         * unchanged, for example 8 in onCreate and the code sent to
         * HomePageSearchByTypeResultFragment.
         */
        const val ALL = 11
        const val KNOWLEDGE = 12

        const val CAPITAL_OPERATION = 13

        const val EXPERT = 14

        const val COMPANY_AND_SUBSCRIPTION = 16

        /**
         * The extra key "type" must match the key the lazy type property reads.
         */
        fun getCallingIntent(context: Context, modelType: Int): Intent {
            return Intent(context, SearchActivity::class.java).apply {
                putExtra("type", modelType)
            }
        }
    }

    private lateinit var tab: MagicIndicator
    private lateinit var vpContent: DefaultItemViewPager

    private val searchResultFragment: SearchResultFragment by lazy {
        SearchResultFragment()
    }
    private val searchExpertResultFragment: SearchExpertResultFragment by lazy {
        SearchExpertResultFragment()
    }

    /**
     * If the extra is missing, type falls back to ALL, so the tabbed layout is built.
     */
    private val type: Int by lazy {
        intent.getIntExtra("type", ALL)
    }

    /**
     * True only for type 8. useAssociative returns the negation of this value.
     */
    private val isSearchUser: Boolean by lazy {
        type == 8
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The KNOWLEDGE and CAPITAL_OPERATION codes (4 and 2) are the first rows of their popup
        // lists, so they agree with setItemChecked(0). Any other type passes its own value through
        // as chosenSearchType.
        when (type) {
            KNOWLEDGE -> {
                chosenSearchType = 4
                findViewById<TextView>(R.id.tv_search_type).setText(R.string.viewpoint)
            }
            CAPITAL_OPERATION -> {
                chosenSearchType = 2
                findViewById<TextView>(R.id.tv_search_type).setText(R.string.capital)
            }
            else -> {
                chosenSearchType = type
                hideChooseType()
            }
        }
        if (type == 8)
            findViewById<EditText>(R.id.et_input).hint = "请输入用户名"
        initPopupWindow()
        // Only ALL builds the views in code. tab and vpContent are assigned in this branch alone.
        if (type == ALL) {
            findViewById<FrameLayout>(R.id.container).addView(CardView(this).apply {
                layoutParams = FrameLayout.LayoutParams(-1, -2)
                cardElevation = context.dp2px(8f).toFloat()
                tab = MagicIndicator(context)
                addView(tab.apply {
                    // The strip is 40dp tall. vpContent copies this height as its topMargin
                    // further down, so tab must exist first.
                    layoutParams = FrameLayout.LayoutParams(-1, context.dp2px(40))
                    setBackgroundResource(R.color.white)
                })
            })
            vpContent = DefaultItemViewPager(this).apply {
                layoutParams = FrameLayout.LayoutParams(-1, -1).apply {
                    // FrameLayout stacks its children at the top. Without this margin, the pager
                    // would sit under the card strip.
                    topMargin = tab.layoutParams.height
                }
                id = R.id.mi_tab
            }
            findViewById<FrameLayout>(R.id.container).addView(vpContent)
            initTab()
        } else {
            // The EXPERT case reuses the lazy searchExpertResultFragment, which is the same
            // instance the popup later shows or hides. Other types each get a fresh fragment.
            supportFragmentManager.beginTransaction()
                    .apply {
                        when (type) {
                            EXPERT -> {
                                add(R.id.container, searchExpertResultFragment)
                            }
                            COMPANY_AND_SUBSCRIPTION -> {
                                add(R.id.container, SearchCompanyAndSubscriptionResultFragment())
                            }
                            else -> {
                                add(R.id.container, HomePageSearchByTypeResultFragment.newInstance(type))
                            }
                        }
                    }
                    .commit()
        }
    }

    private fun initTab() {
        // Titles and fragments pair by position, so title i labels fragment i. onSelectSearchType
        // relies on this order, for example code 25 maps to index 2.
        val tabList = mutableListOf("综合", "公司", "选投", "资本机构", "个人", "案例")
        val fragmentList = mutableListOf<Fragment>(
                HomePageSearchAllResultFragment(),
                HomePageSearchByTypeResultFragment.newInstance(24),
                HomePageSearchByTypeResultFragment.newInstance(25),
                HomePageSearchByTypeResultFragment.newInstance(26),
                HomePageSearchByTypeResultFragment.newInstance(8),
                HomePageSearchByTypeResultFragment.newInstance(21))
        vpContent.adapter = BasePagerAdapter(supportFragmentManager, fragmentList)
        // The limit is 6, which covers every page on either side. All six fragments therefore stay
        // alive while the user swipes.
        vpContent.offscreenPageLimit = fragmentList.size
        bindTab(tabList)
    }

    private fun bindTab(list: MutableList<String>) {
        // The adapter reads titles for both the count and each label, so both come from the same
        // list.
        val titles = list
        val navigator = AutoMarginNavigator(this).apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return titles.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val colorTransitionPagerTitleView: ScaleTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                    colorTransitionPagerTitleView.textSize = 16f
                    colorTransitionPagerTitleView.text = titles[index]
                    colorTransitionPagerTitleView.normalColor = ContextCompat.getColor(context, R.color.grayTextColor)
                    colorTransitionPagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.colorPrimary)
                    colorTransitionPagerTitleView.setPadding(0, 0, 0, 0)
                    // A tap only changes the pager page. ViewPagerHelper.bind carries the change
                    // back to the indicator.
                    colorTransitionPagerTitleView.setOnClickListener { vpContent.currentItem = index }
                    return colorTransitionPagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context).apply {
                        // In MODE_EXACTLY the line is a fixed 14dp wide whatever the title width,
                        // and it is drawn 7dp up from the bottom.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineWidth = UIUtil.dip2px(context, 14.0).toFloat()
                        lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                        roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
                        setColors(ContextCompat.getColor(context, R.color.colorPrimary))
                        yOffset = UIUtil.dip2px(context, 7.0).toFloat()
                        startInterpolator = AccelerateInterpolator()
                        endInterpolator = DecelerateInterpolator(2.0f)
                    }
                    return indicator
                }
            }
        }
        tab.navigator = navigator
        // The indicator follows the pager's scroll and page changes only after this bind. Before
        // it, swipes do not move it.
        ViewPagerHelper.bind(tab, vpContent)
    }

    private fun initPopupWindow() {
        val content = LayoutInflater.from(this).inflate(R.layout.popup_search_type, null)
        val listView = content.findViewById<ListView>(R.id.lv_type)
        val list: MutableList<Pair<Int, String>>
        // Each pair holds a search code and its label. The KNOWLEDGE and CAPITAL_OPERATION lists
        // hold three entries each, and the default list holds seven, ending with 14.
        when (type) {
            KNOWLEDGE -> {
                list = mutableListOf(
                        Pair(4, getString(R.string.viewpoint)),
                        Pair(19, getString(R.string.program)),
                        Pair(5, getString(R.string.q_and_a)))
            }
            CAPITAL_OPERATION -> {
                list = mutableListOf(
                        Pair(2, getString(R.string.capital)),
                        Pair(3, getString(R.string.service)),
                        Pair(25, getString(R.string.business_demands)))
            }
            else -> {
                list = mutableListOf(
                        Pair(2, getString(R.string.capital)),
                        Pair(3, getString(R.string.service)),
                        Pair(25, getString(R.string.business_demands)),
                        Pair(4, getString(R.string.viewpoint)),
                        Pair(19, getString(R.string.program)),
                        Pair(5, getString(R.string.q_and_a)),
                        Pair(14, getString(R.string.expert)))
            }
        }
        listView.adapter = object : BaseListAdapter<Pair<Int, String>>(
                this,
                R.layout.item_search_type,
                list) {
            override fun convert(holder: ViewHolder?, item: Pair<Int, String>?, position: Int) {
                holder?.setText(R.id.tv_item, item?.second)
            }
        }
        // Row 0 is marked checked to match the category onCreate chose for KNOWLEDGE and
        // CAPITAL_OPERATION.
        listView.setItemChecked(0, true)
        listView.setOnItemClickListener { _, _, position, _ ->
            listView.post {
                popupWindow.dismiss()
            }
            // The tapped position indexes the same list that the adapter shows. For example, in
            // KNOWLEDGE row 2 gives code 5 and the q_and_a label.
            chosenSearchType = list[position].first
            findViewById<TextView>(R.id.tv_search_type).text = list[position].second
            // Code 14 switches to the expert fragment and any other code switches to
            // searchResultFragment. The isVisible check skips a transaction when the wanted
            // fragment is already showing.
            if (chosenSearchType == 14) {
                if (!searchExpertResultFragment.isVisible) {
                    supportFragmentManager.beginTransaction()
                            .show(searchExpertResultFragment)
                            .apply {
                                // The other fragment is hidden only when type is ALL.
                                if (type == ALL)
                                    hide(searchResultFragment)
                            }
                            .commit()
                }
            } else {
                if (!searchResultFragment.isVisible) {
                    supportFragmentManager.beginTransaction()
                            .show(searchResultFragment)
                            .apply {
                                if (type == ALL)
                                    hide(searchExpertResultFragment)
                            }
                            .commit()
                }
            }
            // The event carries the current input text together with the newly chosen code, so
            // results can refresh without retyping.
            Bus.post(KeywordChangedEvent(findViewById<EditText>(R.id.et_input).getTextString(), chosenSearchType))
        }
        // The popup wraps the content only after the list is fully set up. It is made focusable
        // and closes on an outside touch.
        popupWindow = DimPopupWindow(content)
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
    }

    override fun getHistoryKey(): String? {
        // Type 14 returns null. Every other type gets its own key, for example type 12 gives
        // "search_history_12".
        return if (14 == type) null else "search_history_$type"
    }

    // 切换到与搜索类型对应的标签页
    @Subscribe
    fun onSelectSearchType(event: SelectSearchTypeEvent) {
        // Codes map to the page order built in initTab, and both 22 and 26 go to index 3. Any
        // other code leaves the current page unchanged.
        when (event.searchType) {
            24 -> {
                vpContent.currentItem = 1
            }
            25 -> {
                vpContent.currentItem = 2
            }
            22 -> {
                vpContent.currentItem = 3
            }
            26 -> {
                vpContent.currentItem = 3
            }
            8 -> {
                vpContent.currentItem = 4
            }
            21 -> {
                vpContent.currentItem = 5
            }
        }
    }

    /**
     * Returns false only when type is 8.
     */
    override fun useAssociative(): Boolean = !isSearchUser
}
