/*
 * Asks the API to invite a user to answer a question.
 */
package com.obrazo.capitalmanagement.viewmodel.knowledge

import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.InviteAnswerBody

/**
 * 邀请回答
 */
class InviteAnswerViewModel(val apiInterface: ApiInterface) : NetworkViewModel<Any>(){

    @IfLogin
    fun invite(questionId: String, userId: String) {
        request {
            // Stores the invited userId in the result's tag so a reader of the result can match it
            // to that user.
            apiInterface.inviteAnswer(InviteAnswerBody(questionId, userId)).also { result ->
                result.tag = userId
            }
        }
    }
}
