/*
 * Fetches the work record list through the shared request call, typed as a list of career entries
 * from the profile model.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.UserProfileBean

class WorkRecordListViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<List<UserProfileBean.CareerInfo>>() {

    fun getList() {
        request { apiInterface.getWorkRecordList() }
    }

}
