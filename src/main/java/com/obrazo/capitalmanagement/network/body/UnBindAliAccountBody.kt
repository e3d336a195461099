/*
 * Pairs a phone number with a validation code, both non-null strings.
 */
package com.obrazo.capitalmanagement.network.body

class UnBindAliAccountBody(
        val phoneNumber: String,
        val validateCode: String
)
