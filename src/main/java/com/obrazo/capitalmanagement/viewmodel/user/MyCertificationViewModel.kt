/*
 * Fetches the user's certification states as a list of CertificationStateBean; getState hands the
 * API call to the inherited request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.CertificationStateBean

class MyCertificationViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<List<CertificationStateBean>>() {

    /**
     * 获取我的认证列表
     */
    fun getState() {
        request { apiInterface.getMyCertificationState() }
    }

}
