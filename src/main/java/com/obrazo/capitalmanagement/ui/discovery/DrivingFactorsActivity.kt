/*
 * Shows why one company's stock hit its limit, and offers a button that generates a company value
 * analysis report. Input arrives either as a serialized UserPublishedBean under "data" or as
 * separate string extras; the two start overloads write these two forms. onCreate copies whichever
 * form is present into the same fields and then builds the content text. That text is a notice
 * sentence (with a company link) or a fallback sentence, followed by a fixed disclaimer that
 * styles its report-link phrase.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ReportType
import com.obrazo.capitalmanagement.common.ext.dealCompanyLink
import com.obrazo.capitalmanagement.common.ext.makeItBold
import com.obrazo.capitalmanagement.network.model.CapitalVisionBean
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.ai.dialog.AiReportGenerater
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.isEmpty

/**  AI投前分析 -> 驱动因素 */
class DrivingFactorsActivity : BaseActivity(R.layout.activity_driving_factors) {
    /**
     * Lazy, so the intent is read only once the activity exists; the nullable cast gives null when
     * no "data" extra was put.
     */
    private val data: UserPublishedBean? by lazy { intent.getSerializableExtra("data") as UserPublishedBean? }
    private var companyId: String? = null
    private var companyName: String? = null
    private var stockAbbreviation: String? = null
    private var reportId: String? = null
    private var hitTopNotice: String? = null    // 驱动原因

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bean takes priority: when it is present, the separate extras are ignored even if
        // they were also supplied.
        if (data != null) {
            companyId = data?.id
            companyName = data?.companyName
            stockAbbreviation = data?.stockAbbreviation
            reportId = data?.reportId
            hitTopNotice = data?.hitTopNotice
        } else {
            companyId = intent.getStringExtra("id")
            companyName = intent.getStringExtra("companyName")
            stockAbbreviation = intent.getStringExtra("stockAbbreviation")
            reportId = intent.getStringExtra("reportId")
            hitTopNotice = intent.getStringExtra("hitTopNotice")
        }

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "AI投前分析"
        findViewById<Button>(R.id.btn_analyse).setOnClickListener {
            // companyId must be present and numeric: !! throws when it is null, and toInt throws
            // on text such as "12a".
            AiReportGenerater.start(
                this,
                ReportType.COMPANY_VALUE_ANALYSIS,
                companyId!!.toInt(),
                companyName = companyName,
                reportId = reportId
            )
        }
        // The same disclaimer is appended after whichever notice is chosen below.
        val bottomBright =
            "您如果需要更详尽的分析，请点击下方“查阅AI分析报告”。股市有风险，投资需谨慎。"
        val subString = "查阅AI分析报告"


        val spannableStringContent = SpannableStringBuilder(bottomBright)

        // makeItBold is given the phrase to style inside the disclaimer builder, which is built
        // once and then appended.
        spannableStringContent.makeItBold(subString)
        findViewById<TextView>(R.id.tv_content).highlightColor = Color.TRANSPARENT
        // Clickable spans in the text respond to taps only with LinkMovementMethod set; the
        // transparent highlight hides the colour shown on press.
        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()

        if (!isEmpty(hitTopNotice)) {
            // For a notice "X" the text becomes "智小资认为：X。" plus a newline, so the disclaimer
            // starts on its own line.
            val textNotice = "智小资认为：$hitTopNotice。\n"
            val noticeContent = SpannableStringBuilder(textNotice)
            // The linked company is built from this screen's fields, so a missing id throws here
            // during onCreate, before the button is ever tapped.
            noticeContent.dealCompanyLink(
                mutableListOf(
                    CapitalVisionBean.Company(
                        companyId!!,
                        companyName,
                        stockAbbreviation,
                        true,
                        null,
                        null
                    )
                ),
                this
            )
            noticeContent.append(spannableStringContent)
            findViewById<TextView>(R.id.tv_content).text = noticeContent
        } else {
            // No trailing newline here, so the disclaimer continues on the same line as the
            // fallback sentence.
            val textNotice = "智小资暂未查询到其涨停的驱动因素。"
            val noticeContent = SpannableStringBuilder(textNotice)
            noticeContent.append(spannableStringContent)
            findViewById<TextView>(R.id.tv_content).text = noticeContent
        }

    }

    companion object {
        /**
         * @param data id 必须非空
         */
        fun start(context: Context, data: UserPublishedBean) {
            val starter = Intent(context, DrivingFactorsActivity::class.java)
            starter.putExtra("data", data)
            context.startActivity(starter)
        }

        /**
         * The extra keys must match the ones read in onCreate's else branch; a null argument is
         * stored and read back as null.
         */
        fun start(
            context: Context,
            id: String,
            companyName: String?,
            stockAbbreviation: String?,
            reportId: String?,
            hitTopNotice: String?
        ) {

            val intent = Intent(context, DrivingFactorsActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("companyName", companyName)
            intent.putExtra("stockAbbreviation", stockAbbreviation)
            intent.putExtra("reportId", reportId)
            intent.putExtra("hitTopNotice", hitTopNotice)
            context.startActivity(intent)
        }
    }
}
