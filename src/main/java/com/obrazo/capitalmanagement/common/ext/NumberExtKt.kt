/*
 * A null-safe integer comparison, and a check that a string parses as a Double.
 */
package com.obrazo.capitalmanagement.common.ext

/**
 * 是否大于某个数（目标数字可为空）
 */
fun Int?.biggerThan(number: Int) : Boolean{
    // A null receiver never counts as bigger.
    if (this == null) return false
    return this > number
}

fun String.isNumber(): Boolean {
    return try {
        this.toDouble()
        true
    } catch (e: Exception) {
        false
    }
}
