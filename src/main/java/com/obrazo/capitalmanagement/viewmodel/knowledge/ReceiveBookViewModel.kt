/*
 * Forwards a caller-built ReceiveBookBody unchanged to apiInterface.receiveBook through
 * NetworkViewModel's request helper, with the result typed as Any.
 */
package com.obrazo.capitalmanagement.viewmodel.knowledge

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ReceiveBookBody

class ReceiveBookViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun confirm(body: ReceiveBookBody) {
        request { apiInterface.receiveBook(body) }
    }
}
