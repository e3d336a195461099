/*
 * Loads pages of experts for several lists: recommended, signed, followed, by type, the home page
 * and keyword search. Each method passes request a block that makes one ApiInterface call and
 * returns its result, so every list shares the List<ExpertBean> result type. The paged calls all
 * ask for 20 items per page.
 */
package com.obrazo.capitalmanagement.viewmodel.common

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetRecommendExertBody
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.body.SearchBody
import com.obrazo.capitalmanagement.network.body.SearchExpertBody
import com.obrazo.capitalmanagement.network.model.ExpertBean
import com.brivilin.ultra.utils.isEmpty

class ExpertViewModel(val apiInterface: ApiInterface) : NetworkViewModel<List<ExpertBean>>() {

    fun getRecommend(pageIndex: Int, sortType: Int, questionId: String?) {
        request {
            // When isEmpty does not hold for questionId, the body gets 13 and the question id, and
            // sortType is dropped; otherwise the 13 slot is null and sortType is sent.
            val result = apiInterface.getRecommendExert(GetRecommendExertBody(pageIndex, 20, if (questionId.isEmpty()) null else 13, questionId, null, if (!questionId.isEmpty()) null else sortType))
            // The question id rides along on the result, so a page can be matched to the question
            // it was loaded for.
            result.tag = questionId
            return@request result
        }
    }

    fun getSignedExert(pageIndex: Int, sortType: Int) {
        request {
            // Uses the same endpoint as getRecommend, with no question id and 1 in the fifth slot.
            apiInterface.getRecommendExert(GetRecommendExertBody(pageIndex, 20, null, null, 1, sortType))
        }
    }

    fun getFollowed(pageIndex: Int) {
        request {
            apiInterface.getFollowedExert(PagingBody(pageIndex, 20))
        }
    }

    fun getExpertByType(type: String, pageIndex: Int) {
        request {
            apiInterface.getExertByType(SearchBody(type, pageIndex, 20))
        }
    }

    fun getHomePageRecommend() {
        request {
            apiInterface.getHomePageRecommendExpert()
        }
    }

    fun search(keyword: String, pageIndex: Int, isSigned: Boolean? = null) {
        request {
            // Only isSigned == true sends 1; both false and the default null send 2.
            apiInterface.searchExert(SearchExpertBody(keyword, pageIndex, 20, if (isSigned == true) 1 else 2))
        }
    }
}
