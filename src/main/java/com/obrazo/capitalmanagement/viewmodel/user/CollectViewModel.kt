/*
 * Sends collect requests for three kinds of target through the inherited request block, and each
 * method carries the IfLogin annotation. The controller and listed-company calls overwrite the
 * response's data with a StateBean built on the client from App.userId, the body's id and type,
 * and a fixed code. Those two calls therefore yield that StateBean whatever data the server sent
 * back.
 */
package com.obrazo.capitalmanagement.viewmodel.user

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.CollectBody
import com.obrazo.capitalmanagement.network.body.CollectCompanyBody
import com.obrazo.capitalmanagement.network.model.StateBean

class CollectViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<StateBean>() {
    @IfLogin
    fun collect(collectBody: CollectBody) {
        // collect passes the server's response on unchanged, unlike the two methods below.
        request {
            apiInterface.collect(collectBody)
        }
    }

    @IfLogin
    fun collectController(controllerBody: CollectCompanyBody) {
        request {
            // apply returns the same response after setting its data, so request receives it with
            // the local StateBean; the 25 here separates this call from collectListedCompany's 24.
            apiInterface.collectController(controllerBody).apply {
                data = StateBean(
                    App.userId,
                    controllerBody.id,
                    controllerBody.type,
                    25
                )
            }
        }
    }

    @IfLogin
    fun collectListedCompany(controllerBody: CollectCompanyBody) {
        request {
            // This follows the same pattern as collectController but with code 24, so whoever
            // reads the StateBean can tell the two targets apart.
            apiInterface.collectListedCompany(controllerBody).apply {
                data = StateBean(
                    App.userId,
                    controllerBody.id,
                    controllerBody.type,
                    24
                )
            }
        }
    }
}
