/*
 * Accepts a friend request on the server and, on success, updates local and IM state for that
 * friend. accept builds the call inside request, and the overriding doBeforePostValue receives the
 * resulting HttpResult; all follow-up work there runs only when isOk is true. That work refreshes
 * the friend's user info, posts a friend-status event, lowers the new-friends unread count and
 * sends the requester a private contact notification.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.CustomNotificationType
import com.obrazo.capitalmanagement.assist.bus.OnFriendStatusChangeEvent
import com.obrazo.capitalmanagement.db.DbManager
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.FriendUserIdBody
import com.brivilin.ultra.appContext
import com.brivilin.ultra.assist.bus.Bus
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.ContactNotificationMessage

/**
 * 同意好友请求
 */
class AcceptFriendRequestViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<Any>() {

    fun accept(userId: String) {
        request {
            apiInterface.acceptFriendRequest(FriendUserIdBody(userId)).run {
                // The server's data is replaced by userId while its code and message are kept, so
                // doBeforePostValue can read back which user was accepted.
                HttpResult<Any>(respondCode, msg, userId)
            }
        }
    }

    override fun doBeforePostValue(result: HttpResult<Any>) {
        if (result.isOk) {
            // The cast holds because accept always stores the userId String as data.
            val userId = result.data as String
            IMManager.getInstance().imInfoProvider.updateUserInfo(userId, true) {
                // The event is posted from inside the callback passed to updateUserInfo, not
                // straight after the call.
                Bus.post(OnFriendStatusChangeEvent(true, userId))
            }
            val notification = DbManager.getInstance(appContext).customNotificationDao.getNotification(CustomNotificationType.NEW_FRIENDS)
            notification?.let {
                // Lowers the new-friends unread count by one and never below zero. It
                // is skipped when no notification row exists.
                if (it.num > 0) {
                    IMManager.getInstance().updateUnreadCountByType(CustomNotificationType.NEW_FRIENDS, it.num - 1)
                }
            }
            // The operation "AcceptResponse" goes from the current user to the accepted user, and
            // the message is addressed to that user's private conversation; the push text is the
            // current user's name followed by a Chinese phrase meaning "accepted your friend
            // request".
            val message =
                ContactNotificationMessage.obtain("AcceptResponse", App.userId, userId, null)
            val rongIMMessage = Message.obtain(userId, Conversation.ConversationType.PRIVATE, message)
            RongIM.getInstance().sendMessage(rongIMMessage, "${App.userName}通过了您的好友请求", null, null)
        }
    }

}
