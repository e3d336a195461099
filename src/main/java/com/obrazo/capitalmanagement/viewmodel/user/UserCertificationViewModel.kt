/*
 * Fetches a user's real-name certification details as UserCertificationBean through the request
 * wrapper of NetworkViewModel.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.UserIdBody
import com.obrazo.capitalmanagement.network.model.UserCertificationBean

//个人实名认证获取详情ViewModel
class UserCertificationViewModel(val apiInterface: ApiInterface) : NetworkViewModel<UserCertificationBean>() {
    fun getCertification(userId: String) {
        // The plain id is wrapped in UserIdBody for the API call; unlike UserInfoViewModel,
        // request gets only the block, with no cache arguments.
        request { apiInterface.getUserCertification(UserIdBody(userId)) }
    }
}
