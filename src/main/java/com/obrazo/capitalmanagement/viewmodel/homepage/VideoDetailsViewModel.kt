/*
 * Fetches one exhibition's details by id and exposes the ExhibitionBean through the request helper
 * inherited from NetworkViewModel.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody
import com.obrazo.capitalmanagement.network.model.ExhibitionBean

class VideoDetailsViewModel(
    val apiInterface: ApiInterface
) : NetworkViewModel<ExhibitionBean>() {

    fun getDetails(id: String) {
        // Each call starts a new request, sending the id wrapped in IdBody.
        request { apiInterface.getExhibitionDetails(body = IdBody(id)) }
    }
}
