/*
 * Fetches the default display user profile type, taking no arguments and typing the request
 * helper's result as DisplayUserProfileTypeBean.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.DisplayUserProfileTypeBean

class DisplayUserProfileTypeViewModel(val apiInterface: ApiInterface) : NetworkViewModel<DisplayUserProfileTypeBean>() {
    fun getDefault() {
        request {
            apiInterface.getDefaultDisplayUserProfileType()
        }
    }
}
