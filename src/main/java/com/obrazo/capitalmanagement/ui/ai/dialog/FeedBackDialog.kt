/*
 * Shows a bottom-sheet dialog that collects typed feedback on an AI report. initView binds the
 * views, loads the feedback types for getConfigId() into a grid through configViewModel, and sends
 * submit clicks to onCommit. onCommit takes the checked grid item and the typed text and calls
 * feedbackViewModel.feedback. The observer set up in initViewModel shows the reply message and, on
 * success, posts AiReportFeedBackSuccessEvent with reportId and dismisses. reportId must be set
 * before submit, and subclasses can override the open methods to change the type list, the submit
 * step or the result handling.
 */
package com.obrazo.capitalmanagement.ui.ai.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.AiReportFeedBackSuccessEvent
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.viewmodel.ai.AIReportFeedbackViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.custom.SuperGridView
import com.brivilin.ultra.utils.showToast
import com.zhy.adapter.abslistview.ViewHolder

import org.koin.androidx.viewmodel.ext.android.viewModel

open class FeedBackDialog : BaseDialogFragment() {
    /**
     * The caller must assign this before submit, because onCommit dereferences it with !!. The
     * success event carries the same value.
     */
    var reportId: String? = null
    protected var btnCommit: Button? = null
    protected var gvType: SuperGridView? = null
    protected var etContent: EditText? = null

    protected val configViewModel: GetConfigViewModel by viewModel()
    protected val feedbackViewModel: AIReportFeedbackViewModel by viewModel()

    /**
     * Built lazily because requireContext() needs the fragment attached; the first access happens
     * in initView.
     */
    protected val typeAdapter: BaseListAdapter<ConfigBean> by lazy {
        object : BaseListAdapter<ConfigBean>(requireContext(), R.layout.item_ai_report_feedback_type) {
            override fun convert(viewHolder: ViewHolder, item: ConfigBean, position: Int) {
                viewHolder.setText(R.id.tv_type_name, item.name)
            }
        }
    }

    override fun getDialogLayoutId(): Int = R.layout.dialog_ai_report_feedback

    override fun isBottomStyle(): Boolean = true

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        val tvCount: TextView? = v?.findViewById(R.id.tv_feedback_count)
        btnCommit = v?.findViewById(R.id.btn_submit)
        gvType = v?.findViewById(R.id.gv_feedback_type)
        gvType?.adapter = typeAdapter
        etContent = v?.findViewById(R.id.et_feedback_content)
        etContent?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Updates after every edit, so 12 characters show "(12/100)". The 100 is only
                // display text here.
                tvCount?.text = "(${s?.length}/100)"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Only successful responses fill the grid with items; a failed response leaves it as it
        // was.
        configViewModel.observe(this) {
            if (it.isOk) {
                typeAdapter.setItems(it.data)
            }
        }
        configViewModel.getConfig(getConfigId())

        btnCommit?.setOnClickListener {
            onCommit()
        }

        // Called last in initView so a subclass override can register its own result observer.
        initViewModel()
    }

    open fun initViewModel() {
        feedbackViewModel.observe(this) {
            showToast(it.msg)
            if (it.isOk) {
                Bus.post(AiReportFeedBackSuccessEvent(reportId))
                dismiss()
            }
        }
    }

    open fun onCommit() {
        // INVALID_POSITION means nothing is checked. If gvType is null, the comparison is null
        // against INVALID_POSITION, so the else branch runs and takes item 0.
        val type = if (gvType?.checkedItemPosition == ListView.INVALID_POSITION) {
            showToast("请选择一项反馈类型")
            return
        } else {
            typeAdapter.getItem(gvType?.checkedItemPosition ?: 0)
        }

        val content = etContent?.text?.toString()
        // Each !! throws if its value is null: reportId if it was never set, the item's typeId, or
        // the text.
        feedbackViewModel.feedback(reportId!!, type?.typeId!!, content!!)
    }

    /**
     * Default type-list id; subclasses override it to load a different set of feedback types.
     */
    open fun getConfigId(): String = ConfigRootId.AI_REPORT_FEED_BACK_TYPE
}
