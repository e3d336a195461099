/*
 * Requests one page of the current user's followed demands, services or courses, reading the user
 * id from App at each call. All three methods share one list result type, so the caller must track
 * which list a result belongs to.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.GetVideoBody
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.checkrules.network.NetworkViewModel

class FollowedVideoViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<List<PublishedVideoBean>>() {

    fun getDemands(pageIndex: Int) = request {
        // Page size is fixed at 20, and pageIndex is passed on without any check.
        apiInterface.getFollowedDemandList(GetVideoBody(App.getUserId(), pageIndex, 20))
    }

    fun getService(pageIndex: Int) = request {
        apiInterface.getFollowedServiceList(GetVideoBody(App.getUserId(), pageIndex, 20))
    }

    fun getCourse(pageIndex: Int) = request {
        apiInterface.getFollowedCourseList(GetVideoBody(App.getUserId(), pageIndex, 20))
    }
}
