@file:OptIn(ExperimentalContracts::class)

package com.brivilin.ultra.utils

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * 字符串是否为空：null 或长度为 0
 */
fun isEmpty(text: String?): Boolean {
    contract { returns(false) implies (text != null) }
    return text == null || text.length == 0
}

/**
 * 扩展写法，同 isEmpty(text)
 */
@JvmName("isEmptyText")
fun String?.isEmpty(): Boolean {
    contract { returns(false) implies (this@isEmpty != null) }
    return isEmpty(this)
}
