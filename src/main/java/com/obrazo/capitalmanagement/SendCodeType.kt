/*
 * Integer purposes for sending a code: login, password reset, phone rebind, verify, unbind.
 */
package com.obrazo.capitalmanagement

object SendCodeType {
    const val LOGIN = 1
    const val RESET_PASSWORD = 2
    const val REBIND_PHONE = 3
    const val VERIFY = 4
    const val UNBIND_ALI_ACCOUNT = 5
}
