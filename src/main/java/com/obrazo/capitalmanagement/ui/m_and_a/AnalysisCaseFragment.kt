/*
 * Analysis fragment for one case: it keeps the case id in its arguments, starts the case analysis
 * with that id, and sends chat text as a ChatVisionBody to the base chat path plus "/visionChat".
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.os.Bundle

import com.obrazo.capitalmanagement.network.body.ChatVisionBody
import com.obrazo.capitalmanagement.ui.base.BaseAnalysisFragment

class AnalysisCaseFragment: BaseAnalysisFragment() {
    companion object {
        fun newInstance(id: String) = AnalysisCaseFragment().apply {
            arguments = Bundle().also {
                it.putString("id", id)
            }
        }
    }

    private val id by lazy {
        arguments?.getString("id")
    }

    override fun buildChatBody(text: String): Any = ChatVisionBody(
        id,
        text
    )

    override fun chatPath(): String {
        return super.chatPath() + "/visionChat"
    }

    override fun startAnalysis() {
        // A null id, from missing arguments, skips the analysis request.
        id?.let {
            analysisViewModel.analysisCase(it)
        }
    }
}
