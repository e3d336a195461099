/*
 * Filters money input in two stages: DigitsKeyListener, set for unsigned decimals, filters the
 * edit first, and then the text the edit would produce is checked.
 */
package com.brivilin.ultra.custom

import android.text.Spanned
import android.text.method.DigitsKeyListener

/**
 * 金额输入：只能输入数字和一个小数点，小数最多两位；以小数点开头时补成 "0."
 */
class MoneyValueFilter : DigitsKeyListener(false, true) {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val filtered = super.filter(source, start, end, dest, dstart, dend)
        val input = filtered ?: source.subSequence(start, end)
        // Splices the accepted input into dest to get the would-be text. For example, typing "35"
        // at the end of "1.2" gives "1.235", which has three decimals, so the edit is rejected.
        val result = StringBuilder(dest).replace(dstart, dend, input.toString()).toString()
        val dot = result.indexOf('.')
        if (dot >= 0 && result.length - dot - 1 > DECIMAL_DIGITS) {
            // 超出两位小数，本次输入作废
            return ""
        }
        if (result.startsWith(".") && dstart == 0 && input.toString().startsWith(".")) {
            return "0$input"
        }
        // When neither rule applies, the superclass result is returned unchanged, including null.
        return filtered
    }

    companion object {
        private const val DECIMAL_DIGITS = 2
    }
}
