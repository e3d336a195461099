/*
 * Routes a request either to generate a new AI report or to open an existing one. start packs its
 * arguments into one GenerateReportBody. Without a reportId it checks, in order, the stored free
 * count, a company name or id, and for M_AND_A a target company; it shows a toast and returns at
 * the first failed check, otherwise it opens GenerateDialog through showGenerateDialog. With a
 * reportId it opens GenerateAlertDialog with the same body instead.
 */
package com.obrazo.capitalmanagement.ui.ai.dialog

import android.content.Context

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ReportType
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.body.GenerateReportBody
import com.obrazo.capitalmanagement.utlis.isAllNull
import com.brivilin.ultra.currentActivity
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast

object AiReportGenerater {

    /**
     * 生成AI研报或查看AI研报的入口
     *
     * @param reportId 已生成的AI研报的id，如果没有则自动生成
     * @param isFromGeneratePage 是否来自生成页面
     */
    @IfLogin
    fun start(
        context: Context,
        typeId: String,
        companyId: Int? = null,
        companyName: String? = null,
        destCompanyId: Int? = null,
        destCompanyName: String? = null,
        keyContent: String? = null,
        mergeId: String? = null,
        reportId: String? = null,
        companyNameHint: String? = null,
        isFromGeneratePage: Boolean = false
    ) {
        val body = GenerateReportBody(
            typeId,
            companyId,
            companyName,
            mergeId,
            destCompanyId,
            destCompanyName,
            keyContent
        )

        if (reportId.isNullOrEmpty()) {
            // The count is stored as a string, and only the exact string "0" stops generation; a
            // missing key falls back to "0" and is blocked too.
            val leftFreeCount = Prefs.getString("leftFreeCount", "0")
            if (leftFreeCount == "0") {
                showToast(R.string.no_free_count, 1)
                return
            }

            if (isAllNull(companyName, companyId)) {
                showToast(companyNameHint ?: "请输入公司名称或证券代码")
                return
            }

            if (typeId == ReportType.M_AND_A && isAllNull(destCompanyName, destCompanyId)) {
                showToast("请输入拟收购的公司名称")
                return
            }

            // The second argument becomes true whenever a companyNameHint was supplied, so passing
            // a hint marks the call as coming from home.
            showGenerateDialog(body, !companyNameHint.isEmpty(), isFromGeneratePage)
        } else {
            GenerateAlertDialog(context, reportId, body).show()
        }
    }

    fun showGenerateDialog(
        body: GenerateReportBody,
        isFromHome: Boolean = false,
        isFromGeneratePage: Boolean = false
    ) {
        val dialog = GenerateDialog.newInstance(body, isFromHome, isFromGeneratePage)
        // The !! throws if currentActivity() returns null, and supportFragmentManager needs that
        // activity to be a FragmentActivity.
        dialog.show(currentActivity()!!.supportFragmentManager, "GenerateDialog")
    }
}
