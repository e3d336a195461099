/*
 * Sends one delete request for an annotation, identified by its numeric id, through the request
 * flow of NetworkViewModel.
 */
package com.obrazo.checkrules.viewmodel.mine

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.IdBody

/**
 * 删除某个删除标注
 */

class DeleteAnnotateViewModel (private val apiInterface: ApiInterface):NetworkViewModel<Any>(){
    fun delete(id:Int){
        request {
            apiInterface.deleteAnnotate(IdBody(id.toString())).apply {
                // The call is tagged with the id as text, so an id of 42 gives the tag "42".
                tag = id.toString()
            }
        }
    }
}
