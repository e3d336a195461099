/*
 * Loads paged lists of UserPublishedBean from ApiInterface through the inherited request helper,
 * asking for 20 items per page. The knowledge loaders pass request a flag that is true on page 1,
 * a string key and the caller's refresh flag, and copy the requested page index onto the response.
 * The question and answer loaders use the plain request form and return the response unchanged.
 */
package com.obrazo.capitalmanagement.viewmodel.knowledge

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.KnowledgeIdBody
import com.obrazo.capitalmanagement.network.body.KnowledgeListBody
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

class KnowledgeListViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<List<UserPublishedBean>>() {

    /**
     * 获取已关注
     */
    fun getFollowed(pageIndex: Int, isRefresh: Boolean) {
        request(pageIndex == 1, "followed_knowledge", isRefresh) {
            // The response is stamped with the page index it was fetched for.
            val response = apiInterface.getFollowedKnowledge(PagingBody(pageIndex, 20))
            response.pageIndex = pageIndex
            return@request response
        }
    }

    /**
     * 获取精选
     */
    fun getRecommend(pageIndex: Int, isRefresh: Boolean) {
        request(pageIndex == 1, "recommend_knowledge", isRefresh) {
            val response =
                apiInterface.getRecommendKnowledge(KnowledgeListBody(pageIndex, 20))
            response.pageIndex = pageIndex
            return@request response
        }
    }

    /**
     * 按类型和排序获取知识
     */
    fun getKnowledge(type: Int, sortType: Int, pageIndex: Int, isRefresh: Boolean) {
        // The flag is true only for page 1 with sortType 1. For example, type 3, sortType 2, page
        // 1 gives false with key knowledge_type_3, so each type has its own key.
        request(pageIndex == 1 && sortType == 1, "knowledge_type_$type", isRefresh) {
            // This uses the same endpoint as getRecommend, adding type and sortType to the body.
            val response = apiInterface.getRecommendKnowledge(
                KnowledgeListBody(
                    pageIndex,
                    20,
                    type,
                    sortType
                )
            )
            response.pageIndex = pageIndex
            return@request response
        }
    }

    /**
     * 获取精选问答
     */
    fun getRecommendQuestions(pageIndex: Int) {
        request {
            return@request apiInterface.getRecommendQuestions(PagingBody(pageIndex, 20))
        }
    }

    /**
     * 获取已收藏问答
     */
    fun getCollectedQuestions(pageIndex: Int) {
        request {
            return@request apiInterface.getCollectedQuestions(PagingBody(pageIndex, 20))
        }
    }

    /***
     * 获取回答
     */
    fun getAnswers(questionId: String, pageIndex: Int) {
        request {
            // The questionId is sent in KnowledgeIdBody along with the page index and a page size
            // of 20.
            return@request apiInterface.getAnswerListByAnswer(
                KnowledgeIdBody(
                    questionId,
                    pageIndex,
                    20
                )
            )
        }
    }
}
