/*
 * Popup menu of five M&A shortcuts: one opens the rules lookup screen, and four open the service
 * company list for brokerage, legal, audit or valuation firms. All five entries share onClick as
 * their listener, which starts the matching activity and then dismisses the popup. contactSc
 * separately looks up the restructuring customer service account and opens a chat with it.
 */
package com.obrazo.capitalmanagement.ui.m_and_a.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil

import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.TypeId
import com.obrazo.capitalmanagement.databinding.PopupMAndAMoreBinding
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.HttpCallBack
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.getCustomServiceId
import com.obrazo.capitalmanagement.network.model.CustomServiceBean
import com.obrazo.capitalmanagement.ui.base.BasePopupWindow
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.ServiceCompanyListActivity
import com.obrazo.capitalmanagement.ui.homepage.checkrules.CheckRulesActivity

/**
 * M&A项目更多弹窗
 */
class MAndAMorePopupWindow(cxt: Context) : BasePopupWindow(cxt), View.OnClickListener {

    private lateinit var binding: PopupMAndAMoreBinding

    override fun initView(): View {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_m_and_a_more, null, false)
        binding.tvLeaningLaw.setOnClickListener(this)
        binding.tvBrokerage.setOnClickListener(this)
        binding.tvLawyer.setOnClickListener(this)
        binding.tvAccounting.setOnClickListener(this)
        binding.tvEvaluate.setOnClickListener(this)
        return binding.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_leaning_law -> {
                startActivity(CheckRulesActivity::class.java)
            }
            // Each branch passes a Chinese title for the list screen together with the TypeId that
            // selects the firm category.
            R.id.tv_brokerage -> { // 证券
                startActivity(ServiceCompanyListActivity.getCallingIntent(v.context, "证券机构", TypeId.BROKERAGE))
            }
            R.id.tv_lawyer -> { // 法律
                startActivity(ServiceCompanyListActivity.getCallingIntent(v.context, "法律机构", TypeId.LAWYER))
            }
            R.id.tv_accounting -> { // 审计
                startActivity(ServiceCompanyListActivity.getCallingIntent(v.context, "审计机构", TypeId.AUDIT))
            }
            R.id.tv_evaluate -> { // 评估
                startActivity(ServiceCompanyListActivity.getCallingIntent(v.context, "评估机构", TypeId.EVALUATE))
            }
        }
        // Runs for every click, including a null view or an unmatched id, so the popup closes
        // whether or not an activity was started.
        dismiss()
    }

    private fun contactSc() {
        // The chat opens only when the result is ok. uid and name are read with safe calls, so
        // null data is passed on as nulls, and a failed result does nothing.
        getCustomServiceId(CustomServiceType.RESTRUCTURING, object : HttpCallBack<HttpResult<CustomServiceBean>> {
            override fun onResult(result: HttpResult<CustomServiceBean>) {
                if (result.isOk) {
                    IMManager.startCustomServiceConversation(context, CustomServiceType.RESTRUCTURING, result.data?.uid, result.data?.name)
                }
            }
        })
    }

}
