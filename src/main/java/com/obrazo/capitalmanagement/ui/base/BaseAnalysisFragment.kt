/*
 * An abstract base for AI chat screens that shows an AI analysis above the chat list. initView
 * first runs the parent setup, then inflates a header and a footer and adds both to chatAdapter.
 * It registers an observer on the analysis view model, and only then calls startAnalysis, which
 * each subclass implements. The observer hides the header's progress bar and shows either the
 * prefixed result with company and rule links or the error message.
 */
package com.obrazo.capitalmanagement.ui.base

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.viewmodel.ai.AiAnalysisCaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * AI 解析
 */
abstract class BaseAnalysisFragment : BaseAiChatFragment() {
    protected val analysisViewModel: AiAnalysisCaseViewModel by viewModel()

    /**
     * Null until initView inflates it; kept so subclasses can reach the footer afterwards.
     */
    protected var footer: View? = null

    override fun initView(view: View) {
        super.initView(view)
        //添加头部

        val header = LayoutInflater.from(requireContext())
            .inflate(R.layout.header_ai_analysis, this.view!!.findViewById<RecyclerView>(R.id.rv_chat), false)
        chatAdapter.addHeaderView(header)
        // A transparent highlight plus LinkMovementMethod lets link spans in the header text
        // respond to taps.
        header.findViewById<TextView>(R.id.tv_content).highlightColor = Color.TRANSPARENT //长按后背景透明
        header.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance() //文本可点击

        footer = LayoutInflater.from(requireContext())
            .inflate(R.layout.footer_ai_anaysis, this.view!!.findViewById<RecyclerView>(R.id.rv_chat), false)
        chatAdapter.addFooterView(footer!!)
        analysisViewModel.observe(this) {
            header.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            if (it.isOk) {
                val result = "智小资为您解析：" + it.data
                header.findViewById<TextView>(R.id.tv_content).text = result //添加内容
                // Both link passes receive the same prefixed string that was just set as the text,
                // not the raw it.data.
                matchCompanyLinks(result, textView = header.findViewById<TextView>(R.id.tv_content))
                matchRuleLinks(result, textView = header.findViewById<TextView>(R.id.tv_content))
            } else
                header.findViewById<TextView>(R.id.tv_content).text = it.msg
        }
        // Called last, so the header, footer and observer all exist before a subclass starts the
        // analysis.
        startAnalysis()
    }

    /**
     * 解析
     */
    abstract fun startAnalysis()
}
