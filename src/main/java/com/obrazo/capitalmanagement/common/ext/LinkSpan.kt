/*
 * Base clickable span that draws linked text in a settable colour, blue by default, with the
 * underline removed. Subclasses supply only the click action.
 */
package com.obrazo.capitalmanagement.common.ext

import android.text.TextPaint
import android.text.style.ClickableSpan

import androidx.core.content.ContextCompat

import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.appContext

/**
 * 可点击的链接 Span，带链接颜色、无下划线
 */
abstract class LinkSpan : ClickableSpan() {

    /** 链接颜色 */
    var linkColor = ContextCompat.getColor(appContext, R.color.blue)

    override fun updateDrawState(ds: TextPaint) {
        // The default styling is applied first, then its colour and underline are overridden.
        super.updateDrawState(ds)
        ds.color = linkColor
        ds.isUnderlineText = false
    }

}
