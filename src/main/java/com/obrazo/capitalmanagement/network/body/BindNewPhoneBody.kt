/*
 * Holds old and new phone numbers with validateCode and nonceValidate, all non-null.
 */
package com.obrazo.capitalmanagement.network.body

class BindNewPhoneBody(
    val oldPhoneNumber: String,
    val newPhoneNumber: String,
    val validateCode: String,
    val nonceValidate: String
)
