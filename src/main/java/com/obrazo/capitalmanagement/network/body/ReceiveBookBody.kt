/*
 * Every field is required except wechatId, which defaults to null when omitted.
 */
package com.obrazo.capitalmanagement.network.body

class ReceiveBookBody(
    val userId: String,
    val bookId: String,
    val contactName: String,
    val phoneNumber: String,
    val address: String,
    val wechatId: String? = null
)
