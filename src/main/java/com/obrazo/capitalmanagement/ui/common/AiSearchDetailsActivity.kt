/*
 * Shows the reply text published by the injected AiSearchManager and, when the flag sent with it
 * is set, turns matching parts of that text into tappable links. Each update from onProcessData
 * replaces the text in tv_content. Two separate requests then send the same text to the company
 * matching and rule matching endpoints, and each callback rebuilds the text with its own links.
 * Every callback copies the current text, spans included, so the two sets of links stack whichever
 * request returns first.
 */
package com.obrazo.capitalmanagement.ui.common

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.dealCompanyLink
import com.obrazo.capitalmanagement.common.ext.dealDocLink
import com.obrazo.capitalmanagement.network.HttpCallBack
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.body.MatchCompanyLinkBody
import com.obrazo.capitalmanagement.network.body.TextBody
import com.obrazo.capitalmanagement.network.getCompanyLinks
import com.obrazo.capitalmanagement.network.getRuleLinks
import com.obrazo.capitalmanagement.network.model.CapitalVisionBean
import com.obrazo.capitalmanagement.utlis.AiSearchManager
import com.brivilin.ultra.base.BaseActivity
import kotlinx.android.synthetic.main.activity_ai_search_details.*
import org.koin.android.ext.android.inject

class AiSearchDetailsActivity : BaseActivity(R.layout.activity_ai_search_details) {

    private val aiSearchManager: AiSearchManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener { finish() }
        tv_title.text = "AI智答"
        aiSearchManager.onProcessData.observe(this) {
            // Setting plain text here drops any links added for an earlier reply, so each reply
            // starts unlinked.
            tv_content.text = it.first
            // 找资金和政策匹配
            if (it.second) {
                matchCompanyLinks(it.first)
                matchRuleLinks(it.first)
            }
        }
    }

    private fun matchCompanyLinks(replyContent: String) {
        com.obrazo.capitalmanagement.network.getCompanyLinks(
            MatchCompanyLinkBody(replyContent),
            object : HttpCallBack<HttpResult<List<CapitalVisionBean.Company>>> {

                override fun onResult(result: HttpResult<List<CapitalVisionBean.Company>>) {
                    if (result.isOk()) {
                        // The transparent highlight hides the selection colour that would
                        // otherwise cover a tapped link, and LinkMovementMethod is what lets
                        // clickable spans in a TextView receive taps.
                        tv_content.highlightColor = Color.TRANSPARENT
                        tv_content.movementMethod = LinkMovementMethod.getInstance()
                        // Copying tv_content.text rather than replyContent keeps spans already
                        // added by the rule callback, so both link sets survive in either response
                        // order.
                        val spannableString = SpannableStringBuilder(tv_content.text)
                        spannableString.dealCompanyLink(result.data!!, this@AiSearchDetailsActivity)
                        tv_content.text = spannableString
                    }
                }
            })
    }

    private fun matchRuleLinks(replyContent: String) {
        com.obrazo.capitalmanagement.network.getRuleLinks(
            TextBody(replyContent),
            object : HttpCallBack<HttpResult<List<CapitalVisionBean.Doc>>> {

                override fun onResult(result: HttpResult<List<CapitalVisionBean.Doc>>) {
                    if (result.isOk()) {
                        // Same setup as the company path, repeated so that links still work when
                        // only this request succeeds.
                        tv_content.highlightColor = Color.TRANSPARENT
                        tv_content.movementMethod = LinkMovementMethod.getInstance()
                        val spannableString = SpannableStringBuilder(tv_content.text)
                        spannableString.dealDocLink(result.data!!, this@AiSearchDetailsActivity)
                        tv_content.text = spannableString
                    }
                }
            })
    }
}
