/*
 * Fetches recommended demand, service and course video lists by page, handing each ApiInterface
 * call to the inherited NetworkViewModel request helper typed for PublishedVideoBean lists.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.checkrules.network.NetworkViewModel

class RecommendVideoViewModel(
    private val apiInterface: ApiInterface,
) : NetworkViewModel<List<PublishedVideoBean>>() {

    /**
     * Page indexes come straight from the caller, and all three bodies use a fixed 20.
     */
    fun getRecommendDemands(pageIndex: Int) = request { apiInterface.getRecommendDemandsList(PagingBody(pageIndex, 20)) }

    fun getRecommendService(pageIndex: Int) = request { apiInterface.getRecommendServiceList(PagingBody(pageIndex, 20)) }

    fun getRecommendCourse(pageIndex: Int) = request { apiInterface.getRecommendCoursesList(PagingBody(pageIndex, 20)) }

}
