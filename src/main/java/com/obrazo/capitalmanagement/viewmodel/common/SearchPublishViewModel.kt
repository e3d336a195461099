/*
 * Runs keyword searches over published content. Each public method wraps one ApiInterface search
 * call in the inherited request block, so all results share this view model's
 * List<UserPublishedBean> type. The case, advisory and plan searches route through searchKnowledge
 * with a fixed type code, and every call sends a fixed 20 after the page index.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.body.SearchKnowledgeBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

class SearchPublishViewModel(val apiInterface: ApiInterface):NetworkViewModel<List<UserPublishedBean>>() {

    fun searchAll(keyword: String, pageIndex: Int) {
        request {
            apiInterface.searchAllPublish(SearchBody(keyword, pageIndex, 20))
        }
    }

    fun searchDemand(keyword: String, pageIndex: Int) {
        request {
            apiInterface.searchDemands(SearchBody(keyword, pageIndex,20))
        }
    }

    fun searchService(keyword: String, pageIndex: Int) {
        request {
            apiInterface.searchService(SearchBody(keyword, pageIndex,20))
        }
    }

    fun searchCapital(keyword: String, pageIndex: Int) {
        request {
            apiInterface.searchCapitals(SearchBody(keyword, pageIndex,20))
        }
    }

    // 查询案例库 Type = 1
    fun searchCase(keyword: String, pageIndex: Int) {
        searchKnowledge(1, keyword, pageIndex)
    }

    // 查询 干货知识类型 Type = 3
    fun searchAdvisory(keyword: String, pageIndex: Int) {
        searchKnowledge(3, keyword, pageIndex)
    }

    // 查询 解决方案 Type = 5
    fun searchPlan(keyword: String, pageIndex: Int) {
        searchKnowledge(5, keyword, pageIndex)
    }

    /**
     * Shared by searchCase, searchAdvisory and searchPlan, but public, so a caller can pass any
     * other type code directly. The body takes the keyword before the type, the reverse of this
     * method's argument order.
     */
    fun searchKnowledge(knowledgeType: Int, keyword: String, pageIndex: Int) {
        request {
            apiInterface.searchKnowledgeList(SearchKnowledgeBody(keyword,knowledgeType,pageIndex,20))
        }
    }
}
