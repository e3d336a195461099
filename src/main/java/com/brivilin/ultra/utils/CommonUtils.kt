/*
 * Empty checks for strings and EditText contents, plus a formatter that writes seconds in Chinese
 * time units. The single-string isEmpty carries a contract, so after a false result the compiler
 * treats the argument as non-null. The vararg and EditText variants all reduce to it and return
 * true as soon as any one value is empty.
 */
@file:OptIn(ExperimentalContracts::class)

package com.brivilin.ultra.utils

import android.widget.EditText
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * 字符串是否为空：null 或长度为 0
 */
fun isEmpty(text: String?): Boolean {
    // Lets callers use text as a non-null String inside if (!isEmpty(text)).
    contract { returns(false) implies (text != null) }
    return text == null || text.length == 0
}

/**
 * 扩展写法，同 isEmpty(text)
 */
@JvmName("isEmptyText")
fun String?.isEmpty(): Boolean {
    contract { returns(false) implies (this@isEmpty != null) }
    // Delegates to the single-argument isEmpty, so the same null and length rules apply.
    return isEmpty(this)
}

/**
 * 任意一个字符串为空（null 或长度为 0）即为 true；不传参数时为 false
 */
fun isEmpty(vararg texts: String?): Boolean = texts.any { isEmpty(it) }

/**
 * 输入框内容是否为空；只含空白字符不算空
 */
fun EditText.isThisEditTextEmpty(): Boolean = isEmpty(text?.toString())

/**
 * 同 EditText.isThisEditTextEmpty()
 */
@JvmName("isThisEditTextEmptyOf")
fun isThisEditTextEmpty(editText: EditText): Boolean = editText.isThisEditTextEmpty()

/**
 * 任意一个输入框为空即为 true；不传参数时为 false
 */
fun isTheseEditTextEmpty(vararg editTexts: EditText): Boolean = editTexts.any { it.isThisEditTextEmpty() }

/**
 * 数组写法，同 isTheseEditTextEmpty(vararg)
 */
@JvmName("isTheseEditTextEmptyOf")
fun isTheseEditTextEmpty(editTexts: Array<EditText>): Boolean = editTexts.any { it.isThisEditTextEmpty() }

/**
 * 秒数格式化为中文时长，如 30 -> "30秒"，90 -> "1分30秒"，3600 -> "1小时"
 */
fun formatDuration(seconds: Int): String {
    // Splits the value into whole hours, leftover minutes and seconds. Example: 3725 gives 1, 2
    // and 5, which becomes "1小时2分5秒".
    val hours = seconds / 3600
    val minutes = seconds % 3600 / 60
    val secs = seconds % 60
    val sb = StringBuilder()
    if (hours > 0) sb.append(hours).append("小时")
    if (minutes > 0) sb.append(minutes).append("分")
    // Seconds are written when non-zero or when nothing else was, so 0 gives "0秒" and 3600 gives
    // "1小时". For 120 this appends nothing, and the next line turns "2分" into "2分钟".
    if (secs > 0 || sb.isEmpty()) sb.append(secs).append("秒")
    // 整分钟写作"X分钟"
    if (hours == 0 && minutes > 0 && secs == 0) sb.append("钟")
    return sb.toString()
}
