/*
 * Turns plain text into coloured, clickable links and pulls phone numbers out of strings.
 * transUrlSpan runs Linkify with REGEX and then swaps each URLSpan it creates for a UrlLinkSpan.
 * Each new span gets a URL with a scheme added when missing, and the caller's highlight colour.
 * setClickListener can then be called on that result to send clicks to a listener. Without a
 * listener, a click opens BrowserActivity with the URL. getPhoneNumbers works on its own and
 * shares nothing with the link code.
 */
package com.obrazo.capitalmanagement.utlis

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View

import com.obrazo.capitalmanagement.ui.common.BrowserActivity

import java.util.regex.Pattern

/**
 * 链接帮助类
 */
object HyperLinkHelper {

    /**
     * The first alternative takes an optional scheme, a dotted host ending in a 2–4 letter suffix,
     * an optional port and an optional path. The second alternative covers hosts written from
     * "www".
     */
    private const val REGEX = "(((http[s]?|ftp?|file?)://)?[a-zA-Z0-9.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9.\\-~!@#\$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9.\\-~!@#\$%^&*+?:_/=<>]*)?)"
    private const val HTTP = "http"
    private const val FTP = "ftp";
    private const val FILE = "file";

    fun transUrlSpan(text:CharSequence, highColor: Int): SpannableStringBuilder {
        val spanBuilder = SpannableStringBuilder(text)
        // The scheme prefix is empty, so a bare match such as "example.com" keeps its text as its
        // URL and gets a scheme only in formatUrl.
        Linkify.addLinks(spanBuilder, Pattern.compile(REGEX), "")

        val urlSpans = spanBuilder.getSpans(0, spanBuilder.length, URLSpan::class.java)
        if (urlSpans == null) {
            return spanBuilder
        }
        urlSpans.forEach {
            // Start and end are read before removeSpan because a span's position can no longer be
            // read once it is detached.
            var start = spanBuilder.getSpanStart(it)
            val end = spanBuilder.getSpanEnd(it)
            spanBuilder.removeSpan(it)
            val span = UrlLinkSpan(formatUrl(it.url), highColor)
            // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the link joins the span but
            // text inserted at its end does not.
            spanBuilder.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spanBuilder
    }

    /**
     * Only UrlLinkSpan instances are touched, so pass text built by transUrlSpan. Calling this
     * again replaces the listener on every span.
     */
    fun setClickListener(spanned: Spanned, listener: UrlLinkSpan.OnClickListener) {
        val spans = spanned.getSpans(0, spanned.length, UrlLinkSpan::class.java)
        spans.forEach {
            it.listener = listener
        }
    }

    private fun formatUrl(url:String): String {
        return if (!url.startsWith("$HTTP://") && !url.startsWith("${HTTP}s://") && !url.startsWith("$FTP://") && !url.startsWith("$FILE://")) {
            HTTP + "://" + url.trim()
        } else {
            url
        }
    }

    /**
     * Results are grouped by pattern (mobiles, then landlines, then 400 numbers), not in the order
     * they appear in the text. Null or empty input gives an empty list.
     */
    fun getPhoneNumbers(str: String?): List<String> {
        val list = mutableListOf<String>()
        if (str == null || str.isEmpty()) {
            return list
        }
        val pMobile = Pattern.compile("((13[0-9])|(14[57])|(15([0-3]|[5-9]))|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}")
        // Matches forms such as "010-12345678" or "0755-1234567-123", where the last part is an
        // optional extension of 1–5 digits.
        val pPhone = Pattern.compile("(0-\\d{8}(-\\d{1,5})?)|(0\\d{2,3}-\\d{7,8}(-\\d{1,5})?)")
        val p400 = Pattern.compile("(400-\\d{3,4}-\\d{3,4})")
        val mMobile = pMobile.matcher(str)
        val mPhone = pPhone.matcher(str)
        val m400 = p400.matcher(str)

        while (mMobile.find()) {
            list.add(mMobile.group())
        }

        while (mPhone.find()) {
            list.add(mPhone.group())
        }

        while (m400.find()) {
            list.add(m400.group())
        }
        return list
    }

    class UrlLinkSpan(val url: String, val highColor: Int): ClickableSpan() {

        var listener: OnClickListener? = null

        /**
         * With no listener set, the URL opens in BrowserActivity, with an empty string as the
         * other argument. A listener takes over the click completely.
         */
        override fun onClick(widget: View) {
            if (listener == null) {
                widget.context.startActivity(BrowserActivity.getCallingIntent(widget.context, "", url))
            } else {
                listener?.onUrlLinkClick(widget, url)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // The highlight colour replaces the default link colour, and the underline is turned
            // off.
            ds.color = highColor
            ds.isUnderlineText = false
        }

        interface OnClickListener {

            fun onUrlLinkClick(widget: View, url: String)
        }
    }
}
