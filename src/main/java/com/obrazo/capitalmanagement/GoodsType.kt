/*
 * Integer goods categories: VIP, praise and plan, numbered one to three.
 */
package com.obrazo.capitalmanagement

object GoodsType {
    const val VIP = 1
    const val PRAISE = 2
    const val PLAN = 3
}
