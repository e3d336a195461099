/*
 * Loads pages of capital vision entries, filtered either by type or by id. Each call asks for a
 * fixed page size of 20.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdPagingBody
import com.obrazo.capitalmanagement.network.body.TypePagingBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

class CapitalVisionListViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<List<UserPublishedBean>>() {

	/**
	 * A null typeId is passed into TypePagingBody unchanged.
	 */
	fun getList(pageIndex: Int, typeId: String? = null) {
		request {
			apiInterface.getCapitalVisionList(TypePagingBody(typeId, pageIndex, 20))
		}
	}

	fun getListById(pageIndex: Int, id: String? = null) {
		request {
			apiInterface.getCapitalVisionListById(IdPagingBody(id, pageIndex, 20))
		}
	}
}
