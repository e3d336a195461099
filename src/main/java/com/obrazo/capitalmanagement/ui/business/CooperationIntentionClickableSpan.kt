/*
 * Styles a clickable stretch of text in the cooperation-intention list. It draws the text in the
 * app's primary color with no underline, reading that color through the adapter's context.
 */
package com.obrazo.capitalmanagement.ui.business

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.obrazo.capitalmanagement.R

class CooperationIntentionClickableSpan(private val adapter: MyCooperationIntentionAdapter) : ClickableSpan() {

    override fun onClick(widget: View) {
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(adapter.context, R.color.colorPrimary)
        ds.isUnderlineText = false
    }

}
