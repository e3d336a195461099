/*
 * Shows the user's friends in a recycler view for secret group and secret chat screens, under a
 * header with a contacts-permission hint, a search entry and a new-friends entry with an unread
 * badge. Loading is lazy, and getData asks FriendsViewModel for friends only when the user is
 * logged in. Granting READ_CONTACTS fetches address book friends, and when that result arrives the
 * list is refreshed. Login and logout EventBus events refresh or clear the list. The header is
 * lateinit, so initViewBeforeGetData must inflate it before onClick, requestPermission or the
 * observers read it.
 */
package com.obrazo.capitalmanagement.ui.business

import android.Manifest
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.hjq.permissions.XXPermissions
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.assist.bus.LogoutEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.startActivityIfLogin
import com.obrazo.capitalmanagement.db.entity.GroupInfo
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsAdapter
import com.obrazo.capitalmanagement.ui.message.newfriends.NewFriendsActivity
import com.obrazo.capitalmanagement.viewmodel.message.AddressBookFriendsViewModel
import com.obrazo.capitalmanagement.viewmodel.message.CreateGroupViewModel
import com.obrazo.capitalmanagement.viewmodel.message.FriendsViewModel
import com.obrazo.capitalmanagement.viewmodel.message.UnReadMessageCountViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.apply4Permissions
import com.brivilin.ultra.utils.showToast
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import org.greenrobot.eventbus.Subscribe

/**
 *保密群组、保密会话时联系人组件页
 */
class SecretChatContactsFragment : BaseRecyclerViewFragment<FriendBean>(), View.OnClickListener {

    private val viewModel by viewModel<FriendsViewModel>()

    private val addressBookFriendsViewModel by viewModel<AddressBookFriendsViewModel>()

    private val createGroupViewModel by viewModel<CreateGroupViewModel>()

    /**
     * An anonymous subclass gives this fragment its own FriendsAdapter instance, which also serves
     * the sticky section headers added in initView.
     */
    private val adapter: FriendsAdapter = object : FriendsAdapter() {}

    private lateinit var header: View

    override fun getAdapter() = adapter

    override fun initViewBeforeGetData() {
        // Passing recyclerView with attachToRoot false gives the header the list's layout params
        // without attaching it, since addHeaderView attaches it.
        header = LayoutInflater.from(requireContext()).inflate(R.layout.header_secret_chat_contacts, recyclerView, false)

        // The permission is checked only once here, so later changes reach the hint only through
        // requestPermission or the close button.
        val hasContactsPermission =
                XXPermissions.isGranted(requireContext(), Manifest.permission.READ_CONTACTS)
        header.findViewById<FrameLayout>(R.id.fl_hint).visibility =
                if (hasContactsPermission) View.GONE else View.VISIBLE
        header.findViewById<ImageButton>(R.id.ib_close_hint).setOnClickListener(this)
        header.findViewById<TextView>(R.id.tv_go_setting).setOnClickListener(this)
        //搜索好友
        header.findViewById<FrameLayout>(R.id.tv_search).setOnClickListener(this)
        //去往好友申请列表
        header.findViewById<FrameLayout>(R.id.fl_new_friends).setOnClickListener(this)
        adapter.addHeaderView(header)
        //获取未读消息数量回调
        val notificationMsg =
                ViewModelProvider(this).get(UnReadMessageCountViewModel::class.java)
        notificationMsg.notificationNumProducts.observe(this) {
            // The badge shows the new-friend count and is hidden when the count is zero or
            // negative.
            header.findViewById<TextView>(R.id.tv_new_friends_message_unread).text =
                    it.newFriendsCount.toString()
            header.findViewById<TextView>(R.id.tv_new_friends_message_unread).visibility =
                    if (it.newFriendsCount > 0) View.VISIBLE else View.GONE
        }
        // Notification counts are fetched only after auto-login reports success, and nothing
        // happens when it reports false.
        IMManager.getInstance().autoLoginResult.observe(this) { isLogin ->
            //自动登录成功
            if (isLogin) {
                //获取所有自定义通知数量
                notificationMsg.getAllCustomNotificationCount()
            }
        }
        //自定义系统通知变更回调
        IMManager.getInstance().customNotification.observe(this) {
            // Only a custom notification whose first value equals 2 triggers a recount, and all
            // other values are ignored.
            if (it.first == 2)
                notificationMsg.getAllCustomNotificationCount()
        }
    }

    override fun onClick(v: View?) {
        // A null view has a null id, which matches no branch, so the click does nothing.
        when (v?.id) {
            R.id.ib_close_hint -> {
                header.findViewById<FrameLayout>(R.id.fl_hint).visibility = View.GONE
            }
            R.id.tv_go_setting -> {
                requestPermission()
            }
            R.id.tv_search -> {
                // Both search and new-friends go through startActivityIfLogin rather than starting
                // the activity directly.
                startActivityIfLogin(Intent(requireContext(), SearchFriendsActivity::class.java))
            }
            R.id.fl_new_friends -> {
                startActivityIfLogin(Intent(requireContext(), NewFriendsActivity::class.java))
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // Section headers stick to the top while scrolling, and the divider is added after them
        // for the user rows.
        recyclerView.addItemDecoration(StickyRecyclerHeadersDecoration(getAdapter()))
        recyclerView.addItemDecoration(
            RecyclerViewDivider(requireContext(), R.drawable.divider_user_item, orientation = 1)
        )

        initViewModel()
    }

    private fun initViewModel() {
        viewModel.observe(this) { result ->
            handleResult(result)
        }
        // The emitted value is ignored, and any address book result triggers a full reload through
        // refresh and getData.
        addressBookFriendsViewModel.observe(this) {
            refresh()
        }
        createGroupViewModel.observe(this) {
            // The loading state is dismissed before the result is checked, so it ends on both
            // success and failure.
            dismissLoading()
            if (it.isOk()) {
                // On success, data is asserted non-null, and its groupId and groupName open a
                // group conversation in RongIM.
                val targetId = it.data!!.groupId
                val groupName = it.data!!.groupName
                RongIM.getInstance()
                    .startConversation(
                        requireContext(),
                        Conversation.ConversationType.GROUP,
                        targetId,
                        groupName
                    )
            } else {
                showToast(it.msg)
            }
        }
    }

    private fun requestPermission() {
        apply4Permissions(
            getString(R.string.contacts_permissions_hint),
            Manifest.permission.READ_CONTACTS,
            granted = {
                header.findViewById<FrameLayout>(R.id.fl_hint).visibility = View.GONE
                addressBookFriendsViewModel.getAddressBookFriends()
            },
            denied = {
                header.findViewById<FrameLayout>(R.id.fl_hint).visibility = View.VISIBLE
                loadComplete()
            },
        )
    }

    override fun getData() {
        // When logged out, loading ends without a request, and a later LoginEvent calls refresh to
        // load the list.
        if (!App.isLogin()) {
            loadComplete()
            return
        }
        viewModel.getFriendsWithAddressBook()
    }

    @Subscribe
    fun onLogin(event: LoginEvent) {
        refresh()
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        // Logout empties the list at once, so the previous user's friends are no longer shown.
        adapter.clear()
        loadComplete()
    }

    /**
     * Returning true asks the base fragment to load lazily instead of as soon as it is created.
     */
    override fun useLazy() = true

}
