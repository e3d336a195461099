/*
 * Fetches the list of QualificationsBean entries by handing an argument-free ApiInterface call to
 * the inherited request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.QualificationsBean

class GetQualificationsViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<List<QualificationsBean>>() {

    fun getList() {
        request { apiInterface.getQualifications() }
    }
}
