/*
 * Loads a user's published items one page at a time, either filtered by type or unfiltered. Both
 * methods call the same endpoint and pass a fixed 20 as the final body argument.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GetUserVideoBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean

/**
 * 获取用户的发布列表
 */
class GetUserPublishedListViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<List<UserPublishedBean>>() {
    /**
     * @param userId 前者用户id
     * @param type 类型
     * @param pageIndex 页码
     */
    fun getListByType(userId: String, type: Int, pageIndex: Int) {
        request {
            // This four-argument body carries type; getAll uses the three-argument form without
            // it.
            apiInterface.getUserPublishedList(GetUserVideoBody(userId, type, pageIndex, 20))
        }
    }

    /**
     * @param userId 前者用户id
     * @param pageIndex 页码
     */
    fun getAll(userId: String, pageIndex: Int) {
        request {
            // Uses the same endpoint and the same trailing 20 as getListByType, but sends no type.
            apiInterface.getUserPublishedList(GetUserVideoBody(userId, pageIndex, 20))
        }
    }
}
