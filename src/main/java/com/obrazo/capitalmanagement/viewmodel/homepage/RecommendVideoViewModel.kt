/*
 * Fetches the ExhibitionBean list through request, always with PagingBody(1, 6), so every call
 * asks for the same fixed page and uses request's default options.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.ExhibitionBean

class RecommendVideoViewModel(val apiInterface: ApiInterface): NetworkViewModel<List<ExhibitionBean>>() {
    fun getVideo() = request {
        val body = PagingBody(1, 6)
        apiInterface.getExhibitionList(body)
    }
}
