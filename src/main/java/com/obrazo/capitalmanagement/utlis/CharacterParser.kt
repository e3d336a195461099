/*
 * Builds search-result text with the first keyword match tinted in the primary colour, optionally
 * cutting the text before the match. getColoredChattingRecord turns a message into plain text and
 * passes it to getOmitColored with an eight-character limit.
 */
package com.obrazo.capitalmanagement.utlis

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.obrazo.capitalmanagement.R
import io.rong.imkit.RongIM
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage

/**
 * 搜索结果的文字处理：关键字标色，过长时省略关键字之前的部分
 */
object CharacterParser {

    /** 聊天记录里关键字前最多保留的字数 */
    private const val CHATTING_RECORD_PREFIX = 8

    /**
     * 标出 text 中（不区分大小写）第一次出现的 keyword。
     *
     * @param omitBefore 大于 0 时，若关键字前的字数超过它，只保留关键字前 omitBefore 个字，前面用“…”代替；0 不省略
     */
    @JvmStatic
    fun getOmitColored(keyword: String?, text: String?, omitBefore: Int, context: Context?): CharSequence {
        val source = text ?: return ""
        if (keyword.isNullOrEmpty() || context == null) return source
        // Both sides are lowercased, so "Hello" matches "hELLO"; no match, an empty keyword or a
        // null context returns the text without a span.
        val index = source.lowercase().indexOf(keyword.lowercase())
        if (index < 0) return source
        var shown = source
        var start = index
        if (omitBefore > 0 && index > omitBefore) {
            // With omitBefore 8 and a match at index 12, the text from index 4 follows "…", and
            // the match now starts at 9 because the ellipsis takes one character.
            shown = "…" + source.substring(index - omitBefore)
            start = omitBefore + 1
        }
        val builder = SpannableStringBuilder(shown)
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
            start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /**
     * 一条聊天记录的文字（文本消息为其内容，其他消息为其摘要），标出 filter
     */
    @JvmStatic
    fun getColoredChattingRecord(filter: String?, content: MessageContent?, context: Context?): CharSequence {
        if (content == null) return ""
        val text = if (content is TextMessage) {
            content.content
        } else {
            @Suppress("UNCHECKED_CAST")
            val provider = RongIM.getInstance().getMessageTemplate(content.javaClass) as IContainerItemProvider.MessageProvider<MessageContent>
            context?.let { provider.getContentSummary(it, content)?.toString() }
        }
        return getOmitColored(filter, text, CHATTING_RECORD_PREFIX, context)
    }
}
