/*
 * Fetches the list of JobTitleBean entries through ApiInterface; getList takes no arguments, so
 * every call issues the same request.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.JobTitleBean

class GetJobTitlesViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<List<JobTitleBean>>() {

    fun getList() {
        request { apiInterface.getJobTitles() }
    }
}
