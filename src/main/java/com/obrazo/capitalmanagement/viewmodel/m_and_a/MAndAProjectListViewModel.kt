/*
 * Loads paged merger-and-acquisition project lists for four views: filtered browse,
 * recommendations, the current user's own projects and keyword search. Each method builds a
 * request body with a fixed page size of 20 and hands the matching ApiInterface call to the
 * inherited request helper. All four therefore produce the same result type, a list of
 * MAndAProjectBean.
 */
package com.obrazo.capitalmanagement.viewmodel.m_and_a

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.CommonFilterBean
import com.obrazo.capitalmanagement.network.body.CommonFilterBody
import com.obrazo.capitalmanagement.network.body.GetUserVideoBody
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.model.MAndAProjectBean

class MAndAProjectListViewModel(val apiInterface: ApiInterface) : NetworkViewModel<List<MAndAProjectBean>>() {

    fun getList(filters: List<CommonFilterBean>, page: Int) {
        request(function = {
            val body = CommonFilterBody(filters, page, 20)
            apiInterface.getMergeProjectList(body)
        })
    }

    fun getReCommend(filters: List<CommonFilterBean>, page: Int) {
        request(function = {
            val body = CommonFilterBody(filters, page, 20)
            apiInterface.getRecommendProjectList(body)
        })
    }

    /**
     * Takes no filters. App.userId is read inside the block, so it is the value current when the
     * block runs, and ObjectType.MANDA_PROJECT scopes the query.
     */
    fun getMyProjectList(page: Int) {
        request(function = {
            val body = GetUserVideoBody(App.userId, ObjectType.MANDA_PROJECT, page, 20)
            apiInterface.getMyMergeProjectList(body)
        })
    }

    fun search(keyword: String, pageInde: Int) {
        request(function = {
            apiInterface.searchMergeProjectList(SearchBody(keyword, pageInde, 20))
        })
    }
}
