/*
 * Searches friends by the typed keyword and lists the results. A search runs when the search
 * button is tapped, when the keyboard's done or search action fires, or after address book friends
 * load successfully. getData passes the keyword to FriendsViewModel, whose results go to
 * handleResult. A hint row asks for the contacts permission, and once it is granted the address
 * book friends are fetched. A group-creation result dismisses the loading indicator, then either
 * opens that group's conversation or shows the error message.
 */
package com.obrazo.capitalmanagement.ui.business

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isGone

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.permissions.XXPermissions
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.viewmodel.message.AddressBookFriendsViewModel
import com.obrazo.capitalmanagement.viewmodel.message.CreateGroupViewModel
import com.obrazo.capitalmanagement.viewmodel.message.FriendsViewModel
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.apply4Permissions
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.showToast

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFriendsActivity : BaseRecyclerViewActivity<FriendBean>(R.layout.activity_search_friends) {
    private val viewModel: FriendsViewModel by viewModel()
    private val addressBookFriendsViewModel: AddressBookFriendsViewModel by viewModel()
    /**
     * Internal rather than private, so code elsewhere in the module can reach it; its results are
     * handled in initViewModel.
     */
    internal val createGroupViewModel: CreateGroupViewModel by viewModel()
    /**
     * Created once with the activity and returned by getAdapter, so the base class is handed this
     * same instance every time.
     */
    private val adapter: BaseQuickAdapter<FriendBean, BaseViewHolder> = SearchFriendsAdapter(this)

    override fun getTitleText(): CharSequence = getString(R.string.search)

    override fun initView() {
        super.initView()
        recyclerView.addItemDecoration(RecyclerViewDivider(this, R.drawable.divider_user_item))
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            refresh()
        }
        // Only the done and search IME actions run a search and consume the event; returning false
        // for any other action leaves its default handling in place.
        findViewById<EditText>(R.id.et_keyword).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh()
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
        delayOpenSoftKeyboard(findViewById<EditText>(R.id.et_keyword))
        // The hint row is shown only while READ_CONTACTS is not granted; the close button below
        // hides it without asking for the permission.
        val isGranted = XXPermissions.isGranted(this, android.Manifest.permission.READ_CONTACTS)
        findViewById<LinearLayout>(R.id.ll_hint).isGone = isGranted
        findViewById<ImageButton>(R.id.ib_close_hint).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_hint).isGone = true
        }
        findViewById<TextView>(R.id.tv_go_setting).setOnClickListener {
            requestPermission()
        }
        initViewModel()
    }

    private fun requestPermission() {
        // The block runs only once the permission is granted: it hides the hint and fetches
        // address book friends, and a successful result reruns the search in initViewModel.
        this.apply4Permissions(getString(R.string.contacts_permissions_hint), arrayOf(android.Manifest.permission.READ_CONTACTS)) {
            findViewById<LinearLayout>(R.id.ll_hint).isGone = true
            addressBookFriendsViewModel.getAddressBookFriends()
        }
    }

    private fun initViewModel() {
        viewModel.observe(this) {
            handleResult(it)
        }
        createGroupViewModel.observe(this) {
            dismissLoading()
            if (it.isOk()) {
                // On success the response data is assumed present; the !! throws if it is null.
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, it.data!!.groupId, it.data!!.groupName)
            } else showToast(it.msg)
        }
        addressBookFriendsViewModel.observe(this) {
            if (it.isOk()) refresh()
        }
    }

    override fun getData() {
        // The keyword is read when the call is made, so each refresh searches for whatever is
        // typed at that moment.
        viewModel.getFriendsWithAddressBook(findViewById<EditText>(R.id.et_keyword).getTextString())
    }

    override fun getAdapter(): BaseQuickAdapter<FriendBean, BaseViewHolder> = adapter
}
