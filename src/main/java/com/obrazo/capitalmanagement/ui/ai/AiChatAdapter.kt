/*
 * Binds AI chat messages to two row layouts. Rows of type 1 render their content as Markdown, and
 * other rows show plain text. The full bind renders the reply and then adds company links and
 * document-rule links onto the same TextView text, each step building on the spannable left by the
 * one before. The payload bind repeats only the requested steps, so a reply that changes can
 * refresh a row without a full rebind.
 */
package com.obrazo.capitalmanagement.ui.ai

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.dealCompanyLink
import com.obrazo.capitalmanagement.common.ext.dealDocLink
import com.obrazo.capitalmanagement.network.model.AiChatModel
import com.obrazo.capitalmanagement.network.model.CapitalVisionBean
import com.brivilin.ultra.base.adapter.BaseMultiItemAdapter
import com.brivilin.ultra.utils.isEmpty
import io.noties.markwon.Markwon

class AiChatAdapter(
    private val onTouchListener: View.OnTouchListener
) : BaseMultiItemAdapter<AiChatModel>() {

    /**
     * View types 0 and 1 select the self and other bubble layouts.
     */
    init {
        addItemType(0, R.layout.item_ai_chat_self)
        addItemType(1, R.layout.item_ai_chat_other)
    }

    private val markwon by lazy { Markwon.create(context) }

    /**
     * String payloads choose which parts of the row are redrawn, and any other payload changes
     * nothing here.
     */
    override fun convert(holder: BaseViewHolder, item: AiChatModel, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // Every matching payload is handled, in the order reply, company, rule.
            if (payloads.contains("reply")) {
                if (item.type == 1) {
                    // The progress view stays visible while the reply is empty and is hidden once
                    // content has arrived.
                    holder.setGone(R.id.progress, !item.content.isEmpty())
                    val contentTextView = holder.getView<TextView>(R.id.tv_content)
                    markwon.setMarkdown(contentTextView, item.content ?: "")
                    contentTextView.text = SpannableString(contentTextView.text)
                }
            }

            if (payloads.contains("company")) {
                // apply mutates each company object held by the item, setting matchedAbbr before
                // linking; a null array skips the step.
                val companies = item.companyArray?.map { it.apply { matchedAbbr = true } }?.toMutableList()
                companies?.run {
                    val contentTextView = holder.getView<TextView>(R.id.tv_content)
                    contentTextView.highlightColor = Color.TRANSPARENT
                    // LinkMovementMethod lets link spans receive taps, and the transparent
                    // highlight hides the tap background.
                    contentTextView.movementMethod = LinkMovementMethod.getInstance()
                    val str = SpannableStringBuilder(contentTextView.text)
                    str.dealCompanyLink(this, context)
                    contentTextView.text = str
                }
            }

            if (payloads.contains("rule")) {
                val docBeans = item.ruleArray
                if (docBeans != null) {
                    val contentTextView = holder.getView<TextView>(R.id.tv_content)
                    contentTextView.highlightColor = Color.TRANSPARENT
                    contentTextView.movementMethod = LinkMovementMethod.getInstance()
                    // Wraps the current text, which may already hold company links, so rule links
                    // are added on top of them.
                    val str = SpannableStringBuilder(contentTextView.text)
                    str.dealDocLink(docBeans, context)
                    contentTextView.text = str
                }
            }
    }

    override fun convert(holder: BaseViewHolder, item: AiChatModel) {
        if (item.type == 1) {
            holder.setGone(R.id.progress, !item.content.isEmpty())
            val contentTextView = holder.getView<TextView>(R.id.tv_content)
            contentTextView.setOnTouchListener(onTouchListener)
            // Markdown is rendered again from the content, which replaces links from an earlier
            // bind before they are applied again.
            markwon.setMarkdown(contentTextView, item.content ?: "")
            item.companyArray?.map { it.apply { matchedAbbr = true } }?.toMutableList()?.run {
                contentTextView.highlightColor = Color.TRANSPARENT
                contentTextView.movementMethod = LinkMovementMethod.getInstance()
                val str = SpannableStringBuilder(contentTextView.text)
                str.dealCompanyLink(this, context)
                contentTextView.text = str
            }
            item.ruleArray?.run {
                contentTextView.highlightColor = Color.TRANSPARENT
                contentTextView.movementMethod = LinkMovementMethod.getInstance()
                val str = SpannableStringBuilder(contentTextView.text)
                str.dealDocLink(this, context)
                contentTextView.text = str
            }
        } else {
            // Rows of any other type get plain content with no link processing.
            holder.setText(R.id.tv_content, item.content)
        }
    }
}
