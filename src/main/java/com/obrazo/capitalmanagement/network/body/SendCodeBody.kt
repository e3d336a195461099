/*
 * Pairs a phone number with an integer type code, both required.
 */
package com.obrazo.capitalmanagement.network.body

class SendCodeBody(
        val phoneNumber: String,
        val type: Int
)
