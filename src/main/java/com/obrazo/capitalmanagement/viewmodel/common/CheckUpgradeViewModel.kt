/*
 * Queries upgrade information from the server; check takes no arguments and runs
 * ApiInterface.checkUpgrade inside the inherited request helper, with UpgradeBean as the result
 * type.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.UpgradeBean

class CheckUpgradeViewModel(val apiInterface: ApiInterface) : NetworkViewModel<UpgradeBean>() {

    fun check() {
        request {
            apiInterface.checkUpgrade()
        }
    }

}
