package com.obrazo.capitalmanagement.ui.base

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.dealCompanyLink
import com.obrazo.capitalmanagement.network.HttpCallBack
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.model.CapitalVisionBean
import com.obrazo.capitalmanagement.ui.ai.AiChatAdapter

/**
 * 回复中的公司名匹配结果：给 [textView] 的文字加上公司链接；没有 textView 时，记到对话列表
 * 第 [position] 条回复上，由 AiChatAdapter 按 "company" 局部刷新加链接
 */
class MatchCompanyLinksCallBack(
    private val position: Int,
    private val fragment: BaseAiChatFragment,
    private val textView: TextView? = null
) : HttpCallBack<HttpResult<List<CapitalVisionBean.Company>>> {

    override fun onResult(result: HttpResult<List<CapitalVisionBean.Company>>) {
        val companies = result.data
        // The answer can come back after the page is gone.
        if (!result.isOk() || companies.isNullOrEmpty() || fragment.isDestroyView) return
        if (textView != null) {
            textView.highlightColor = Color.TRANSPARENT
            textView.movementMethod = LinkMovementMethod.getInstance()
            val text = SpannableStringBuilder(textView.text)
            text.dealCompanyLink(companies, textView.context)
            textView.text = text
        } else {
            val adapter = fragment.view?.findViewById<RecyclerView>(R.id.rv_chat)?.adapter as? AiChatAdapter ?: return
            val item = adapter.data.getOrNull(position) ?: return
            item.companyArray = companies
            // The adapter handles one payload per bind: when the other links are already there (their
            // update may still be pending), the whole item is bound again, which shows both.
            adapter.notifyItemChanged(position + adapter.headerLayoutCount, if (item.ruleArray == null) "company" else null)
        }
    }
}
