/*
 * Hosts a stock analysis screen and chat for one item, with its id, company id and company name
 * passed in through the fragment arguments. The arguments are read lazily, so they resolve on
 * first use after the fragment is created. initView shows the footer report button, which starts
 * an AI company value analysis report for the company. startAnalysis sends the id to the shared
 * analysis view model. Chat messages go to the base chat path plus "/ipoChat", and each one
 * carries the id and the typed text.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ReportType
import com.obrazo.capitalmanagement.network.body.ChatStockBody
import com.obrazo.capitalmanagement.ui.ai.dialog.AiReportGenerater
import com.obrazo.capitalmanagement.ui.base.BaseAnalysisFragment

class AnalysisStockFragment : BaseAnalysisFragment() {

    companion object {
        fun newInstance(id: String, companyId: Int, companyName: String): AnalysisStockFragment {
            return AnalysisStockFragment().apply {
                val bundle = Bundle().apply {
                    putString("id", id)
                    putInt("companyId", companyId)
                    putString("companyName", companyName)
                }
                arguments = bundle
            }
        }
    }

    private val id by lazy { arguments?.getString("id") }

    /**
     * getInt falls back to 0 when the key is absent, so this is null only when there are no
     * arguments at all.
     */
    private val companyId by lazy { arguments?.getInt("companyId") }

    private val companyName by lazy { arguments?.getString("companyName") }

    override fun initView(view: View) {
        super.initView(view)
        val footerView = footer
        footerView?.findViewById<Button>(R.id.btn_report)?.run {
            visibility = View.VISIBLE
            setOnClickListener {
                // companyId and companyName are passed as nullable values, read from the arguments
                // at click time.
                AiReportGenerater.start(requireContext(), ReportType.COMPANY_VALUE_ANALYSIS, companyId, companyName)
            }
        }
    }

    override fun startAnalysis() {
        // A lazy delegated property can't be smart-cast, which is why !! follows the null check;
        // with no id, no analysis request is made.
        if (id != null) analysisViewModel.analysisStock(id!!)
    }

    override fun chatPath() = super.chatPath() + "/ipoChat"

    override fun buildChatBody(text: String): Any {
        return ChatStockBody(id, text)
    }
}
