/*
 * Fetches a single service company by id through the inherited request helper, sending the id
 * wrapped in an IdBody.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody
import com.obrazo.capitalmanagement.network.model.ServiceCompanyBean

class CompanyViewModel(val apiInterface: ApiInterface) : NetworkViewModel<ServiceCompanyBean>() {

	fun getCompany(id: String) {
		request {
			apiInterface.getCompany(IdBody(id))
		}
	}
}
