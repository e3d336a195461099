/*
 * Shows a loading dialog while an AI report is generated from the body passed in through
 * newInstance. initView starts the request. On success, it refreshes the free count, posts a
 * success event and opens the report details. The dialog stays open until the count response
 * arrives. That response saves the new count and a timestamp to Prefs, then closes the dialog. A
 * failed generation shows its message and closes at once.
 */
package com.obrazo.capitalmanagement.ui.ai.dialog

import android.os.Bundle
import android.view.View

import org.koin.androidx.viewmodel.ext.android.viewModel

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.GenerateAiReportSuccessEvent
import com.obrazo.capitalmanagement.network.body.GenerateReportBody
import com.obrazo.capitalmanagement.ui.ai.AiReportDetailsActivity
import com.obrazo.capitalmanagement.viewmodel.ai.AiFreeCountViewModel
import com.obrazo.capitalmanagement.viewmodel.ai.GenerateAiReportViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast

/**
 * 生成中弹窗
 */

class GenerateDialog : BaseDialogFragment() {

    /**
     * Read lazily on first use in initViewModel. The `!!` throws if the dialog was built without
     * newInstance supplying "body".
     */
    private val body:GenerateReportBody by lazy { arguments?.getParcelable("body")!! }
    /**
     * Both flags fall back to false when there are no arguments.
     */
    private val isFromHome by lazy { arguments?.getBoolean("isFromHome") ?: false}
    private val isFromGeneratePage by lazy { arguments?.getBoolean("isFromGeneratePage") ?: false}

    private val aiFreeCountViewModel by viewModel<AiFreeCountViewModel>()

    private val generateAiReportViewModel by viewModel<GenerateAiReportViewModel>()

    companion object {
        // Only this factory fills the arguments bundle that the lazy fields read, so always create
        // the dialog through it.
        fun newInstance(body: GenerateReportBody, isFromHome: Boolean = false, isFromGeneratePage: Boolean = false): GenerateDialog {
            val dialog = GenerateDialog()
            val arguments = Bundle()
            arguments.putParcelable("body", body)
            arguments.putBoolean("isFromHome", isFromHome)
            arguments.putBoolean("isFromGeneratePage", isFromGeneratePage)
            dialog.arguments = arguments
            return dialog
        }
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        generateAiReportViewModel.observe(this){
            if (it.isOk()) {
                // A successful generation does not dismiss here; closing is left to the count
                // observer below.
                aiFreeCountViewModel.getReportCount()
                // If the response has no data, no event is posted and no screen opens, but the
                // count refresh still ends the dialog.
                it.data?.let{data->
                    Bus.post(GenerateAiReportSuccessEvent(data.id, data.reportType, data.createTime, body.companyId, body.mergeId, isFromHome))
                    AiReportDetailsActivity.start(requireContext(), data.id, isFromGeneratePage)
                }
            } else {
                // On failure the free count is not refreshed.
                showToast(it.msg)
                dismiss()
            }
        }
        generateAiReportViewModel.generateAiReport(body)

        // Any count response, successful or not, closes the dialog; only a successful one updates
        // Prefs.
        aiFreeCountViewModel.observe(this) {
            if (it.isOk()) {
                // Stored as a string under the key that GenerateAlertDialog reads, e.g. a count of
                // 2 becomes "2". The `!!` throws if a successful response carries no data.
                Prefs.save("leftFreeCount", it.data!!.leftFreeCount.toString())
                Prefs.save("AI_REPORT_FREE_COUNT_UPDATE_TIME", System.currentTimeMillis())
            }
            dismiss()
        }
    }

    override fun getDialogLayoutId() = R.layout.dialog_loading
}
