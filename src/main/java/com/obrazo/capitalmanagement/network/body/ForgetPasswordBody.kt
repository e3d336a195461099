/*
 * Holds phone number, new password and validation code, all required strings.
 */
package com.obrazo.capitalmanagement.network.body

class ForgetPasswordBody(
    val phoneNumber: String,
    val newPassword: String,
    val validateCode: String
)
