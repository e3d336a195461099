/*
 * Fetches same-city demand, service and course video lists by page for the current App.userId,
 * passing each ApiInterface call to the inherited request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.GetVideoBody
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.checkrules.network.NetworkViewModel

class SameCityVideoViewModel(
    private val apiInterface: ApiInterface,
) : NetworkViewModel<List<PublishedVideoBean>>() {

    /**
     * App.userId is read inside the lambda, so the body carries whatever value it has when request
     * runs the lambda.
     */
    fun getDemands(pageIndex: Int) =
        request { apiInterface.getSameCityDemandList(GetVideoBody(App.userId, pageIndex, 20)) }

    fun getService(pageIndex: Int) =
        request { apiInterface.getSameCityServiceList(GetVideoBody(App.userId, pageIndex, 20)) }

    fun getCourse(pageIndex: Int) =
        request { apiInterface.getSameCityCourseList(GetVideoBody(App.userId, pageIndex, 20)) }

}
