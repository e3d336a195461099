/*
 * Calls checkTakeOrdersQualification inside the inherited request block, typing the result as
 * Boolean; check takes no arguments and sends no body.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel

class CheckTakeOrdersCertificationViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<Boolean>() {

    fun check() {
        request {
            apiInterface.checkTakeOrdersQualification()
        }
    }

}
