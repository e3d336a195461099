/*
 * Asks the API whether there are new discussions, with the inherited request block carrying an Int
 * result.
 */
package com.obrazo.capitalmanagement.viewmodel.knowledge

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.NetworkViewModel

/**
 * 检测是否有新问题讨论
 */
class HasNewDiscussionViewModel(val api: ApiInterface) : NetworkViewModel<Int>() {

    fun hasNewDiscussion() {
        request {
            api.hasNewDiscussion()
        }
    }
}
