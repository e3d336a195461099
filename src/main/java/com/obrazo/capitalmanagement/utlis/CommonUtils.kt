/*
 * Small helpers for taking the last two characters of a string, testing varargs for empty values
 * and comparing lists element by element.
 */
package com.obrazo.capitalmanagement.utlis

import android.text.TextUtils

// 获取字符串最后两个字符
fun String?.take2lastWord(): String {
    // For example, "abcd" gives "cd", "ab" gives "ab" and null gives "".
    return when {
        this == null -> ""
        this.length > 2 -> this.substring(this.length - 2)
        else -> this
    }
}

/**
 * 判断所有的参数是否全部为空
 */
fun isAllNull(vararg objects: Any?): Boolean {
    for (obj in objects) {
        if (obj == null) continue
        // Nulls, empty text, numbers ≤ 0 (so -5 as well) and empty collections count as empty. Any
        // other type counts as filled. isAllNull(null, "", 0) is true.
        when (obj) {
            is CharSequence -> if (!TextUtils.isEmpty(obj)) return false
            is Number -> if (obj.toDouble() > 0.0) return false
            is Collection<*> -> if (obj.isNotEmpty()) return false
            else -> return false
        }
    }
    return true
}

/**
 * 判断传入的集合或key是否有空值
 */
fun isNull(vararg objects: Any?): Boolean {
    for (obj in objects) {
        // The first null, empty text, exact zero or empty collection returns true. Negative
        // numbers count as filled here, unlike in isAllNull. No arguments at all returns false.
        when (obj) {
            null -> return true
            is CharSequence -> if (TextUtils.isEmpty(obj)) return true
            is Number -> if (obj.toDouble() == 0.0) return true
            is Collection<*> -> if (obj.isEmpty()) return true
        }
    }
    return false
}

fun equals(aList: List<*>, bList: List<*>): Boolean {
    // Elements are compared pairwise with == in order, so [1, 2] and [2, 1] are not equal.
    if (aList === bList) return true

    if (aList.size != bList.size) return false

    for (i in aList.indices) {
        if (aList[i] != bList[i]) {
            return false
        }
    }

    return true
}
