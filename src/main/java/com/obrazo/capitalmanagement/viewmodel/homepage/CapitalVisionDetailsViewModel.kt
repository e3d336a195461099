/*
 * Fetches the details of one capital vision entry by id through the inherited request helper,
 * sending the id wrapped in an IdBody.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

class CapitalVisionDetailsViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<UserPublishedBean>() {

	fun getDetails(id: String) {
		request {
			apiInterface.getCapitalVisionDetails(IdBody(id))
		}
	}
}
