/*
 * Extension functions that find substrings in text and attach spans to them: a colour highlight,
 * bold style, or clickable spans for company notices, companies, documents, phone numbers, email
 * addresses and street addresses. Each link function searches the builder's current text and takes
 * the found index plus the matched string's length as the span range. It then calls setSpan with
 * SPAN_INCLUSIVE_EXCLUSIVE. indicesOf supplies every occurrence for company and document links,
 * while the notice, phone, email and address functions link a single occurrence. None of these
 * functions edit the text, so offsets found by one stay valid when another runs afterwards.
 */
package com.obrazo.capitalmanagement.common.ext

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.CapitalVisionBean
import com.obrazo.capitalmanagement.network.model.CompanyLinkBean
import com.obrazo.capitalmanagement.network.model.DocLinkBean
import com.obrazo.capitalmanagement.ui.common.dialog.ContactOrCopyDialog
import com.obrazo.capitalmanagement.ui.discovery.CompanyNoticeActivity
import com.obrazo.capitalmanagement.utlis.HyperLinkHelper
import com.brivilin.ultra.utils.isEmpty
import java.util.regex.Pattern

// Start positions of every literal occurrence of [string].
fun CharSequence.indicesOf(string: String?): List<Int> {
    // Returns an empty list for a null pattern, so callers can iterate without a null check.
    val list = mutableListOf<Int>()
    if (string == null) return list
    // Pattern.quote makes regex metacharacters in the search string match literally. find resumes
    // after each match, so occurrences never overlap: searching "aa" in "aaaa" yields [0, 2].
    val matcher = Pattern.compile(Pattern.quote(string)).matcher(this)
    while (matcher.find()) {
        list.add(matcher.start())
    }
    return list
}

/**
 * Colours only the first occurrence of keyword with colorPrimary, and returns the text unstyled
 * for a null or absent keyword. For example, "abcabc" with "bc" gets a span over 1 until 3.
 */
fun String.getHighLightText(keyword: String?): SpannableString {
    val ss = SpannableString(this)
    keyword ?: return ss
    val span = ForegroundColorSpan(ContextCompat.getColor(App.appContext, R.color.colorPrimary))
    val index = this.indexOf(keyword)
    if (index >= 0) {
        // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the range takes the colour and
        // text inserted at its end does not.
        ss.setSpan(span, index, index + keyword.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return ss
}

fun SpannableStringBuilder.dealNoticeLink(stockCode: String?, context: Context) {
    // Links the last occurrence of one notice phrase to the notice screen for stockCode. Nothing
    // is linked when isEmpty reports the code as empty.
    if (stockCode.isEmpty()) return
    // The branches run from longest phrase to shortest, because the six-character phrase is the
    // tail of both nine-character phrases; checked first, it would link only part of a longer
    // phrase. The offsets 9 and 6 are the literal lengths, so a longer phrase found at 12 is
    // linked over 12 until 21.
    when {
        this.lastIndexOf("上交所上市公司公告") >= 0 -> {
            val index = this.lastIndexOf("上交所上市公司公告")
            setNoticeLink(this, context, stockCode, index, index + 9)
        }
        this.lastIndexOf("深交所上市公司公告") >= 0 -> {
            val index = this.lastIndexOf("深交所上市公司公告")
            setNoticeLink(this, context, stockCode, index, index + 9)
        }
        this.lastIndexOf("上市公司公告") >= 0 -> {
            val index = this.lastIndexOf("上市公司公告")
            setNoticeLink(this, context, stockCode, index, index + 6)
        }
    }
}

private fun setNoticeLink(
    builder: SpannableStringBuilder,
    context: Context,
    stockCode: String?,
    start: Int,
    end: Int
) {
    // stockCode!! relies on dealNoticeLink having returned early for an empty code. The click
    // starts the activity from the context captured here.
    builder.setSpan(object : LinkSpan() {
        override fun onClick(widget: View) {
            context.startActivity(CompanyNoticeActivity.getCallingIntent(context, stockCode!!))
        }
    }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
}

/**
 * Links every occurrence of each company's full name to that company's id, and also its
 * abbreviation when matchedAbbr is set. linkColor is passed through to CompanyLinkSpan.
 */
fun SpannableStringBuilder.dealCompanyLink(
    companies: List<CapitalVisionBean.Company>,
    context: Context,
    linkColor: Int? = null
) {
    val companyLinkList = mutableListOf<CompanyLinkBean>()
    companies.forEach {
        val name = it.companyName
        val abbr = it.companyAbbr
        val companyList = mutableListOf<CompanyLinkBean>()
        name?.also { _ ->
            val indices = this.indicesOf(name)
            if (indices.isNotEmpty()) {
                indices.forEach { index ->
                    companyList.add(CompanyLinkBean(index, index + name.length, name, it.companyId))
                }
            }
        }
        // Abbreviation ranges are added even where they fall inside a full name that is already
        // linked, so one stretch of text can carry two spans.
        abbr?.also { ab ->
            if (it.matchedAbbr) {
                val indices = this.indicesOf(abbr)
                if (indices.isNotEmpty()) {
                    indices.forEach { index ->
                        companyList.add(CompanyLinkBean(index, index + ab.length, ab, it.companyId))
                    }
                }
            }
        }
        companyLinkList.addAll(companyList)
    }
    companyLinkList.forEach {
        // Each range must lie within 0..length before setSpan is called.
        if (it.start >= 0 && it.end <= this.length) {
            this.setSpan(CompanyLinkSpan(context, it.companyId, linkColor), it.start, it.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}

/**
 * For each doc, every occurrence of fileName becomes a DocLinkSpan carrying fileId. If two docs
 * share a name, both spans cover the same ranges.
 */
fun SpannableStringBuilder.dealDocLink(docs: List<CapitalVisionBean.Doc>, context: Context) {
    val docLinkList = mutableListOf<DocLinkBean>()
    docs.forEach {
        val indices = this.indicesOf(it.fileName)
        if (indices.isNotEmpty()) {
            val list = indices.map { index ->
                DocLinkBean(index, index + it.fileName.length, it.fileId)
            }.toList()
            docLinkList.addAll(list)
        }
    }
    docLinkList.forEach {
        if (it.start >= 0) {
            this.setSpan(DocLinkSpan(context, it.id), it.start, it.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}

fun SpannableStringBuilder.dealPhoneLink(context: Context) {
    // HyperLinkHelper extracts the numbers from the plain text. Each number is then located with
    // indexOf, so only its first occurrence is linked, and a number listed twice gets two spans
    // over the same range.
    val phoneList = HyperLinkHelper.getPhoneNumbers(this.toString())
    phoneList.forEach {
        val index = this.indexOf(it)
        if (index >= 0) {
            this.setSpan(object : LinkSpan() {
                override fun onClick(widget: View) {
                    val dialog = ContactOrCopyDialog().apply {
                        phone = it
                    }
                    // The dialog needs an activity's FragmentManager. If findActivity yields null,
                    // the click does nothing.
                    App.findActivity(context)?.let { activity ->
                        dialog.show(activity.supportFragmentManager, "CallOrCopyDialog")
                    }
                }
            }, index, index + it.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}

/**
 * Uses the same scheme as phone links, but for caller-supplied strings, and fills the dialog's
 * email field. Each string links only its first occurrence, and strings that are not found are
 * skipped.
 */
fun SpannableStringBuilder.dealEmailLink(context: Context, emailAddressList: List<String>) {
    emailAddressList.forEach {
        val index = this.indexOf(it)
        if (index >= 0) {
            this.setSpan(object : LinkSpan() {
                override fun onClick(widget: View) {
                    val dialog = ContactOrCopyDialog().apply {
                        email = it
                    }
                    App.findActivity(context)?.let { activity ->
                        dialog.show(activity.supportFragmentManager, "CallOrCopyDialog")
                    }
                }
            }, index, index + it.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}

/**
 * Uses the same scheme again, filling the dialog's address field.
 */
fun SpannableStringBuilder.dealAddressLink(context: Context, addressList: List<String>) {
    addressList.forEach {
        val index = this.indexOf(it)
        if (index >= 0) {
            this.setSpan(object : LinkSpan() {
                override fun onClick(widget: View) {
                    val dialog = ContactOrCopyDialog().apply {
                        address = it
                    }
                    App.findActivity(context)?.let { activity ->
                        dialog.show(activity.supportFragmentManager, "CallOrCopyDialog")
                    }
                }
            }, index, index + it.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}

/**
 * Bolds the first occurrence of boldText.
 */
fun SpannableStringBuilder.makeItBold(boldText: String) {
    val index = this.indexOf(boldText)
    this.setSpan(StyleSpan(Typeface.BOLD), index, index + boldText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
}
