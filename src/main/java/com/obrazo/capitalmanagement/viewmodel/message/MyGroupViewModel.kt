/*
 * Fetches a list of GroupBean by running the argument-free getMyGroup API call inside the
 * inherited request block.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.GroupBean

class MyGroupViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<List<GroupBean>>() {

    fun getMyGroup() {
        request {
            apiInterface.getMyGroup()
        }
    }

}
