package com.brivilin.ultra.common

import android.text.Editable
import android.text.TextWatcher

/**
 * 只关心 onTextChanged 的 TextWatcher
 * onTextChanged 沿用 TextWatcher 的声明，子类的参数可写成 CharSequence 或 CharSequence?
 */
abstract class OnTextChangedListener : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
