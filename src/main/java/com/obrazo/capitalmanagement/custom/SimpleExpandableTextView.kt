package com.obrazo.capitalmanagement.custom

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ctetin.expandabletextviewlibrary.ExpandableTextView

/**
 * 可展开收起的文本，另外能高亮内容中的某段文字（可点击），并可让非链接处的点击交给父布局
 */
class SimpleExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ExpandableTextView(context, attrs) {

    private var highLightText: String? = null
    private var highLightTextColor = Color.BLUE
    private var onHighLightClick: ((View) -> Unit)? = null
    private var dontConsumeNonUrlClicks = true
    private var rawContent: CharSequence? = null

    fun setHighLightTextColor(color: Int) {
        highLightTextColor = color
        rawContent?.let { setContent(it) }
    }

    fun setHighLightText(text: String?, onClick: ((View) -> Unit)? = null) {
        highLightText = text
        onHighLightClick = onClick
        rawContent?.let { setContent(it) }
    }

    fun setDontConsumeNonUrlClicks(dontConsume: Boolean) {
        dontConsumeNonUrlClicks = dontConsume
    }

    override fun setContent(content: CharSequence?) {
        rawContent = content
        val keyword = highLightText
        if (content.isNullOrEmpty() || keyword.isNullOrEmpty()) {
            super.setContent(content)
            return
        }
        val builder = SpannableStringBuilder(content)
        var start = content.indexOf(keyword)
        while (start >= 0) {
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onHighLightClick?.invoke(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = highLightTextColor
                    ds.isUnderlineText = false
                }
            }, start, start + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = content.indexOf(keyword, start + keyword.length)
        }
        super.setContent(builder)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(event)
        if (!dontConsumeNonUrlClicks) return handled
        val layout = layout ?: return handled
        val line = layout.getLineForVertical(event.y.toInt() - totalPaddingTop + scrollY)
        val offset = layout.getOffsetForHorizontal(line, event.x - totalPaddingLeft + scrollX)
        val spanned = text as? Spannable ?: return false
        return spanned.getSpans(offset, offset, ClickableSpan::class.java).isNotEmpty()
    }
}
