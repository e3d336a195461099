/*
 * Requests one page of demands, services or courses filtered by a type id, 20 items per page. The
 * nullable typeId goes into TypePagingBody as given, and all three calls share the same list
 * result type.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.TypePagingBody
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.checkrules.network.NetworkViewModel

class GetVideoListByTypeViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<List<PublishedVideoBean>>() {

    fun getDemands(typeId: String?, pageIndex: Int) = request {
        apiInterface.getDemandListByType(TypePagingBody(typeId, pageIndex, 20))
    }

    fun getService(typeId: String?, pageIndex: Int) = request {
        apiInterface.getServiceListByType(TypePagingBody(typeId, pageIndex, 20))
    }

    fun getCourses(typeId: String?, pageIndex: Int) = request {
        apiInterface.getCourseListByType(TypePagingBody(typeId, pageIndex, 20))
    }
}
