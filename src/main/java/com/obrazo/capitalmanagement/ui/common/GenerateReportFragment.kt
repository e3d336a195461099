/*
 * Hosts the report-generation screen for one report type. The type is passed in through the
 * fragment arguments. The fragment shows a welcome hint picked by that type, then embeds an
 * AiHelperFragment for the same type in its container.
 */
package com.obrazo.capitalmanagement.ui.common

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ReportType
import com.obrazo.capitalmanagement.ui.ai.AiHelperFragment
import com.brivilin.ultra.base.BaseFragment

class GenerateReportFragment : BaseFragment(R.layout.fragment_generate_report) {

    private var selectedReportType = ReportType.COMPANY_VALUE_ANALYSIS


    override fun initView(view: View) {
        // If there are no arguments, or no "type" entry, the type falls back to
        // COMPANY_VALUE_ANALYSIS.
        selectedReportType = arguments?.getString("type") ?: ReportType.COMPANY_VALUE_ANALYSIS
        // A type that matches none of the three branches leaves the hint empty.
        requireView().findViewById<TextView>(R.id.tv_hint).text  = when (selectedReportType) {
            ReportType.COMPANY_VALUE_ANALYSIS -> "欢迎来到智投页面！智小资可以帮你生成所关注公司的投前预期分析报告。"
            ReportType.DUE_DILIGENCE ->  "欢迎来到并购页面！智小资可以帮你生成所关注公司的初步尽职调查报告。"
            ReportType.M_AND_A -> "欢迎来到并购页面！智小资可以帮你生成拟开展并购项目的初步论证分析报告。"
            else -> ""
        }

        // The child fragment manager restores its fragments when the fragment is recreated.
        // Checking the container first stops a second AiHelperFragment from being stacked on the
        // restored one.
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction().apply {
                add(R.id.container, AiHelperFragment.newInstance(selectedReportType))
            }.commit()
        }
    }

    companion object {
        /**
         * Stores the type under "type", the key that initView reads back. The value lives in the
         * arguments, so it survives recreation.
         */
        fun newInstance(reportType: String): GenerateReportFragment {
            val fragment = GenerateReportFragment()
            val bundle =Bundle()
            bundle.putString("type",reportType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
