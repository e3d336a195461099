/*
 * Shows a paged list of AI analysis reports of one type, with an edit mode that gives each row a
 * checkbox for selecting reports to delete. The host screen drives it through editModel,
 * selectedAll, hasSelected and delete. The fragment reports back over Bus, posting
 * SelectAllReportEvent when the selection changes and ShowManageButtonEvent after a list load.
 * Checked rows are removed locally only after the delete request succeeds. When the user is not
 * logged in, refresh and getData skip the network and show an empty list.
 */
package com.obrazo.capitalmanagement.ui.ai

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.SelectAllReportEvent
import com.obrazo.capitalmanagement.assist.bus.ShowManageButtonEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.setChecked
import com.obrazo.capitalmanagement.network.model.AiReportBean
import com.obrazo.capitalmanagement.viewmodel.ai.AiReportHistoryViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.DeleteAiReportsViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.DateUtils
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 分析报告-标签-Fragment
 */
class AiReportHistoryFragment : BaseRecyclerViewFragment<AiReportBean>() {

    /**
     * Read by convert for every row, so changing it through editModel needs a full rebind.
     */
    private var showDelete = false

    private val listViewModel by viewModel<AiReportHistoryViewModel>()
    private val deleteViewModel by viewModel<DeleteAiReportsViewModel>()

    /**
     * Comes from the "type" argument set by newInstance and is force-unwrapped after a list load,
     * so the fragment must be built through newInstance.
     */
    private val reportType by lazy { arguments?.getString("type") }

    companion object {

        fun newInstance(reportType: String): AiReportHistoryFragment {
            val fragment = AiReportHistoryFragment()
            val bundle = Bundle()
            bundle.putString("type", reportType)
            fragment.arguments = bundle
            return fragment

        }

    }

    private val adapter =
        object : BaseAdapter<AiReportBean>(R.layout.item_ai_report_history) {
            override fun convert(holder: BaseViewHolder, item: AiReportBean) {
                holder.setVisible(R.id.cb_check, showDelete)
                holder.setGone(R.id.iv_red_point, showDelete)
                holder.setText(R.id.tv_report_name, item.title)
                // Prefers updateTime and falls back to createTime, showing only the date part.
                holder.setText(
                    R.id.tv_report_time,
                    DateUtils.formatDate(DateUtils.parse(item.updateTime ?: item.createTime), "yyyy-MM-dd")
                )
                holder.setChecked(R.id.cb_check, item.isChecked)
                // The isPressed check ignores changes made by setChecked during rebinding, so only
                // user taps update the item and post events.
                holder.getView<CheckBox>(R.id.cb_check).setOnCheckedChangeListener { button, b ->
                    if (button.isPressed) {
                        item.isChecked = b
                        // With three rows, two checked, tapping the third posts true; unchecking
                        // any row then posts false.
                        val selectedAll = data.all { it.isChecked }
                        Bus.post(SelectAllReportEvent(selectedAll))
                    }
                }
            }
        }

    override fun autoWhiteBackground(): Boolean = false

    override fun getAdapter(): BaseAdapter<AiReportBean> = adapter

    override fun initView(view: View) {
        super.initView(view)
        // Pull-to-refresh is off, so reloads only happen through refresh() calls.
        refreshLayout.isEnabled = false
        recyclerView.addItemDecoration(RecyclerViewDivider(requireContext(), R.drawable.divider_report_history, 1))
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as AiReportBean
            AiReportDetailsActivity.start(requireContext(), item.id, true)
        }
        // 获取列表结果
        listViewModel.observe(this) { result ->
            handleResult(result)
            if (result.isOk()) {
                val reportType = reportType!!
                // Tells the host whether to show the manage button for this report type.
                val hasReport = !adapter.isContentEmpty()
                Bus.post(ShowManageButtonEvent(reportType, hasReport))
            }
        }
        // 删除报告结果
        deleteViewModel.observe(this) { result ->
            dismissLoading()
            showToast(result.msg)
            if (result.isOk()) {
                // Checked rows are collected first and then removed, so the list is not changed
                // while it is being filtered.
                val deletes = adapter.data.filter { it.isChecked }
                deletes.forEach {
                    adapter.remove(it)
                }
                // If every visible row was deleted, reloading fetches more rows or shows the empty
                // state.
                if (adapter.isContentEmpty()) {
                    refresh()
                }
                // Clears the host's select-all state, since no remaining row is checked.
                Bus.post(SelectAllReportEvent(false))
            }
        }
    }

    override fun refresh() {
        // 未登录，显示空布局
        if (!App.isLogin()) {
            // Clearing before loadComplete makes a logged-out user see the empty layout rather
            // than old reports.
            adapter.clear()
            loadComplete()
        } else {
            super.refresh()
        }
    }

    override fun getData() {
        // 未登录，显示空布局
        if (!App.isLogin()) {
            loadComplete()
        } else {
            // Each new load resets the host's select-all state.
            Bus.post(SelectAllReportEvent(false))
            listViewModel.getList(pageIndex, reportType)
        }
    }

    /**
     * 进入编辑模式
     */
    fun editModel(isEdit: Boolean) {
        showDelete = isEdit
        adapter.notifyDataSetChanged()
    }

    /**
     * 删除
     */
    fun delete() {
        // Sends an empty list if nothing is checked, so callers can use hasSelected first.
        val ids = adapter.data.filter { it.isChecked }.map { it.id }
        deleteViewModel.deleteAiReports(ids)
        showLoading()
    }

    /**
     * 全选，取消全选
     */
    fun selectedAll(isChecked: Boolean) {
        // The rebind that follows sets checkboxes without a press, so no events are posted from
        // here.
        adapter.data.forEach { it.isChecked = isChecked }
        adapter.notifyDataSetChanged()
    }

    /**
     * 是否有选择报告
     */
    fun hasSelected(): Boolean {
        return adapter.data.any { it.isChecked }
    }

}
