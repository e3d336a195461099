/*
 * Shows a paged list of friend entries whose row button reflects each entry's status: 0 reads
 * already applied, 2 add friend, 3 already added, 4 accept. Tapping the button on a status-2 row
 * sends a friend request through AddFriendViewModel. When that succeeds, a contact request message
 * goes out over RongIM and the row becomes status 0. Tapping it on a status-4 row accepts the
 * request through AcceptFriendRequestViewModel and the row becomes status 3. A type-2 custom IM
 * notification reloads the list, and a successful first-page load clears the type-2 unread count.
 */
package com.obrazo.capitalmanagement.ui.message

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.setSelection
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsAdapter
import com.obrazo.capitalmanagement.viewmodel.message.AcceptFriendRequestViewModel
import com.obrazo.capitalmanagement.viewmodel.message.AddFriendViewModel
import com.obrazo.capitalmanagement.viewmodel.message.NewFriendsViewModel
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.showToast
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.ContactNotificationMessage
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewFriendsActivity : BaseRecyclerViewActivity<FriendBean>() {
    private val viewModel by viewModel<NewFriendsViewModel>()
    private val addFriendViewModel by viewModel<AddFriendViewModel>()
    private val acceptFriendRequestViewModel by viewModel<AcceptFriendRequestViewModel>()

    private val adapter: FriendsAdapter = object : FriendsAdapter(R.layout.item_new_friend) {
        override fun convert(holder: BaseViewHolder, item: FriendBean) {
            super.convert(holder, item)
            // The button is disabled only for status 0 and 3, and setSelection highlights it only
            // for status 2.
            holder.setEnabled(R.id.tv_action, item.status != 0 && item.status != 3)
            holder.setSelection(R.id.tv_action, item.status == 2)
            when (item.status) {
                0 -> holder.setText(R.id.tv_action, R.string.already_applied)
                2 -> holder.setText(R.id.tv_action, R.string.add_friend)

                3 -> holder.setText(R.id.tv_action, R.string.already_added)
                4 -> holder.setText(R.id.tv_action, R.string.accept)
            }
        }
    }

    override fun getAdapter(): FriendsAdapter {
        return adapter
    }

    override fun getTitleText(): CharSequence {
        return getString(R.string.new_friends)
    }

    override fun initView() {
        recyclerView.addItemDecoration(
            RecyclerViewDivider(
                this,
                R.drawable.shape_user_item_divider
            )
        )
        // The id must be registered here, or taps on tv_action never reach the child click
        // listener below.
        adapter.addChildClickViewIds(R.id.tv_action)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            when (view.id) {
                R.id.tv_action ->
                    when (item.status) {
                        // Only statuses 2 and 4 start a request; taps on rows in any other status
                        // do nothing.
                        2 ->
                            item.userId?.let {
                                addFriendViewModel.add(it)
                            }
                        4 -> item.userId?.let { acceptFriendRequestViewModel.accept(it) }
                        else -> {

                        }
                    }
                else -> {

                }
            }
        }
        // Rows with a null userId ignore the tap instead of opening the user center.
        adapter.setOnItemClickListener { _, _, position ->
            val userId = adapter.getItem(position).userId
            if (userId != null) {
                startActivity(UserCenterActivity.getCallingIntent(this, userId))
            }
        }
        initViewModel()
        // 接收到新消息，刷新列表
        IMManager.getInstance().customNotification.observeInActivity(this) {
            // The pair's first value is tested as the notification type and its second as a count,
            // so (2, 1) refreshes but (2, 0) does not.
            if (it.first == 2 && it.second > 0) {
                refresh()
            }
        }
    }

    private fun initViewModel() {
        // 获取列表
        viewModel.observe(this) {
            // 第一页，清除未读消息数量
            if (it.isOk && pageIndex == 1) {
                IMManager.getInstance().clearUnreadCountByType(2)
            }
            handleResult(it)
        }
        // 添加好友
        addFriendViewModel.observe(this) {
            if (it.isOk) {
                // it.data serves as the target user id; the request message goes from App.userId
                // to that user in a private conversation.
                val contactMsg =
                    ContactNotificationMessage.obtain(
                        ContactNotificationMessage.CONTACT_OPERATION_REQUEST,
                        App.userId,
                        it.data,
                        null
                    )
                // The three null arguments leave push content, push data and the send callback
                // unset, so the send result is not observed.
                RongIM.getInstance().sendMessage(
                    Message.obtain(it.data, Conversation.ConversationType.PRIVATE, contactMsg),
                    null,
                    null,
                    null as IRongCallback.ISendMessageCallback?
                )
                showToast(R.string.friend_request_sent)
                // Status 0 disables the row's button and shows already applied.
                it.data?.let { changeButtonState(it, 0) }
            } else {
                showToast(it.msg)
            }
        }
        // 接受好友
        acceptFriendRequestViewModel.observe(this) {
            if (it.isOk) {
                // The result data is used as the accepted user's id, and that row switches to the
                // disabled already added state.
                changeButtonState(it.data as String, 3)
            } else {
                showToast(it.msg)
            }
        }
    }

    /**
     * Scans rows in order and updates only the first whose userId equals targetId; if none match,
     * nothing changes.
     */
    private fun changeButtonState(targetId: String, state: Int) {
        for ((index, friendBean) in adapter.data.withIndex()) {
            if (friendBean.userId.equals(targetId)) {
                adapter.getItem(index).status = state
                adapter.notifyItemChanged(index)
                break
            }
        }
    }

    /**
     * The base class calls this with its current pageIndex, and the response reaches handleResult
     * through the observer in initViewModel.
     */
    override fun getData() {
        viewModel.getList(pageIndex)
    }
}
