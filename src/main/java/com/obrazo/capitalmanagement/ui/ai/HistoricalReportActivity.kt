/*
 * Shows a paged list of AI reports that can be filtered by report type, with a manage mode for
 * selecting and deleting several reports at once. The radio buttons set the type and refresh the
 * list, and getData passes pageIndex and type to the list view model, whose results go to
 * handleResult. Each bean's isChecked flag is the one shared selection state: row checkboxes, the
 * select-all box and the delete step all read or write it. A confirmed delete sends the checked
 * ids to the delete view model, and a success removes those rows from the adapter.
 */
package com.obrazo.capitalmanagement.ui.ai

import android.graphics.Typeface
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ReportType
import com.obrazo.capitalmanagement.common.ext.setChecked
import com.obrazo.capitalmanagement.network.model.AiReportBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.viewmodel.ai.AiReportHistoryViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.DeleteAiReportsViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.showToast
import net.lanrorel.mojito.tools.CommonExt
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoricalReportActivity : BaseRecyclerViewActivity<AiReportBean>(R.layout.activity_historical_report) {
    private val listViewModel by viewModel<AiReportHistoryViewModel>()
    private val deleteViewModel by viewModel<DeleteAiReportsViewModel>()
    /**
     * Read by convert on every bind, so any change must be followed by notifyDataSetChanged before
     * rows show or hide their checkboxes.
     */
    private var showDelete = false
    /**
     * Null is the "all" filter that rb_all maps to; it is passed unchanged to getList.
     */
    private var type: String? = null

    private val adapter = object : BaseAdapter<AiReportBean>(R.layout.item_historical_report) {
        override fun convert(holder: BaseViewHolder, item: AiReportBean) {
            holder.setGone(R.id.checkBox, !showDelete)
            holder.setText(io.rong.imkit.R.id.tv_title,item.title)
            // When updateTime is null, createTime is shown instead.
            holder.setText(R.id.tv_time, "生成时间：${item.updateTime ?: item.createTime}")
            holder.setChecked(R.id.checkBox, item.isChecked)
            val checkBox: CheckBox = holder.getView(R.id.checkBox)
            // The setChecked call above can fire the listener left on a recycled view from an
            // earlier item, and the isPressed guard below makes that call a no-op.
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                // Only react to changes made by the user, not by rebinding
                if (checkBox.isPressed) {
                    item.isChecked = isChecked
                    // With three rows where two are checked, checking the third sets select-all to
                    // true, and unchecking any row sets it to false. This change is not a press,
                    // so the select-all listener ignores it.
                    val allChecked = data.all { it.isChecked }
                    findViewById<CheckBox>(R.id.cb_select_all).isChecked = allChecked
                }
            }
        }
    }

    override fun getAdapter(): BaseQuickAdapter<AiReportBean, BaseViewHolder> = adapter

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right).setText("管理")
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            showDelete = !showDelete
            findViewById<FrameLayout>(R.id.ll_delete_bar).visibility =
                if (showDelete) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_right).setText(if (showDelete) "退出管理" else "管理")
            // Rebinds every row so convert applies the new showDelete value.
            getAdapter().notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // With nothing checked, a toast is shown and no dialog opens.
            if (hasSelected().not()) {
                showToast("请选择要删除的报告")
                return@setOnClickListener
            }
            AlertDialogFactory.getInstance(
                this@HistoricalReportActivity, "确定要删除吗？"
            ) { dialog, which ->
                val list =
                    adapter.data.filter { it.isChecked }.map { it.id }
                // The ids are gathered when the dialog is confirmed, so they reflect the selection
                // at that moment.
                deleteViewModel.deleteAiReports(list)
                // The loading indicator is dismissed in the delete observer, whether or not the
                // delete succeeded.
                showLoading()
            }.show()
        }
        // Ignores changes that are not presses, such as those from a row's handler or from
        // getData, so they do not overwrite each row's selection.
        findViewById<CheckBox>(R.id.cb_select_all).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            adapter.data.forEach { it.isChecked = isChecked }
            adapter.notifyDataSetChanged()
        }
        recyclerView.addItemDecoration(
            LinearSpaceItemDecoration(
                CommonExt.dp2px(this, 10), true, true
            )
        )
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as AiReportBean
            AiReportDetailsActivity.start(this, item.id)
        }
        initTypes()
        initViewModel()
    }

    private fun initTypes() {
        // Each button maps to the report type string that becomes the list filter.
        mapOf(
            findViewById<RadioButton>(R.id.rb_all) to null,
            findViewById<RadioButton>(R.id.rb_analysis) to ReportType.COMPANY_VALUE_ANALYSIS,
            findViewById<RadioButton>(R.id.rb_due_diligence) to ReportType.DUE_DILIGENCE,
            findViewById<RadioButton>(R.id.rb_reasoning) to ReportType.M_AND_A
        ).forEach { (rb, reportType) ->
            setupRadioButtonListener(rb, reportType)
        }
    }

    private fun setupRadioButtonListener(rb: RadioButton, reportType: String?) {
        rb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                try {
                    // type is set before refresh so the new fetch uses the chosen filter.
                    type = reportType
                    refresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // This runs for both checked and unchecked events, so only the selected button is
            // bold.
            buttonView.setTypeface(null, if (isChecked) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private fun initViewModel() {
        listViewModel.observe(this) {
            handleResult(it)
        }
        deleteViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk) {
                // filter returns a new list, so rows are removed from the adapter without changing
                // the list being iterated.
                adapter.data.filter { item -> item.isChecked }.forEach { bean ->
                    adapter.remove(bean)
                }
                // Deleting every loaded row leaves an empty list, so the list is fetched again to
                // show any reports that remain on the server.
                if (adapter.data.isEmpty()) {
                    refresh()
                }
            }
        }
    }

    override fun getTitleText(): CharSequence = getString(R.string.my_historical_report)

    override fun getData() {
        // Cleared on each fetch because newly loaded rows start out unchecked.
        findViewById<CheckBox>(R.id.cb_select_all).setChecked(false)
        // pageIndex is the paging position held by the base activity.
        listViewModel.getList(pageIndex, type)
    }

    private fun hasSelected(): Boolean {
        return adapter.data.any { it.isChecked }
    }

}
