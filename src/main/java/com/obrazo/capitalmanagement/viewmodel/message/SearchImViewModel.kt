/*
 * Runs four independent searches and publishes each on its own LiveData, where null means failure
 * or an empty query. The searches cover friends from the server, groups from the local database,
 * conversations whose messages match, and messages inside one conversation. Group search runs on a
 * work thread and posts its result; the others set values from their callbacks.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.db.DbManager
import com.obrazo.capitalmanagement.db.entity.SearchGroupMember
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.im.model.SearchConversationModel
import com.obrazo.capitalmanagement.im.model.SearchMessageModel
import com.obrazo.capitalmanagement.network.getFriends
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.brivilin.ultra.utils.ThreadManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.SearchConversationResult

/**
 * 消息搜索：好友（服务器）、群组（本地数据库）、聊天记录（本地消息）
 */
class SearchImViewModel : ViewModel() {

    val friendsLiveData = MutableLiveData<MutableList<FriendBean>?>()
    val groupLiveData = MutableLiveData<MutableList<SearchGroupMember>?>()
    private val conversationLiveData = MutableLiveData<MutableList<SearchConversationModel>?>()
    val messageLiveData = MutableLiveData<MutableList<SearchMessageModel>?>()

    fun getConversationLiveData() = conversationLiveData

    fun getMyFriends(keyword: String?, pageIndex: Int, pageSize: Int) {
        // A failed result, or an OK one with no data, publishes null.
        getFriends(keyword, pageIndex, pageSize) { result ->
            friendsLiveData.value = if (result.isOk()) result.data?.toMutableList() else null
        }
    }

    /**
     * 按群名或群成员昵称搜索本地的群：每个群一行，formatNickname 为匹配到的成员昵称
     */
    fun searchGroup(keyword: String?) {
        ThreadManager.getInstance().runOnWorkThread {
            // A null keyword is passed to the DAO as an empty string.
            val rows = DbManager.getInstance(App.appContext).groupInfoDao.searchGroup(keyword ?: "")
            val groups = LinkedHashMap<String, SearchGroupMember>()
            val names = LinkedHashMap<String, MutableList<String>>()
            for (row in rows) {
                // Rows can repeat a group. The first row for each group id is kept as that group's
                // entry, in first-seen order, and rows without a group id are skipped.
                val groupId = row.groupEntity?.groupId ?: continue
                groups.getOrPut(groupId) { row }
                val nickname = row.nickName
                // Nicknames are matched ignoring case and gathered per group, duplicates included.
                if (!keyword.isNullOrEmpty() && nickname != null && nickname.contains(keyword, true)) {
                    names.getOrPut(groupId) { mutableListOf() }.add(nickname)
                }
            }
            for ((groupId, group) in groups) {
                // Groups with no matched nickname get null; the matched nicknames Ann and Anna
                // give 包含：Ann、Anna.
                group.formatNickname = names[groupId]?.let { "包含：" + it.joinToString("、") }
            }
            // postValue is used because this runs off the main thread.
            groupLiveData.postValue(groups.values.toMutableList())
        }
    }

    /**
     * 搜索单聊、群聊中含关键字的聊天记录，每个会话一行
     */
    fun searchConversation(keyword: String?) {
        if (keyword.isNullOrEmpty()) {
            // An empty query clears the results without calling the SDK.
            conversationLiveData.value = null
            return
        }
        // Only private and group conversations, and only the two listed message types, are
        // searched.
        RongIMClient.getInstance().searchConversations(keyword,
            arrayOf(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP),
            arrayOf("RC:TxtMsg", "RC:FileMsg"),
            object : RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                override fun onSuccess(results: List<SearchConversationResult>) {
                    conversationLiveData.value = results.map { result ->
                        val conversation = result.conversation
                        // Names and portraits come from the local database: a group uses its group
                        // name and portrait, and anyone else uses the user's real name and head
                        // image.
                        val provider = IMManager.getInstance().imInfoProvider
                        var name: String? = null
                        var portrait: String? = null
                        if (conversation.conversationType == Conversation.ConversationType.GROUP) {
                            provider.dbManager.groupInfoDao.getGroupById(conversation.targetId)?.let {
                                name = it.groupName
                                portrait = it.portraitUri
                            }
                        } else {
                            provider.dbManager.userDao.getUserById(conversation.targetId)?.let {
                                name = it.userRealName
                                portrait = it.headImage
                            }
                        }
                        // Without a local record the SDK's conversation title is used and the
                        // portrait stays null.
                        SearchConversationModel(result, name ?: conversation.conversationTitle, portrait, keyword)
                    }.toMutableList()
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    conversationLiveData.value = null
                }
            })
    }

    /**
     * 搜索一个会话里含关键字的消息
     */
    fun searchMessage(targetId: String?, conversationType: Conversation.ConversationType?, keyword: String?) {
        RongIMClient.getInstance().searchMessages(conversationType, targetId, keyword, 0, 0,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>) {
                    // Every match is wrapped with the keyword so the list can mark it; a failure
                    // publishes null.
                    messageLiveData.value = messages.map { SearchMessageModel(it, keyword) }.toMutableList()
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    messageLiveData.value = null
                }
            })
    }
}
