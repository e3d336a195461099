/*
 * Integer codes 1 to 3, one for each account action named here.
 */
package com.obrazo.capitalmanagement

object VerifyType {
    const val REBIND_PHONE=1
    const val RESET_PASSWORD=2
    const val LOG_OFF_ACCOUNT=3

}
