/*
 * Loads a list of question strings from the server through the inherited request helper, with no
 * parameters.
 */
package com.obrazo.capitalmanagement.viewmodel.ai

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel

class AiQuestionsViewModel(val apiInterface: ApiInterface) : NetworkViewModel<List<String>>(){

    /**获取推荐问题*/
    fun getQuestions() = request {
        apiInterface.getRecommendQuestions()
    }
}
