/*
 * Loads the homepage's recommended capital, investment demand, user dynamics and knowledge, each
 * through the inherited request helper. All four share a single list-of-UserPublishedBean result
 * type. Each response is stamped with a tag: "2", "25", "16", or the knowledge object type as
 * text.
 */
package com.obrazo.capitalmanagement.viewmodel.homepage

import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ObjectTypeBody
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

class HomepageRecommendPublishViewModel(val apiInterface: ApiInterface) :
    NetworkViewModel<List<UserPublishedBean>>() {

    /**
     *  首页 推荐发布 资金
     */
    fun getCapital() {
        request {
            apiInterface.getHomepageRecommendCapital().apply {
                this.tag = "2"
            }
        }
    }

    /**
     *  首页 投资需求
     */
    fun getInvestDemand() {
        request {
            // Only page 1 with five entries is requested, and no parameter lets the caller page
            // further.
            PagingBody(pageNum = 1, pageSize = 5).run {
                apiInterface.getHomepageInvestDemand(this).apply {
                    this.tag = "25"
                }
            }
        }
    }

    /**
     * 获取用户动态
     */
    fun getDynamic(pageNum: Int = 1, pageSize: Int = 20, isRefresh:Boolean = false){
        // The first argument is true only when pageSize is 5, so a call with the default of 20
        // passes false. isRefresh and the "dynamic" cache key are forwarded unchanged.
        request (pageSize == 5, isRefresh = isRefresh,cacheKey = "dynamic"){
            ObjectTypeBody(ObjectType.DYNAMIC,pageNum, pageSize).run {
                apiInterface.getHomepageDynamic(this).apply {
                    this.tag = "16"
                }
            }
        }
    }

    /**
     * 首页 推荐知识
     * @param objectType 请求类型，同时作为结果的 tag
     */
    fun getKnowledge(objectType: Int) {
        request {
            // Requests page 1 with a page size of 1 for the given type.
            ObjectTypeBody(objectType, 1, 1).run {
                apiInterface.getHomepageRecommendKnowledge(this).apply {
                    // For example, objectType 3 yields the tag "3".
                    this.tag = objectType.toString()
                }
            }
        }
    }

}
