/*
 * Loads the user's visitors one page at a time, handing each API call to the inherited request
 * helper.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.VisitorBean

class MyVisitorViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<List<VisitorBean>>() {

    /**
     * 获取访客
     */
    fun getVisitors(pageIndex: Int) {
        // Page size is fixed at 20; pageIndex is passed through unchanged.
        request { apiInterface.getMyVisitor(PagingBody(pageIndex, 20)) }
    }

}
