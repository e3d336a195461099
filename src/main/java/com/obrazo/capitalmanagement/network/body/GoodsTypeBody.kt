/*
 * Wraps a single non-null Int goods type.
 */
package com.obrazo.capitalmanagement.network.body

class GoodsTypeBody(val goodsType: Int)
