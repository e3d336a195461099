/*
 * Shows one paged company list for a type id, built on BaseServiceCompanyListFragment, which
 * provides the adapter, recyclerView, pageIndex and refresh. getData chooses one of three
 * view-model requests from isDeliver and typeId, and each result goes through handleResult,
 * observed in initView. The sort order is kept in sortType, which the radio group or refresh(Int)
 * can change before the list reloads.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.company

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnCollectChangedEvent
import com.obrazo.capitalmanagement.assist.bus.Scroll2TopEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.body.RecommendCompanyBody
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.BaseServiceCompanyListFragment
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceCompanyListViewModel
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class ListedCompanyListFragment : BaseServiceCompanyListFragment(), RadioGroup.OnCheckedChangeListener {

    companion object {
        /**
         * The arguments are stored in a Bundle so they are available again when the fragment is
         * recreated. isDeliver defaults to false.
         */
        fun newInstance(typeId: String, isDeliver: Boolean = false): ListedCompanyListFragment {
            val bundle = Bundle().apply {
                putString("typeId", typeId)
                putBoolean("isDeliver", isDeliver)
            }
            return ListedCompanyListFragment().apply { arguments = bundle }
        }
    }

    /**
     * newInstance always stores typeId, and getData relies on this when it uses typeId!!.
     */
    private val typeId: String? by lazy { arguments?.getString("typeId") }
    private val isDeliver by lazy { arguments?.getBoolean("isDeliver") ?: false }
    private val viewModel: ServiceCompanyListViewModel by viewModel()

    override fun showCode(): Boolean = true

    override fun useLazy(): Boolean = true

    private var sortType = 7 // 默认按涨幅排序

    override fun initView(view: View) {
        super.initView(view)
        adapter.showListedCompanyPreference = CommonCompanyAdapter.ABSOLUTE
        // The view model's results for every request kind are delivered through handleResult.
        viewModel.observe(this) { handleResult(it) }
    }

    /**
     * Requests use pages of 20. The collected-list branch sends only sortType and pageIndex, not
     * typeId.
     */
    override fun getData() {
        if (isDeliver) {
            // 已投递的公司列表
            viewModel.getDeliverCompany(
                RecommendCompanyBody(
                    typeId!!,
                    sortType,
                    pageIndex,
                    20
                )
            )
        } else {
            // 获取我收藏的列表需要走不同的请求方式
            if (typeId == "-1") {
                viewModel.getCollectedList(sortType, pageIndex)
            } else {
                viewModel.getCompany(
                    RecommendCompanyBody(
                        typeId!!,
                        sortType,
                        pageIndex,
                        20
                    )
                )
            }
        }
    }

    /**
     * An unmatched checkedId keeps the current sortType but still reloads.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_code_asc -> sortType = 4
            R.id.rb_code_desc -> sortType = 5
            R.id.rb_increase -> sortType = 7
        }
        refresh()
    }

    /**
     * In the "-1" list, a collect event with isCollect equal to 1 reloads the whole list. Any
     * other case goes to the base handling.
     */
    override fun onCollect(event: OnCollectChangedEvent) {
        if (event.isCollect == 1 && typeId == "-1") {
            refresh()
        } else {
            super.onCollect(event)
        }
    }

    fun refresh(sortType: Int) {
        this.sortType = sortType
        // childCount counts attached rows, so an empty list skips the scroll.
        if (recyclerView.childCount > 0) {
            recyclerView.smoothScrollToPosition(0)
        }
        refresh()
    }

    @Subscribe
    fun onClickScroll2Top(event: Scroll2TopEvent) {
        // The handler acts only for type 3, only while this fragment is resumed, and only when the
        // adapter has content. Among the cached pages, this limits the response to one in the
        // resumed state.
        if (event.type == 3 && isResumed && adapter.isContentEmpty().not()) {
            recyclerView.smoothScrollToPosition(0)
            refresh()
        }
    }

}
