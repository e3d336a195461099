/*
 * Serves two course lists, browsing records and purchased courses, each fetched one page at a time
 * with a fixed 20. Both methods hand their call to the same inherited request, typed as a list of
 * course records.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.CourseRecordBean
import com.obrazo.checkrules.network.NetworkViewModel

class CourseRecordViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<List<CourseRecordBean>>() {

    fun getBrowsed(pageIndex: Int) {
        request {
            apiInterface.getCourseBrowsingRecords(PagingBody(pageIndex, 20))
        }
    }

    fun getPurchased(pageIndex: Int) {
        request {
            apiInterface.getPurchasedCourse(PagingBody(pageIndex, 20))
        }
    }
}
