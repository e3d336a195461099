/*
 * A TextWatcher that removes a leading zero from number input while allowing decimals that start
 * with "0.".
 */
package com.obrazo.capitalmanagement.common

import android.text.Editable
import android.text.TextWatcher

/**
 * 金额、比例等数字输入框不能以0开头：输入"05"时变为"5"，"0.5"这样的小数保留
 */
class CantStartWithZeroWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Removes one zero per call. The delete re-enters afterTextChanged, so "005" becomes "05"
        // and then "5". A lone "0" stays, and "0.5" is left alone.
        if (s != null && s.length > 1 && s[0] == '0' && s[1] != '.') {
            s.delete(0, 1)
        }
    }
}
