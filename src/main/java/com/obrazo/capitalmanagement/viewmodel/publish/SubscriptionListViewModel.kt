/*
 * Builds request bodies for a recommended subscription list, the user's own controllers and a
 * raise ranking, then runs each API call inside the inherited request block. getBi is the only
 * call that sends no body. The methods share no state of their own and need no call order. Each
 * paged body fixes pageSize at 20, so callers step pageIndex one page at a time.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.CommonFilterBean
import com.obrazo.capitalmanagement.network.body.GetRankingListBody
import com.obrazo.capitalmanagement.network.body.PagingBody
import com.obrazo.capitalmanagement.network.body.RecommendDemandBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

/**
 * 申购推荐列表ViewModel
 */
class SubscriptionListViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<List<UserPublishedBean>>() {
    /**
     * 获取发布列表
     */
    fun getList(
        pageIndex: Int,
        sortType: Int,
        filters: Array<CommonFilterBean>
    ) {
        request {
            // sortType maps to searchOrderType, and the filters array is forwarded as given.
            val body = RecommendDemandBody(
                searchOrderType = sortType,
                pageNum = pageIndex,
                pageSize = 20,
                filters = filters
            )
            apiInterface.getSubscriptionRecommendList(body)
        }
    }

    /**
     * 获取我负责的私募
     */
    fun getMyControllers(
        pageIndex: Int,
        sortType: Int
    ) {
        request {
            // This is the same paging as getList but without filters; the arguments are named, so
            // their order here does not matter.
            val body = PagingBody(
                pageNum = pageIndex,
                pageSize = 20,
                searchOrderType = sortType
            )
            apiInterface.getMyControllers(body)
        }

    }

    // 获取BI数据
    fun getBi() {
        request {
            apiInterface.getBi()
        }
    }

    /**
     * 获取涨停榜
     */
    fun getLimitUpList(pageIndex: Int) {
        request {
            // sortAsc is always the fixed value 2; only pageNum changes with the caller.
            val body = GetRankingListBody(
                sortAsc = 2,
                pageNum = pageIndex,
                pageSize = 20
            )
            apiInterface.getRaiseRankList(body)
        }
    }
}
