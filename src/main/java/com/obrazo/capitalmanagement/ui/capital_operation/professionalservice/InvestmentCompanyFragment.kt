/*
 * Shows investment companies in two pager tabs, with a slide-down filter panel of investment
 * directions and a custom service button. initView wires the clicks, then initViewModel subscribes
 * to results and requests the direction config, and initTab builds the pager. The chosen filter
 * lives in checkedItemPosition and filterValue until confirm, which collapses the panel and posts
 * a FilterInvestmentCompanyEvent on Bus. expand and collapse share isAnimationing, so a tap during
 * a 300 ms animation is ignored. fl_shade visibility doubles as the expanded flag.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.fragment.app.Fragment

import cn.finalteam.rxgalleryfinal.anim.SlideInUnderneathAnimation
import cn.finalteam.rxgalleryfinal.anim.SlideOutUnderneathAnimation

import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.FilterInvestmentCompanyEvent
import com.obrazo.capitalmanagement.common.ext.bindAdjust
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetCustomServiceViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.utils.showToast
import com.zhy.adapter.abslistview.ViewHolder

import kotlinx.android.synthetic.main.fragment_invest_company.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class InvestmentCompanyFragment : BaseFragment(R.layout.fragment_invest_company) {
    internal val customCustomServiceViewModel by viewModel<GetCustomServiceViewModel>()
    internal val customServiceType = CustomServiceType.INVESTMENT_CIRCLE
    private val configViewModel by viewModel<GetConfigViewModel>()
    private var listSlideInAnimation: SlideInUnderneathAnimation? = null
    private var listSlideOutAnimation: SlideOutUnderneathAnimation? = null
    /**
     * -1 means no direction is selected; it always changes together with filterValue.
     */
    private var checkedItemPosition = -1
    private var filterValue: String? = null
    /**
     * Lazy because requireContext only works once the fragment is attached; the first access is in
     * initView. Items arrive later from configViewModel.
     */
    private val filterAdapter by lazy {
        object : BaseListAdapter<ConfigBean>(requireContext(), R.layout.item_investment_direction) {
            override fun convert(viewHolder: ViewHolder?, item: ConfigBean?, position: Int) {
                viewHolder?.setText(R.id.tv_content, item?.name)
            }
        }
    }
    /**
     * Set true when expand or collapse starts and cleared only in the animation's end listener.
     */
    private var isAnimationing = false

    override fun initView(view: View) {
        ib_custom_service.setOnClickListener {
            ifLogin {
                showLoading()
                customCustomServiceViewModel.getCustomService(customServiceType)
            }
        }
        // fl_shade stays VISIBLE until the slide-out ends, so a tap during collapse goes to
        // collapse again and is dropped by the guard.
        tv_filter.setOnClickListener {
            if (fl_shade.visibility == View.VISIBLE) {
                collapse()
            } else {
                expand()
            }
        }
        fl_shade.setOnClickListener { collapse() }
        gv_main_direction.adapter = filterAdapter
        // Tapping the checked item clears it. Example: with position 2 checked, tapping 2 gives -1
        // and null, while tapping 4 checks 4 and stores that item's typeId.
        filterAdapter.setOnItemClickListener { view, position ->
            tv_filter.isSelected = checkedItemPosition != position
            if (checkedItemPosition == position) {
                gv_main_direction.setItemChecked(position, false)
                checkedItemPosition = -1
                filterValue = null
            } else {
                gv_main_direction.setItemChecked(position, true)
                checkedItemPosition = position
                filterValue = filterAdapter.getItem(position).typeId
            }
        }
        btn_reset_filter.setOnClickListener {
            tv_filter.isSelected = false
            gv_main_direction.setItemChecked(checkedItemPosition, false)
            checkedItemPosition = -1
            filterValue = null
        }
        // Selections are not sent until confirm; filterValue may be null when nothing is chosen.
        btn_confirm_filter.setOnClickListener {
            collapse()
            Bus.post(FilterInvestmentCompanyEvent(filterValue))
        }
        initViewModel()
        initTab()
    }

    private fun initTab() {
        // Titles must stay in the same order as the fragments.
        val titles = mutableListOf(getString(R.string.all), getString(R.string.recommend))
        val fragments = mutableListOf<Fragment>(
            InvestmentCompanyListFragment.newInstance(1),
            InvestmentCompanyListFragment.newInstance(3)
        )
        // The order of fragments here fixes which title each tab shows.
        vp_content.adapter = BasePagerAdapter(this.childFragmentManager, fragments)
        // Keeps both list pages alive, so switching tabs does not rebuild them.
        vp_content.offscreenPageLimit = fragments.size
        tab.bindAdjust(titles, vp_content, false)
    }


    private fun initViewModel() {
        // Ends the loading shown by the custom service click, on both success and failure.
        customCustomServiceViewModel.observe(this) {
            dismissLoading()
            if (it.isOk()) {
                IMManager.startCustomServiceConversation(
                    requireContext(),
                    customServiceType,
                    it.data?.uid,
                    it.data?.name
                )
            } else {
                showToast(it.msg)
            }
        }


        configViewModel.observe(this) {
            if (it.isOk()) {
                // On failure the grid keeps whatever items it already had.
                filterAdapter.setItems(it.data)
            }
        }
        // Requested after the observers are attached, so the result has a subscriber.
        configViewModel.getConfig(ConfigRootId.INVESTMENT_DIRECTION)
    }

    private fun expand() {
        if (isAnimationing) return
        tv_filter.isActivated = true
        isAnimationing = true
        // Each animation object is built once and reused on later opens and closes.
        if (listSlideInAnimation == null) {
            listSlideInAnimation =
                SlideInUnderneathAnimation(ll_filter)
        }
        listSlideInAnimation!!.setDirection(3)
            .setDuration(300L)
            .setListener { isAnimationing = false }
            .animate()
        // The shade becomes visible before its fade starts, so the alpha animation can be seen.
        fl_shade.visibility = View.VISIBLE
        fl_shade.animate()
            .alphaBy(0f)
            .alpha(1f)
            .setDuration(300L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    private fun collapse() {
        if (isAnimationing) return
        tv_filter.isActivated = false
        isAnimationing = true
        if (listSlideOutAnimation == null) {
            listSlideOutAnimation =
                SlideOutUnderneathAnimation(ll_filter)
        }
        listSlideOutAnimation!!.setDirection(3)
            .setDuration(300L)
            .setListener {
                // Hiding only after the slide-out ends keeps the shade covering the content for
                // the whole 300 ms animation.
                fl_shade.visibility = View.GONE
                isAnimationing = false
            }
            .animate()
        fl_shade.animate()
            .alphaBy(1f)
            .alpha(0f)
            .setDuration(300L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }
}
