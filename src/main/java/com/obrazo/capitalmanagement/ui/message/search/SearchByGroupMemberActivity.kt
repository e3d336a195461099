/*
 * Lists, page by page, the messages one member sent in a group conversation, and lets the user
 * jump to any of them. getData asks the messaging client for up to 20 messages by that member. It
 * uses the send time of the last row already shown as the cursor, drops group notifications, then
 * fills or extends the adapter. The group, member, name and avatar come from the extras written by
 * getCallingIntent and are read in initView. Tapping a row opens the group conversation at that
 * message's send time, with the group name taken from the local database.
 */
package com.obrazo.capitalmanagement.ui.message.search

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.db.DbManager
import com.obrazo.capitalmanagement.im.model.SearchMessageModel
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import io.rong.imkit.RongIM
import io.rong.imkit.utils.RongDateUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.FileMessage
import io.rong.message.GroupNotificationMessage
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

class SearchByGroupMemberActivity : BaseRecyclerViewActivity<SearchMessageModel>() {
    private var groupId: String? = null
    private var memberId: String? = null
    private var avatar: String? = null
    private var userName: String? = null
    private var beginTime: Long = 0
    private val adapter: BaseAdapter<SearchMessageModel> = object : BaseAdapter<SearchMessageModel>(R.layout.item_search_message_result, null) {
        override fun convert(holder: BaseViewHolder, item: SearchMessageModel) {
            holder.getView<SimpleDraweeView>(R.id.iv_avatar).setImageURI(item.portraitUrl)
            holder.setText(R.id.tv_name, item.name)
            // Only text messages show their own content. Image, sight, voice and file messages
            // show a fixed label, and any other type leaves the detail empty.
            var content = ""
            if (item.bean.content is TextMessage) {
                val textMessage = (item.bean.content as TextMessage)
                content = textMessage.content
            }
            if (item.bean.content is ImageMessage) {
                content = getString(R.string.rc_message_content_image)
            }
            if (item.bean.content is SightMessage) {
                content = getString(R.string.rc_message_content_sight)
            }
            if (item.bean.content is VoiceMessage) {
                content = getString(R.string.rc_message_content_voice)
            }
            if (item.bean.content is FileMessage) {
                content = getString(R.string.rc_message_content_file)
            }
            holder.setText(R.id.tv_details, content)
            holder.setText(R.id.tv_time, RongDateUtils.getConversationFormatDate(item.bean.sentTime, this@SearchByGroupMemberActivity))
        }
    }

    override fun initView() {
        // getStringExtra yields null for any extra the caller left out.
        groupId = intent.getStringExtra("groupId")
        memberId = intent.getStringExtra("memberId")
        userName = intent.getStringExtra("userName")
        avatar = intent.getStringExtra("avatar")

        super.initView()


        adapter.setOnItemClickListener { _, _, position ->
            val groupInfo =
                DbManager.getInstance(this@SearchByGroupMemberActivity).groupInfoDao.getGroupById(groupId)
            val groupName = groupInfo?.groupName
            RongIM.getInstance().startConversation(this@SearchByGroupMemberActivity,
                Conversation.ConversationType.GROUP, groupId, groupName, adapter.getItem(position).bean.sentTime)
        }
        recyclerView.addItemDecoration(RecyclerViewDivider(this, R.drawable.divider_normal, 1, false))
    }

    override fun getAdapter(): BaseAdapter<SearchMessageModel> = adapter

    override fun getTitleText(): CharSequence? = getString(R.string.search_by_group_member)

    override fun getData() {
        // Page 1 starts from 0, and later pages use the sentTime of the last loaded row as the
        // cursor. For example, if the first page ends with a row whose sentTime is 1000, page 2
        // passes 1000.
        beginTime = if (pageIndex == 1) {
            0
        } else {
            adapter.getItem(adapter.itemCount - 1).bean.sentTime
        }
        RongIMClient.getInstance().searchMessagesByUser(Conversation.ConversationType.GROUP, groupId, memberId,
            20, beginTime, object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(data: List<Message>) {
                    val datas = mutableListOf<SearchMessageModel>()
                    for (message in data) {
                        // Notifications are filtered out after the fetch, so a page can hold fewer
                        // than 20 rows.
                        if (message.content !is GroupNotificationMessage) {

                            datas.add(SearchMessageModel(message, userName, avatar, ""))
                        }
                    }
                    // Page 1 replaces the list and later pages append to it. pageIndex advances
                    // only on success.
                    if (pageIndex == 1) {
                        adapter.setNewInstance(datas)
                    } else {
                        adapter.addData(datas)
                    }
                    pageIndex += 1
                    // The end check uses the raw count from before filtering: 20 messages returned
                    // pass false, and 13 pass true.
                    fragment.loadComplete(data.size < 20)
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    // A failed request leaves pageIndex unchanged, so the next load asks for the
                    // same page again.
                    fragment.loadComplete(false)
                }
            })
    }

    companion object {
        @JvmStatic
        fun getCallingIntent(
            context: Context?,
            groupId: String?,
            memberId: String?,
            userName: String?,
            avatar: String?
        ): Intent {
            // These keys must match the ones read in initView.
            return Intent(context, SearchByGroupMemberActivity::class.java).apply {
                putExtra("groupId", groupId)
                putExtra("memberId", memberId)
                putExtra("userName", userName)
                putExtra("avatar", avatar)
            }
        }
    }


}
