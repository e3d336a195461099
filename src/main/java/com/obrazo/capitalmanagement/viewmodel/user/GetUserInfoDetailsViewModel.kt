/*
 * Fetches user info details for a model type and delivers the UserInfoDetailsBean result to
 * observers of the inherited products LiveData.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.ModelTypeBody
import com.obrazo.capitalmanagement.network.model.UserInfoDetailsBean
import com.obrazo.checkrules.network.NetworkViewModel

/**
 * 获取用户信息详情ViewModel
 */
class GetUserInfoDetailsViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<UserInfoDetailsBean>() {
    /**
     * The modelType string goes into the ModelTypeBody unchanged. A later call starts another
     * request, and its result overwrites products.
     */
    fun getUserInfo(modelType:String) = request {
        apiInterface.getUserInfoDetails(ModelTypeBody(modelType))
    }
}
