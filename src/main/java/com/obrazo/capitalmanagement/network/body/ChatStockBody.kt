/*
 * Pairs a required message with a controllerId that may be null.
 */
package com.obrazo.capitalmanagement.network.body

class ChatStockBody(
    val controllerId: String?,
    val msg: String
)
