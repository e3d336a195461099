/*
 * Loads the recommended capital listings a page at a time, 20 items per page, through the
 * inherited request block.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

class CapitalListViewModel(private val apiInterface: ApiInterface): NetworkViewModel<List<UserPublishedBean>>() {

    /**
     * @param sortType 为3时不传排序类型
     */
    fun getRecommendList(pageIndex: Int, sortType: Int){
        request {
            // The arguments go in as page index, page size, then sort type, so pageIndex 2 with
            // sortType 3 sends PagingBody(2, 20, null).
            apiInterface.getCapitalRecommendList(PagingBody(pageIndex, 20, if(sortType == 3) null else sortType))
        }
    }
}
