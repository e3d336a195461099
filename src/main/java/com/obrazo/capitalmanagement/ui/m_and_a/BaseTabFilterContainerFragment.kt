/*
 * Hosts two content pages in a tabbed pager and a sliding filter panel whose pages are bound by
 * FilterTabAdapter, with page 0 shown as the industry tree from IndustryAdapter. Selection state
 * lives in two places: each FilterItemModel's checkedPosition, and
 * checkedIndustryId/checkedIndustryName on this fragment, which the adapters read and write
 * directly. After each pick the adapters call selectTvFilter so tv_filter shows whether any filter
 * is active. Confirm turns that state into CommonFilterBean objects for the subclass's postEvent,
 * and reset clears it.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.fragment.app.Fragment

import cn.finalteam.rxgalleryfinal.anim.SlideInUnderneathAnimation
import cn.finalteam.rxgalleryfinal.anim.SlideOutUnderneathAnimation

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.bindAdjust
import com.obrazo.capitalmanagement.network.body.CommonFilterBean
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.network.model.FilterItemModel
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.utils.isEmpty
import com.zhy.adapter.abslistview.ViewHolder

import kotlinx.android.synthetic.main.fragment_m_and_a_tab_container.*

abstract class BaseTabFilterContainerFragment :
    BaseFragment(R.layout.fragment_m_and_a_tab_container) {
    // Builds the content pager and wires the panel's buttons; the filter pages themselves only
    // appear once setUpFilterData is called.
    override fun initView(view: View) {
        initTab()
        initFilters()
    }

    private var pagerAdapter: BasePagerAdapter? = null

    // Highlights tv_filter when any grid page has a checked option or an industry is chosen; with
    // every checkedPosition at -1 and an empty industry id it is unselected.
    fun selectTvFilter() {
        tv_filter.isSelected =
            filterAdapter.data.any { it.checkedPosition != -1 } || !isEmpty(
                checkedIndustryId
            )
    }

    // Holds the chosen third-level thirdTypeId, with empty meaning none; IndustryAdapter
    // highlights a first-level row by prefix match against it.
    internal var checkedIndustryId: String = ""

    internal var checkedIndustryName: String = ""

    // Set when a slide starts and cleared in its listener, so expand/collapse calls made
    // mid-animation are dropped.
    private var isAnimationing = false
    private var listSlideInAnimation: SlideInUnderneathAnimation? = null
    private var listSlideOutAnimation: SlideOutUnderneathAnimation? = null

    // Rebinds every industry row so the prefix highlight and nested checkboxes follow a changed
    // checkedIndustryId.
    fun refreshUI() {
        industryAdapter.notifyDataSetChanged()
    }

    private fun initFilters() {
        tv_filter.setOnClickListener {
            // Shade visibility doubles as the open flag: expand shows it at once, collapse hides
            // it only when the slide-out ends.
            if (fl_shade.visibility == View.VISIBLE) {
                collapse()
            } else {
                expand()
            }
        }
        fl_shade.setOnClickListener { collapse() }
        // Clears grid picks, the industry choice and every expanded industry row (isSelected is
        // the row's expanded flag), but neither posts an event nor closes the panel.
        btn_reset_filter.setOnClickListener {
            filterAdapter.data.forEach {
                it.checkedPosition = -1
            }
            filterAdapter.notifyDataSetChanged()
            checkedIndustryId = ""
            checkedIndustryName = ""
            industryAdapter.data.forEach {
                it.isSelected = false
            }
            industryAdapter.notifyDataSetChanged()
            tv_filter.isSelected = false
        }
        btn_confirm_filter.setOnClickListener {
            // Each page with a checked option yields one bean of its typeName, that option's
            // typeId and its operator; pages at checkedPosition 2 and -1 give one bean.
            val filters = filterAdapter.data.filter { it.checkedPosition != -1 }
            val bodies = filters.map {
                CommonFilterBean(
                    it.typeName,
                    it.items.get(it.checkedPosition).typeId,
                    it.operator
                )
            }.toMutableList()
            // The industry selection is sent under the first filter's type
            if (checkedIndustryId.isNotEmpty()) {
                // Index 0 is the page FilterTabAdapter renders as the industry tree.
                val filter = filterAdapter.data.get(0)
                bodies.add(CommonFilterBean(filter.typeName, checkedIndustryId, filter.operator))
            }
            postEvent(bodies)
            collapse()
        }
    }

    // Adds one radio button per model in list order, so a button's child index equals its pager
    // page index.
    protected fun setUpFilterData(data: List<FilterItemModel>) {
        data.forEach {
            filter_tab.addView(createRadioButton().apply {
                text = it.name
            })
        }
        // The click happens before the listener below is attached, so it only checks the first
        // button; the pager is already on page 0.
        filter_tab.getChildAt(0).performClick()
        filter_tab.setOnCheckedChangeListener { group, checkedId ->
            val index = group.indexOfChild(group.findViewById<View>(checkedId))
            vp_filter.setCurrentItem(index, true)
        }
        filterAdapter.setList(data)
        vp_filter.adapter = filterAdapter
        // Swiping is off, so only the radio strip changes the filter page.
        vp_filter.isUserInputEnabled = false
    }

    private fun createRadioButton(): RadioButton {
        return (LayoutInflater.from(requireContext())
            .inflate(R.layout.item_filter_title, null) as RadioButton).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    // The adapter keeps a reference to this fragment to reach industryAdapter and the selection
    // fields.
    protected val filterAdapter: BaseAdapter<FilterItemModel> by lazy { FilterTabAdapter(this) }

    private fun initTab() {
        // Titles and fragments pair by index, so both lists must stay in the same order.
        val titles = mutableListOf(getString(R.string.all), "AI推荐")
        val fragments = mutableListOf(getAllFragment(), getRecommendFragment())
        pagerAdapter = BasePagerAdapter(childFragmentManager, fragments)
        vp_content.adapter = pagerAdapter
        // With the limit equal to the page count (2), both content fragments stay alive when
        // switching tabs.
        vp_content.offscreenPageLimit = fragments.size
        tab.bindAdjust(titles, vp_content, false)
    }

    // Grid adapter for one filter page's options; isExpanded is fixed per instance, so
    // FilterTabAdapter builds a new one on each bind.
    class FilterItemAdapter(
        val context: Context,
        val data: FilterItemModel,
        var isExpanded: Boolean
    ) :
        BaseListAdapter<ConfigBean>(
            context,
            R.layout.item_investment_direction,
            data.items
        ) {
        override fun convert(viewHolder: ViewHolder?, item: ConfigBean?, position: Int) {
            viewHolder?.setText(io.rong.imkit.R.id.tv_content, item?.name)
        }

        override fun getCount(): Int {
            return if (!isExpanded) {
                // Collapsed pages show at most nine options: 12 options give 9, 5 give 5.
                if (mDatas.size <= 9) mDatas.size else 9
            } else {
                super.getCount()
            }
        }
    }

    // One shared instance is bound to page 0's RecyclerView, which lets refreshUI rebind it from
    // here.
    val industryAdapter: IndustryAdapter by lazy {
        IndustryAdapter(this)
    }

    open fun expand() {
        if (isAnimationing) return
        tv_filter.isActivated = true
        isAnimationing = true
        if (listSlideInAnimation == null) {
            listSlideInAnimation = SlideInUnderneathAnimation(ll_filter)
        }
        listSlideInAnimation!!.setDirection(3)
            .setDuration(300)
            .setListener {
                isAnimationing = false
            }
            .animate()
        fl_shade.visibility = View.VISIBLE
    }

    // The guard also drops a tv_filter tap during slide-out, when the shade is still visible.
    open fun collapse() {
        if (isAnimationing) return
        tv_filter.isActivated = false
        isAnimationing = true
        if (listSlideOutAnimation == null) {
            listSlideOutAnimation = SlideOutUnderneathAnimation(ll_filter)
        }
        listSlideOutAnimation!!.setDirection(3)
            .setDuration(300)
            .setListener {
                fl_shade.visibility = View.GONE
                isAnimationing = false
            }
            .animate()
    }

    // Subclasses receive the confirmed filters and supply the two content pages.
    abstract fun postEvent(bodies: List<CommonFilterBean>)
    abstract fun getAllFragment(): Fragment
    abstract fun getRecommendFragment(): Fragment
}
