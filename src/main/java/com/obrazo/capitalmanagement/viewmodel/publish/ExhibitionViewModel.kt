/*
 * Fetches the single exhibition record with no arguments, through the inherited request block.
 */
package com.obrazo.capitalmanagement.viewmodel.publish

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.model.ExhibitionBean

class ExhibitionViewModel(val apiInterface: ApiInterface): NetworkViewModel<ExhibitionBean>() {

    fun getExhibition(){
        request {
            apiInterface.getExhibition()
        }
    }
}
