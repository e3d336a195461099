/*
 * Lists contacts from the phone's address book who have registered accounts, each with an action
 * button showing friendship status, and lets the user send or accept friend requests from the
 * list. getData asks for contacts permission, then AddressBookFriendsViewModel loads the friends,
 * and its observer sorts them by letter before passing the result to handleResult. Pressing the
 * action button goes to the add or accept view model, and their observers use the returned user id
 * to update that row's status through changeButtonState, so only that row redraws. Tapping a row
 * opens the user's center page.
 */
package com.obrazo.capitalmanagement.ui.message.friendsbook

import android.Manifest
import android.view.View
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.message.AcceptFriendRequestViewModel
import com.obrazo.capitalmanagement.viewmodel.message.AddFriendViewModel
import com.obrazo.capitalmanagement.viewmodel.message.AddressBookFriendsViewModel
import com.brivilin.ultra.utils.apply4Permissions
import com.brivilin.ultra.utils.showToast
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddSignedFriendsInAddressBookActivity : BaseRecyclerViewActivity<FriendBean>() {

    private val viewModel by viewModel<AddressBookFriendsViewModel>()
    private val addFriendViewModel by viewModel<AddFriendViewModel>()
    private val acceptFriendRequestViewModel by viewModel<AcceptFriendRequestViewModel>()

    private val adapter: FriendsAdapter =
        object : FriendsAdapter(R.layout.item_friend_with_state_button) {
            override fun convert(holder: BaseViewHolder, item: FriendBean) {
                super.convert(holder, item)
                holder.getView<SimpleDraweeView>(R.id.iv_head).setImageURI(item.headImage)
                holder.setText(R.id.tv_name, item.name)
                holder.setText(R.id.tv_nick_name, "注册姓名：${item.realName}")

                // The first badge shows only when both audit flags equal 1; if either is anything
                // else, it is hidden.
                holder.setGone(
                    R.id.iv_vip,
                    !(item.isIdentificationAudit == 1 && item.isCompanyAudit == 1)
                )
                holder.setGone(R.id.iv_vip2, !item.membership)
                holder.setGone(R.id.iv_vip3, !item.expert)
                // Status 1 disables the button. Status 2 leaves it enabled but selected, and the
                // click handler below ignores status 2, so taps on it do nothing.
                holder.setEnabled(R.id.tv_action, item.status != 1)
                holder.setSelection(R.id.tv_action, item.status == 2)
                // 0: can add, 1: already friends, 2: request sent, 3: request received
                when (item.status) {
                    0 -> {
                        holder.setText(R.id.tv_action, R.string.add)
                    }
                    1 -> {
                        holder.setText(R.id.tv_action, R.string.already_added)
                    }
                    2 -> {
                        holder.setText(R.id.tv_action, R.string.already_applied)
                    }
                    3 -> {
                        holder.setText(R.id.tv_action, R.string.accept)
                    }
                }
            }
        }

    override fun getAdapter() = adapter

    override fun getTitleText(): CharSequence {
        return "手机通讯录已注册朋友"
    }

    override fun initView() {
        super.initView()

        adapter.run {
            addChildClickViewIds(R.id.tv_action)
            setOnItemChildClickListener { _, v, position ->
                val data = getItem(position)
                when (v.id) {
                    R.id.tv_action -> {
                        // Only status 0 (send request) and 3 (accept) start a request. Rows with
                        // no userId are skipped without feedback.
                        when (data.status) {
                            0 -> {
                                data.userId?.let { id ->
                                    addFriendViewModel.add(id)
                                }
                            }
                            3 -> {
                                data.userId?.let { id ->
                                    acceptFriendRequestViewModel.accept(id)
                                }
                            }
                        }
                    }
                }
            }
            setOnItemClickListener { _, _, position ->
                val data = getItem(position)
                data.userId?.let { id ->
                    startActivity(UserCenterActivity.getCallingIntent(this@AddSignedFriendsInAddressBookActivity, id))
                }
            }
        }
        fragment.emptyIcon.setImageResource(R.mipmap.ic_empty_firends)
        fragment.emptyButton.setOnClickListener {
            getData()
        }
        // The list is sorted in place before handleResult, so rows are displayed in letter order.
        // A failed result, or an ok result with null data, skips the sort.
        viewModel.observe(this) { result ->
            if (result.isOk()) {
                (result.data as MutableList<FriendBean>?)?.sortWith { friend, friend2 ->
                    friend.letter.compareTo(
                        friend2.letter
                    )
                }
            }
            handleResult(result)
        }
        addFriendViewModel.observe(this) { result ->
            if (result.isOk()) {
                showToast(R.string.friend_request_sent)
                // The result data is taken as the target user's id, so only that row switches to
                // the "request sent" state.
                result.data?.let {
                    changeButtonState(it, 2)
                }
            } else {
                showToast(result.msg)
            }
        }
        acceptFriendRequestViewModel.observe(this) { result ->
            if (result.isOk()) {
                // An accepted request marks the row as already friends, which disables its button.
                changeButtonState(result.data as String, 1)
            } else {
                showToast(result.msg)
            }
        }
    }

    /**
     * Finds the first row whose userId equals targetId, then sets its status and redraws only that
     * row. For example, with rows whose ids are "a" and "b", a targetId of "b" gives index 1. An
     * id that matches no row gives -1, and nothing changes.
     */
    private fun changeButtonState(targetId: String, state: Int) {
        val index = adapter.data.indexOfFirst { friend ->
            friend.userId == targetId
        }
        if (index >= 0) {
            adapter.getItem(index).status = state
            adapter.notifyItemChanged(index)
        }
    }

    override fun getData() {
        // The first callback runs when READ_CONTACTS is granted and the second when it is denied.
        // The retry button is shown only on denial, and its click calls getData again, which asks
        // for the permission again.
        fragment.apply4Permissions(getString(R.string.contacts_permissions_hint), arrayOf(Manifest.permission.READ_CONTACTS),
            {
                fragment.emptyTextView.visibility = View.VISIBLE
                fragment.emptyButton.visibility = View.GONE
                fragment.emptyTextView.text = "暂无可添加好友"
                viewModel.getAddressBookFriends()
            },
            {
                fragment.emptyTextView.visibility = View.VISIBLE
                fragment.emptyButton.visibility = View.VISIBLE
                fragment.emptyTextView.text = "开启通讯录，帮你快速找到通讯录上的朋友"
                fragment.emptyButton.text = "开启通讯录"
                // No load runs on denial, so the loading state is ended here by hand.
                fragment.loadComplete()
            })
    }
}
