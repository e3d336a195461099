/*
 * Requests certification details for a caller-built GetCertificationDetailsBody, with the view
 * model typed to CertificationDetailsBean.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetCertificationDetailsBody
import com.obrazo.capitalmanagement.network.model.CertificationDetailsBean

class GetCertificationDetailsViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<CertificationDetailsBean>() {

    fun getDetails(body: GetCertificationDetailsBody) {
        // The body is passed through as given, so the caller fills every field before calling
        // getDetails.
        request { apiInterface.getCertificationDetails(body) }
    }
}
