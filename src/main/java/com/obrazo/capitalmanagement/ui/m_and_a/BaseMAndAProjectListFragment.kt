/*
 * Base list of M&A projects for subclasses: it owns the adapter, the view model and a filter list
 * seeded from the "key" and "value" arguments. initView sets these up and passes view model
 * results to handleResult. Two EventBus handlers then keep the loaded rows current: one removes
 * deleted projects, and the other writes due-diligence report details onto the matching row.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.view.View

import com.obrazo.capitalmanagement.ReportType
import com.obrazo.capitalmanagement.assist.bus.DeleteProjectEvent
import com.obrazo.capitalmanagement.assist.bus.GenerateAiReportSuccessEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.body.CommonFilterBean
import com.obrazo.capitalmanagement.network.model.MAndAProjectBean
import com.obrazo.capitalmanagement.ui.m_and_a.adapter.MAndAProjectAdapter
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndAProjectListViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.dp2Px

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseMAndAProjectListFragment : BaseRecyclerViewFragment<MAndAProjectBean>() {

    protected val viewModel by viewModel<MAndAProjectListViewModel>()

    /**
     * The JvmName rename stops this property's getter from clashing with the getAdapter() override
     * below.
     */
    @get:JvmName("getProjectAdapter")
    val adapter: BaseAdapter<MAndAProjectBean> = MAndAProjectAdapter()

    override fun getAdapter(): BaseQuickAdapter<MAndAProjectBean, BaseViewHolder> = adapter

    protected val filters: MutableList<CommonFilterBean> by lazy {
        arrayListOf()
    }

    override fun initView(view: View) {
        super.initView(view)
        // 筛选参数
        arguments?.getString("key")?.let {
            // An empty or missing key adds no filter. A non-empty key also needs a "value"
            // argument, or the !! throws. The third field is "0" for key MERGE_TYPE and "4" for
            // any other key.
            if (it.isNotEmpty()) {
                filters.add(
                    CommonFilterBean(
                        arguments?.getString("key")!!,
                        arguments?.getString("value")!!,
                        if ("MERGE_TYPE" == arguments?.getString("key")) "0" else "4"
                    )
                )
            }
        }
        recyclerView.addItemDecoration(LinearSpaceItemDecoration(requireContext().dp2Px(10f)))
        viewModel.observe(this) {
            handleResult(it)
        }
    }

    @Subscribe
    fun onDelete(event: DeleteProjectEvent) {
        // Rows are matched by id, and an unknown id removes nothing. Whenever the list ends up
        // empty, even if it was already empty, refresh() reloads it.
        adapter.data.indexOfFirst { it.id == event.id }.let {
            if (it != -1) {
                adapter.removeAt(it)
            }
        }
        if (adapter.itemCount == 0) {
            refresh()
        }
    }

    @Subscribe
    fun onEvent(event: GenerateAiReportSuccessEvent) {
        if (event.reportType != ReportType.DUE_DILIGENCE) {
            return
        }
        adapter.data.firstOrNull {
            it.id == event.mergeId
        }.let {
            it?.reportId = event.reportId
            it?.reportDate = event.createTime
            if (it != null) {
                // Adapter positions include header views, so a project at data index 2 with one
                // header is notified at position 3.
                adapter.notifyItemChanged(adapter.data.indexOf(it) + adapter.headerLayoutCount)
            }
        }
    }
}
