/*
 * A feedback-style dialog that asks for an AI report to be regenerated. The grid's config root is
 * chosen by reportType in getConfigId. Tapping a grid item prefills the text box with a prefix
 * plus the item name. onCommit checks that an item is checked, then sends reportId, the item's
 * typeId and the text to the view model. Its observer shows the message and, on success, posts a
 * RegenerateAiReportEvent and closes. reportType must be set before the views are built.
 */
package com.obrazo.capitalmanagement.ui.ai.dialog

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ReportType
import com.obrazo.capitalmanagement.assist.bus.RegenerateAiReportEvent
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.viewmodel.ai.RegenerateAiReportViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegenerateDialog : FeedBackDialog() {
    private val regenerateAiReportViewModel: RegenerateAiReportViewModel by viewModel()

    /**
     * Read by initView for the title wording and by getConfigId for the config root; null is
     * handled like any type other than due diligence or company value analysis.
     */
    var reportType: String? = null

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        v?.findViewById<TextView>(R.id.tv_title)?.text =
            getString(R.string.regenerateTitle, if (reportType.equals(ReportType.M_AND_A)) "补充完善" else "进一步了解")
        etContent?.hint = "请填写您想了解的内容"
        gvType?.numColumns = 3
        btnCommit?.text = "重新生成"

        gvType?.setOnItemClickListener { _, _, position, _ ->
            val item = typeAdapter.getItem(position) as ConfigBean
            // Only items under the third type's root get a position-based prefix: positions 0, 4
            // and 5 share one, position 1 has its own, and every other position (for example 2 or
            // 3) gets a third; other items all get the company-analysis prefix.
            if (item.typeId.startsWith(ConfigRootId.AI_REPORT_REGENERATE_TYPE_3))
                etContent?.setText(
                    (if (position == 0)
                        "请补充完善本次交易的"
                    else if (position == 1)
                        "请补充分析本次交易的"
                    else if (position == 4 || position == 5)
                        "请补充完善本次交易的"
                    else
                        "请详细分析本次交易的") + item.name)
            else
                etContent?.setText("请详细分析该公司的" + item.name)
            // Puts the cursor after the prefilled text so typing continues from there; empty or
            // null text gives 0.
            etContent?.setSelection(etContent?.text?.length ?: 0)

        }
    }

    override fun initViewModel() {
        // Runs for each regenerate result; the message is always shown, but the event with
        // reportId is posted and the dialog dismissed only when the result is ok.
        regenerateAiReportViewModel.observe(this) {
            showToast(it.msg)
            if (it.isOk) {
                Bus.post(RegenerateAiReportEvent(reportId)) //通知重新生成
                dismiss()
            }
        }
    }

    override fun onCommit() {
        // INVALID_POSITION means no grid item is checked, so nothing is sent.
        if (gvType?.checkedItemPosition == AdapterView.INVALID_POSITION) {
            showToast("请选择一项提示词")
            return
        }
        val typeId = typeAdapter.getItem(gvType?.checkedItemPosition ?: 0)?.typeId
        regenerateAiReportViewModel.regenerate(reportId!!, typeId!!, etContent?.text?.toString()!!)
    }

    override fun getConfigId(): String {
        return when (reportType) {
            ReportType.DUE_DILIGENCE -> ConfigRootId.AI_REPORT_REGENERATE_TYPE_1
            ReportType.COMPANY_VALUE_ANALYSIS -> ConfigRootId.AI_REPORT_REGENERATE_TYPE_2
            else -> ConfigRootId.AI_REPORT_REGENERATE_TYPE_3
        }
    }
}
