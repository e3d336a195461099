/*
 * Fetches pages of UserPublishedBean through the inherited request helper, either by type and sort
 * or by search text and type, with each call going to one ApiInterface endpoint.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetProgramPersonListBody
import com.obrazo.capitalmanagement.network.body.SearchProgramPersonListBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

class ProgramPersonListViewModel(val apiInterface: ApiInterface): NetworkViewModel<List<UserPublishedBean>>() {
    fun getList(
        type: String,
        sort: Int,
        pageIndex: Int,
    ) = request {
        // Sort comes before type in this body, while getList's own parameters list type first, so
        // keep the order when editing.
        val body = GetProgramPersonListBody(sort, type, pageIndex, 20, 1)
        apiInterface.getProgramPerson(body)
    }

    fun search(
        text: String,
        type: String,
        pageIndex: Int,
    ) = request {
        val body = SearchProgramPersonListBody(text, type, pageIndex, 20, 1)
        apiInterface.searchProgramPerson(body)
    }
}
