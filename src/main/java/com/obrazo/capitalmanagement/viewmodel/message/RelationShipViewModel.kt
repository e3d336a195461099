/*
 * Loads the relationship data for one user: getRelation wraps the id in a UserIdBody and passes
 * the API call to the inherited request block, typed as RelationShipBean.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.UserIdBody
import com.obrazo.capitalmanagement.network.model.RelationShipBean

class RelationShipViewModel (val apiInterface: ApiInterface) : NetworkViewModel<RelationShipBean>() {

    fun getRelation(userId :String){
        request {
            apiInterface.getRelationShip(UserIdBody(userId))
        }
    }
}
