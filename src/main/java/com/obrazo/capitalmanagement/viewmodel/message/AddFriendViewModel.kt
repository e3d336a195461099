/*
 * Sends a friend request to the server and, when it succeeds, notifies the target user through the
 * IM SDK with a "Request" contact notification in a private conversation.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.FriendUserIdBody
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.ContactNotificationMessage

/**
 * 添加好友
 */
class AddFriendViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<String>() {

    fun add(userId: String, tag: Int?) {
        request {
            apiInterface.addFriend(FriendUserIdBody(userId)).apply {
                // A non-null tag is stored as its decimal string on the returned result, so 3
                // becomes "3"; a null tag leaves tag null.
                this.tag = tag?.toString()
            }
        }
    }
    /**
     * Overload for callers without a tag.
     */
    fun add(userId: String) {
        add(userId,null)
    }

    override fun doBeforePostValue(result: HttpResult<String>) {
        if (result.isOk) {
            val message =
                ContactNotificationMessage.obtain("Request", App.userId, result.data, null)
            RongIM.getInstance().sendMessage(
                Message.obtain(result.data, Conversation.ConversationType.PRIVATE, message),
                null, null, null
            )
        }
    }

}
