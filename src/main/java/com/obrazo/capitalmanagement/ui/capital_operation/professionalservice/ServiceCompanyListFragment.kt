/*
 * Shows a paged list of service companies with a sort toggle and an optional investment-direction
 * filter panel. The options are loaded through configViewModel into filterAdapter. A tap on an
 * option updates checkedItemPosition and filterValue, and confirming collapses the panel and calls
 * refresh. getData then builds a RecommendCompanyBody from typeId, sortType, pageIndex and
 * filterValue, and sends it to one of two viewModel calls. The panel and its shade slide and fade
 * together, and isAnimationing blocks a second expand or collapse while one is running.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RadioGroup

import cn.finalteam.rxgalleryfinal.anim.SlideInUnderneathAnimation
import cn.finalteam.rxgalleryfinal.anim.SlideOutUnderneathAnimation

import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.TypeId
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.body.CommonFilterBean
import com.obrazo.capitalmanagement.network.body.RecommendCompanyBody
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceCompanyListViewModel
import com.brivilin.ultra.utils.isEmpty

import kotlinx.android.synthetic.main.fragment_service_company_list.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 中介服务 - 服务公司列表
 */
class ServiceCompanyListFragment : BaseServiceCompanyListFragment(R.layout.fragment_service_company_list)
    , RadioGroup.OnCheckedChangeListener {

    /**
     * Read lazily from the arguments set in newInstance; getData force-unwraps it, so the fragment
     * needs a "typeId" argument.
     */
    private val typeId by lazy { arguments?.getString("typeId") }

    private val isDeliver by lazy { arguments?.getBoolean("isDeliver") ?: false }

    /**
     * Sort code sent with each request: 1 for newest, 3 for recommended, as set in
     * onCheckedChanged.
     */
    private var sortType = 1

    private val viewModel: ServiceCompanyListViewModel by viewModel()

    private val configViewModel: GetConfigViewModel by viewModel()

    /**
     * Null means no filter; kept in step with checkedItemPosition, where -1 means no option is
     * checked.
     */
    private var filterValue: String? = null

    private var checkedItemPosition = -1

    private val filterAdapter: InvestmentDirectionAdapter by lazy { InvestmentDirectionAdapter(requireContext()) }

    /**
     * Set true when a slide starts and cleared in that animation's listener, so taps during the
     * 300 ms run are ignored.
     */
    private var isAnimationing: Boolean = false

    /**
     * Both slide animations are created on first use and then reused.
     */
    private var listSlideOutAnimation: SlideOutUnderneathAnimation? = null

    private var listSlideInAnimation: SlideInUnderneathAnimation? = null


    override fun initView(view: View) {
        super.initView(view)

        // Only INVEST shows the filter button and only IPO hides the action bar; other types keep
        // the layout defaults.
        when (typeId) {
            TypeId.INVEST -> tv_filter.visibility = View.VISIBLE
            TypeId.IPO -> fl_action_bar.visibility = View.GONE
            else -> {
            }
        }

        rg_sort.setOnCheckedChangeListener(this)

        // The shade is VISIBLE from the start of expand until the end of collapse, so its
        // visibility tells whether the panel is open.
        tv_filter.setOnClickListener {
            if (fl_shade.visibility == View.VISIBLE) {
                collapse()
            } else {
                expand()
            }
        }

        fl_shade.setOnClickListener {
            collapse()
        }

        gv_main_direction.adapter = filterAdapter
        // Tapping the checked option clears it: with option 2 checked, tapping 2 gives position -1
        // and a null filter, while tapping 4 checks 4 and takes item 4's typeId.
        filterAdapter.setOnItemClickListener { _, idx ->
            tv_filter.isSelected = checkedItemPosition != idx
            if (checkedItemPosition == idx) {
                gv_main_direction.setItemChecked(idx, false)
                checkedItemPosition = -1
                filterValue = null
            } else {
                gv_main_direction.setItemChecked(idx, true)
                checkedItemPosition = idx
                filterValue = filterAdapter.getItem(idx).typeId
            }

        }


        // Clears the selection without refreshing; the list keeps its results until confirm is
        // pressed.
        btn_reset_filter.setOnClickListener {
            tv_filter.isSelected = false
            gv_main_direction.setItemChecked(checkedItemPosition, false)
            checkedItemPosition = -1
            filterValue = null
        }

        btn_confirm_filter.setOnClickListener {
            collapse()
            refresh()
            recyclerView.smoothScrollToPosition(0)
        }


        viewModel.observe(this) {
            handleResult(it)
        }

        configViewModel.observe(this) {
            // Only a successful result replaces the options; a failure leaves the adapter
            // unchanged.
            if (it.isOk()) {
                filterAdapter.setItems(it.data)
            }
        }

        configViewModel.getConfig(ConfigRootId.INVESTMENT_DIRECTION)



    }

    private fun expand() {
        if (isAnimationing) return

        // isActivated marks the panel as open, while isSelected marks that a filter option is
        // chosen.
        tv_filter.isActivated = true


        isAnimationing = true

        if (listSlideInAnimation == null) {
            listSlideInAnimation = cn.finalteam.rxgalleryfinal.anim.SlideInUnderneathAnimation(ll_filter)
        }
        listSlideInAnimation!!
            .setDirection(3)
            .setDuration(300)
            .setListener { isAnimationing = false }
            .animate()

        // The shade is shown before its fade-in so the animation is visible.
        fl_shade.visibility = View.VISIBLE
        fl_shade.animate()
            .alphaBy(0f)
            .alpha(1f)
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()

    }

    private fun collapse() {
        if (isAnimationing) return

        tv_filter.isActivated = false

        isAnimationing = true

        if (listSlideOutAnimation == null) {
            listSlideOutAnimation = cn.finalteam.rxgalleryfinal.anim.SlideOutUnderneathAnimation(ll_filter)
        }
        listSlideOutAnimation!!
            .setDirection(3)
            .setDuration(300)
            .setListener {
                // The shade is hidden only after the slide ends, so its fade-out can be seen.
                fl_shade.visibility = View.GONE
                isAnimationing = false
            }
            .animate()

        fl_shade.animate()
            .alphaBy(1f)
            .alpha(0f)
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    /**
     * True only for the deliver list with typeId "040".
     */
    override fun showCode() = isDeliver && "040" == typeId

    /**
     * Requests 20 items per page and adds a single MAJOR_INVESTMENT_DIRECTION filter only when
     * filterValue.isEmpty() is false; the deliver and normal lists share the same body.
     */
    override fun getData() {
        if (isDeliver) {
            viewModel.getDeliverCompany(
                RecommendCompanyBody(
                    typeId!!,
                    sortType,
                    pageIndex,
                    20,
                    if (filterValue.isEmpty()) null else arrayOf(CommonFilterBean("MAJOR_INVESTMENT_DIRECTION", filterValue!!))
                )
            )
        } else {
            viewModel.getCompany(
                RecommendCompanyBody(
                    typeId!!,
                    sortType,
                    pageIndex,
                    20,
                    if (filterValue.isEmpty()) null else arrayOf(CommonFilterBean("MAJOR_INVESTMENT_DIRECTION", filterValue!!))
                )
            )
        }
    }

    /**
     * Any other id leaves sortType unchanged, but refresh still runs.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_newest -> sortType = 1 //最新
            R.id.rb_recommend -> sortType = 3 //推荐
        }
        refresh()
    }

    companion object {
        /**
         * @param isDeliver 是否是委托列表
         */
        fun newInstance(
            typeId: String, isDeliver: Boolean = false
        ): ServiceCompanyListFragment =
            ServiceCompanyListFragment().also {
                // These keys must match the ones read by the typeId and isDeliver lazy properties.
                it.arguments = Bundle().apply {
                    putString("typeId", typeId)
                    putBoolean("isDeliver", isDeliver)
                }
            }
    }
}
