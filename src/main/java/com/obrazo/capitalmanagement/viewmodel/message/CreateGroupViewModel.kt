/*
 * Creates a group or one-to-one chat through NetworkViewModel's request and then publishes that
 * conversation's GroupInfo. createGroup and createSecretChat each hand a suspend creation call to
 * createAndRefreshGroupInfo. That helper runs the call and stops with an error on failure.
 * Otherwise it looks up group info by the returned id. Group creation also sends a Rong IM
 * "Create" group notification before the lookup.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.google.gson.Gson
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.db.entity.GroupInfo
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.GroupIdBody
import com.obrazo.capitalmanagement.network.body.UserIdBody
import com.obrazo.capitalmanagement.network.body.UserIdsBody
import com.brivilin.ultra.utils.isEmpty

import io.rong.imkit.RongIM
import io.rong.imkit.model.GroupNotificationMessageData
import io.rong.imlib.IRongCallback
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.GroupNotificationMessage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateGroupViewModel(private val apiInterface: ApiInterface) : NetworkViewModel<GroupInfo>() {

    /**
     * 创建群和单聊之后, 刷新一下群/单聊的信息
     */
    private fun createAndRefreshGroupInfo(function: suspend () -> HttpResult<String>) {
        request {
            val result = function()
            // A failed creation becomes an error result carrying the server message, and no info
            // lookup happens.
            if (!result.isOk) return@request HttpResult.error(result.msg)
            val result1 = apiInterface.getGroupInfo(GroupIdBody(result.data!!))
            if (result1.isOk) {
                // Stamps the id from the creation response onto the fetched info, when present, so
                // the published GroupInfo carries that id.
                result1.data?.groupId = result.data
                result1
            } else {
                // fall back to a GroupInfo that only carries the id returned on creation
                HttpResult(HttpResult.SUCCESS, null, GroupInfo().apply { groupId = result.data })
            }
        }
    }

    /**
     * 创建群聊
     */
    fun createGroup(userIds: Array<String>) {
        createAndRefreshGroupInfo {
            val result = apiInterface.createGroup(UserIdsBody(userIds))
            // Runs whether or not creation succeeded; a failed call with no id sends nothing
            // because of the empty check inside.
            sendCreateGroupNotification(result.data)
            result
        }
    }

    private suspend fun sendCreateGroupNotification(groupId: String?) {
        // withContext suspends until the send call on the main dispatcher returns, so the creation
        // result reaches the lookup only afterwards.
        withContext(Dispatchers.Main) {
            if (!isEmpty(groupId)) {
                val data = GroupNotificationMessageData().apply { operatorNickname = App.userName }
                val groupNotificationMessage = GroupNotificationMessage.obtain(App.userId, "Create", Gson().toJson(data), null)
                val message = Message.obtain(groupId, Conversation.ConversationType.GROUP, groupNotificationMessage)
                // With no callbacks, the send's outcome is not observed and cannot affect the
                // creation result.
                RongIM.getInstance().sendMessage(message, null, null, null as IRongCallback.ISendMessageCallback?)
            }
        }
    }

    /**
     * 创建单聊
     */
    fun createSecretChat(userId: String) {
        createAndRefreshGroupInfo {
            apiInterface.createSecretChat(UserIdBody(userId))
        }
    }
}
