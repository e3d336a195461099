/*
 * Posts a single chat question to the server and returns the String response through the inherited
 * request helper.
 */
package com.obrazo.capitalmanagement.viewmodel.ai

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.ChatBody

class AiChatViewModel (val apiInterface: ApiInterface) : NetworkViewModel<String>(){


    /**
     * The question text is sent as given, inside a ChatBody.
     */
    fun chat(question: String) = request {
        apiInterface.chat(ChatBody(question))
    }
}
