/*
 * Fetches education experience entries as a list of UserProfileBean.EducationInfo by handing an
 * argument-free ApiInterface call to the inherited request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.UserProfileBean

class EducationExperienceListViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<List<UserProfileBean.EducationInfo>>() {

    fun getList() {
        request { apiInterface.getEducationExperienceList() }
    }
}
