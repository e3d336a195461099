/*
 * Sends an identity check for a phone number through the inherited request, with either a password
 * or a verification code, and both public methods share one private builder.
 */
package com.obrazo.capitalmanagement.viewmodel.setting

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.VerifyIdentityBody

@Suppress("SpellCheckingInspection")
class VerifyIdentityViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<String>() {

    /**
     * When called from the two methods below, exactly one of password and verificationCode is
     * non-null.
     */
    private fun verify(type: Int, phoneNumber: String, password: String?, verificationCode: String?) {
        request { apiInterface.verifyIdentity(VerifyIdentityBody(type, phoneNumber, password, verificationCode)) }
    }

    fun verifyByPassword(type: Int, phoneNumber: String, password: String) =
        verify(type, phoneNumber, password, null)

    fun verifyByCode(type: Int, phoneNumber: String, code: String) = verify(type, phoneNumber, null, code)
}
