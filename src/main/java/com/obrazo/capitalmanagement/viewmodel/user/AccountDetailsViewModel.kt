/*
 * Fetches account details with one argument-free API call passed to the inherited request.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.AccountDetailsBean

class AccountDetailsViewModel(val apiInterface: ApiInterface) : NetworkViewModel<AccountDetailsBean>() {

    fun getDetails() = request {
        apiInterface.getAccountDetails()
    }
}
