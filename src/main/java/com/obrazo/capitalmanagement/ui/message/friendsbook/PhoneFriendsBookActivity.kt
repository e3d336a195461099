/*
 * Lists the user's phone contacts matched to app users, under sticky letter headers, with a
 * per-row action button whose effect depends on the row's status: show contact details, send a
 * friend request, open a private chat, or accept a request. getData first asks for contacts
 * permission through the fragment and only then asks AddressBookFriendsViewModel for friends
 * filtered by the search text. Its observer sorts the result by letter before handing it to
 * handleResult. Typing or searching in the InputView calls refresh, and the add and accept
 * observers update the matching row's status in place instead of reloading the list.
 */
package com.obrazo.capitalmanagement.ui.message.friendsbook

import android.Manifest
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.custom.InputView
import com.obrazo.capitalmanagement.custom.StickyHeaderTweenDivider
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.common.user.ContactDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.utlis.CharacterParser
import com.obrazo.capitalmanagement.viewmodel.message.AcceptFriendRequestViewModel
import com.obrazo.capitalmanagement.viewmodel.message.AddFriendViewModel
import com.obrazo.capitalmanagement.viewmodel.message.AddressBookFriendsViewModel
import com.brivilin.ultra.utils.apply4Permissions
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhoneFriendsBookActivity :
    BaseRecyclerViewActivity<FriendBean>(R.layout.activity_phone_friends_book) {

    /**
     * Created once on first use and reused; showContactDialog overwrites its name and phone before
     * each show.
     */
    private val contactDialog by lazy {
        ContactDialog()
    }
    private val viewModel by viewModel<AddressBookFriendsViewModel>()
    private val addFriendViewModel by viewModel<AddFriendViewModel>()
    private val acceptFriendRequestViewModel by viewModel<AcceptFriendRequestViewModel>()
    private val adapter: FriendsAdapter =
        object : FriendsAdapter(R.layout.item_friend_with_state_button) {
            override fun convert(holder: BaseViewHolder, item: FriendBean) {
                super.convert(holder, item)
                // The initials view and the image view are mutually exclusive: initials show only
                // when homeImg is empty.
                holder.setGone(R.id.tv_name_avatar, !item.homeImg.isEmpty())
                // Shows the last two characters of the name, so "Zhang Wei" gives "ei"; a
                // one-character name is shown whole, and a null name sets null text.
                holder.setText(R.id.tv_name_avatar, item.name?.takeLast(2))
                holder.setVisible(R.id.ivHead, !item.homeImg.isEmpty())
                holder.setImageUrl(R.id.ivHead, item.homeImg)
                // Reads the current query at bind time so the label can color the matching part; a
                // query change calls refresh, which rebinds the rows.
                val text = findViewById<InputView>(R.id.inputView).getText()
                holder.setText(
                    R.id.tv_label, CharacterParser.getOmitColored(
                        text,
                        item.name ?: item.realName,
                        0,
                        context
                    )
                )
                holder.setText(R.id.tvDescription, item.profile ?: item.phoneNumber)
                // The action button stays clickable for every status; status 3 opens a private
                // conversation.
                holder.setEnabled(R.id.tv_action, true)
                // Only status 0, already applied, puts the button in its selected style.
                holder.setSelection(R.id.tv_action, item.status == 0)
                // Statuses 0 to 4 each map to a button label; any other value sets no label here.
                when (item.status) {
                    0 -> {
                        holder.setText(R.id.tv_action, R.string.already_applied)
                    }
                    1 -> {
                        holder.setText(R.id.tv_action, R.string.invate)
                    }
                    2 -> {
                        holder.setText(R.id.tv_action, R.string.add)
                    }
                    3 -> {
                        holder.setText(R.id.tv_action, R.string.already_added)
                    }
                    4 -> {
                        holder.setText(R.id.tv_action, R.string.accept)
                    }
                }
            }
        }

    override fun getAdapter(): FriendsAdapter {
        return adapter
    }


    override fun getTitleText(): CharSequence {
        return getString(R.string.phone_address_book)
    }

    override fun initView() {
        super.initView()
        // The header decoration groups rows using the header ids supplied by the adapter, and the
        // divider is drawn alongside those headers.
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        recyclerView.addItemDecoration(decoration)
        val divider = StickyHeaderTweenDivider(
            this,
            ContextCompat.getDrawable(this, R.drawable.divider_user_item), adapter
        )
        recyclerView.addItemDecoration(divider)
        findViewById<InputView>(R.id.inputView).apply {
            setOnSearchKeyPressedListener(object : InputView.OnSearchKeyPressedListener {
                override fun onPressed(content: String) {
                    refresh()
                }
            })
            setAfterTextChangedListener(object : InputView.AfterTextChangedListener {
                override fun afterTextChanged(content: String) {
                    refresh()
                }

            })
        }
        adapter.addChildClickViewIds(R.id.tv_action)
        // The lambda's own adapter parameter shadows the field, so the row is read through
        // this.adapter.
        adapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = this.adapter.getItem(position)
            when (view.id) {
                R.id.tv_action -> {
                    // Status 0 has no branch, so tapping an already-sent request does nothing.
                    when (item.status) {
                        1 -> {
                            showContactDialog(item.name, item.phoneNumber)
                        }
                        2 -> {
                            // Rows without a userId are skipped, because only matched app users
                            // can be added.
                            item.userId?.let { addFriendViewModel.add(it) }
                        }
                        3 -> {
                            RongIM.getInstance().startConversation(
                                this,
                                Conversation.ConversationType.PRIVATE,
                                item.userId,
                                item.name ?: item.realName
                            )
                        }
                        4 -> {
                            item.userId?.let { acceptFriendRequestViewModel.accept(it) }
                        }
                    }
                }
            }
        }
        // Tapping anywhere else on a row opens that user's profile, but only when the row has a
        // userId.
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = this.adapter.getItem(position)
            item.userId?.let { startActivity(UserCenterActivity.getCallingIntent(this, userId = it)) }
        }
        fragment.emptyIcon.setImageResource(R.mipmap.ic_empty_firends)
        fragment.emptyTextView.text = "开启通讯录，帮你快速找到通讯录上的朋友"
        fragment.emptyButton.text = "开启通讯录"
        // Retries the whole permission request and load, so a user who denied access can grant it
        // from the empty state.
        fragment.emptyButton.setOnClickListener {
            getData()
        }
        // Sorting happens only on a successful result, so rows follow the header letters; for
        // example "B" sorts before "L". The cast assumes the returned list is mutable.
        viewModel.observe(this) {
            if (it.isOk()) {
                it.data?.let { data ->
                    (data as MutableList<FriendBean>).sortWith(Comparator { o1, o2 ->
                        o1.letter.compareTo(o2.letter)
                    })
                }
            }
            handleResult(it)
        }
        addFriendViewModel.observe(this) {
            if (it.isOk()) {
                showToast(R.string.friend_request_sent)
                // The response data is the target user id; setting status 0 turns the button into
                // "already applied".
                it.data?.let { targetId -> changeButtonState(targetId, 0) }
            } else {
                showToast(it.msg)
            }
        }
        acceptFriendRequestViewModel.observe(this) {
            if (it.isOk()) {
                // The response data is cast to the accepted user's id, and status 3 turns the
                // button into one that opens a chat.
                changeButtonState(it.data as String, 3)
            } else {
                showToast(it.msg)
            }
        }
    }

    // Updates only the first item whose user id matches
    private fun changeButtonState(targetId: String, state: Int) {
        // The return inside this inline lambda leaves changeButtonState itself, so only the first
        // row with that userId is changed and redrawn.
        adapter.data.forEachIndexed { index, friendBean ->
            if (friendBean.userId.equals(targetId)) {
                adapter.getItem(index).status = state
                adapter.notifyItemChanged(index)
                return
            }
        }
    }

    override fun getData() {
        // Loading starts only after READ_CONTACTS is granted; the empty-state prompt is hidden
        // first so it does not show while data loads.
        fragment.apply4Permissions(
            getString(R.string.contacts_permissions_hint),
            arrayOf(Manifest.permission.READ_CONTACTS), function = {
                fragment.emptyTextView.visibility = View.GONE
                fragment.emptyButton.visibility = View.GONE
                viewModel.getFriends(findViewById<InputView>(R.id.inputView).getText())
            }, deniedFunction = {
                fragment.let {
                    // On denial the prompt and its button are shown again, and loadComplete ends
                    // the refresh so the list does not stay in a loading state.
                    it.emptyTextView.visibility = View.VISIBLE
                    it.emptyButton.visibility = View.VISIBLE
                    it.loadComplete()
                }
            }
        )

    }

    /**
     * The "contact" tag names the dialog in the fragment manager.
     */
    private fun showContactDialog(userName: String?, phoneNumber: String?) {
        contactDialog.name = userName
        contactDialog.phone = phoneNumber
        contactDialog.show(supportFragmentManager, "contact")
    }

    /**
     * The whole filtered contact list arrives in one result, so paging is turned off.
     */
    override fun enableLoadMore(): Boolean {
        return false
    }
}
