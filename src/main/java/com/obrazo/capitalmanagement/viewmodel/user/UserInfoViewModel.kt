/*
 * Loads data for the personal centre or homepage as UserInfoBean, passing request a cache flag, a
 * per-user key and whether a refresh was asked for.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.UserIdBody
import com.obrazo.capitalmanagement.network.model.UserInfoBean

//获取（个人中心/个人主页）数据ViewModel
class UserInfoViewModel(val apiInterface: ApiInterface) : NetworkViewModel<UserInfoBean>() {

    /**
     * @param isRefresh:是否是主动刷新
     */
    fun getUserInfo(userId: String = App.userId, isRefresh: Boolean = false) {
        // 仅当前登录用户的数据使用本地缓存
        request(userId == App.userId, "user_info_$userId", isRefresh) {
            // With no arguments, the user is App.userId, so the cache check is true; another id,
            // such as "42", makes it false, though the key would still be "user_info_42".
            apiInterface.getUserCenterInfo(UserIdBody(userId))
        }
    }
}
