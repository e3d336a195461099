/*
 * Holds four required strings: timestamp, phone number, source user id, token.
 */
package com.obrazo.capitalmanagement.network.body

class GetCgdUserIdBody(
    val timestamp: String,
    val phoneNumber: String,
    val sourceUserId: String,
    val token: String,
)
