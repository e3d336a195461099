/*
 * Loads one merger project's details by id: getData wraps the id in an IdBody and returns the API
 * call from the inherited request block, typed here as MAndAProjectBean.
 */
package com.obrazo.capitalmanagement.viewmodel.m_and_a

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody
import com.obrazo.capitalmanagement.network.model.MAndAProjectBean

class MAndAProjectDetailsViewModel(val apiInterface: ApiInterface):NetworkViewModel<MAndAProjectBean>() {

    fun getData(id:String){
        request {
            val body = IdBody(id)
            apiInterface.getMergeProjectDetails(body)
        }
    }
}
