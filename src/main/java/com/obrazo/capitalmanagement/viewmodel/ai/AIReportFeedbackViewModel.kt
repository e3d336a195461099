/*
 * Sends a feedback entry, built from an id, a type id and free text, to the server through the
 * inherited request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.ai

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.FeedBackBody

class AIReportFeedbackViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>(){
    /**
     * The result type is Any, so callers get no typed payload back.
     */
    fun feedback(id: String, typeId: String, content: String) = request {
        apiInterface.feedback(FeedBackBody(id, typeId, content))
    }
}
