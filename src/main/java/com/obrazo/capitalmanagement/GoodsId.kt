/*
 * Two fixed string identifiers for goods, FREE and CONSULT.
 */
package com.obrazo.capitalmanagement

object GoodsId {
    val FREE = "com.yunweiwangluo.GuanZiBenScheme0"
    val CONSULT = "com.yunweiwangluo.GuanZiBenScheme-001"
}
