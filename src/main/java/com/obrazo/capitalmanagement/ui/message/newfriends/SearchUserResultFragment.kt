/*
 * Shows a paged list of users found for a search keyword that arrives over the event bus, with a
 * per-row action button that reflects friendship status. A keyword change cancels the running
 * search, stores the new keyword and refreshes. getData then either clears the list for an empty
 * keyword or asks FriendsViewModel for the current page. Tapping the button sends an add or accept
 * request, and on success changeButtonState finds the row by userId and redraws it with the new
 * status. Tapping a row posts RefreshSearchHistoryEvent and opens that user's page, and in
 * home-page mode the button is hidden.
 */
package com.obrazo.capitalmanagement.ui.message.newfriends

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.assist.bus.RefreshSearchHistoryEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsAdapter
import com.obrazo.capitalmanagement.viewmodel.message.AcceptFriendRequestViewModel
import com.obrazo.capitalmanagement.viewmodel.message.AddFriendViewModel
import com.obrazo.capitalmanagement.viewmodel.message.FriendsViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchUserResultFragment : BaseRecyclerViewFragment<FriendBean>() {

    private val viewModel: FriendsViewModel by viewModel()
    private val addFriendViewModel: AddFriendViewModel by viewModel()
    private val acceptFriendRequestViewModel: AcceptFriendRequestViewModel by viewModel()
    /**
     * Read once from the arguments set by newInstance, and false when there are none.
     */
    private val isHomePage: Boolean by lazy { arguments?.getBoolean("isHomePage", false) ?: false }
    /**
     * Stays null until the first KeywordChangedEvent arrives, and getData runs no search while it
     * is empty.
     */
    private var keyword: String? = null
    override fun getAdapter() = adapter

    private val adapter: BaseAdapter<FriendBean> = object :
        FriendsAdapter(R.layout.item_friend_with_state_button) {
        override fun convert(holder: BaseViewHolder, item: FriendBean) {
            super.convert(holder, item)
            // In home-page mode the button is hidden and the status is never consulted.
            if (isHomePage) {
                holder.setGone(R.id.tv_action, true)
                return
            }
            // status: 0 stranger, 1 friend, 2 applied, 3 awaiting acceptance
            with(item.status) {
                // Only friends (status 1) get a disabled button, so a null or unknown status stays
                // enabled.
                holder.setEnabled(R.id.tv_action, this == null || this != 1)
                // The selected look marks a pending application (status 2), which remains enabled
                // but does nothing when clicked.
                holder.setSelection(R.id.tv_action, this != null && this == 2)
                when (this) {
                    0 -> holder.setText(R.id.tv_action, R.string.add)
                    1 -> holder.setText(R.id.tv_action, R.string.already_added)
                    2 -> holder.setText(R.id.tv_action, R.string.already_applied)
                    3 -> holder.setText(R.id.tv_action, R.string.accept)
                    else -> {}
                }
            }
        }
    }

    companion object {
        fun newInstance(isHomePage: Boolean): SearchUserResultFragment =
            SearchUserResultFragment().also { fragment ->
                val args = Bundle().apply { putBoolean("isHomePage", isHomePage) }
                fragment.arguments = args
            }
    }

    override fun initView(view: View) {
        super.initView(view)
        recyclerView.addItemDecoration(
            RecyclerViewDivider(
                requireContext(),
                R.drawable.divider_user_item,
                hideLastDivider = isHomePage
            )
        )
        // Child clicks reach the listener below only for registered view ids.
        adapter.addChildClickViewIds(R.id.tv_action)
        adapter.setOnItemChildClickListener { _, view, position ->
            val friendBean = adapter.getItem(position)
            if (view.id == R.id.tv_action) {
                with(friendBean.status) {
                    // Only status 0 (add) and status 3 (accept) send a request, and a row without
                    // a userId does nothing.
                    when (this) {
                        0 -> {
                            friendBean.userId?.let { addFriendViewModel.add(it) }
                        }
                        3 -> {
                            friendBean.userId?.let { acceptFriendRequestViewModel.accept(it) }
                        }
                        else -> {}
                    }
                }
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            Bus.post(RefreshSearchHistoryEvent())
            adapter.getItem(position).userId?.let {
                startActivity(
                    UserCenterActivity.getCallingIntent(
                        requireContext(),
                        it
                    )
                )
            }
        }
        initViewModel()
    }

    private fun initViewModel() {
        viewModel.observe(this) {
            handleResult(it)
            if (it.isOk()) {
                // A white background is set only when the result list is empty, and 0 removes the
                // background.
                recyclerView.setBackgroundResource(if (adapter.data.size == 0) R.color.white else 0)
            }
        }
        addFriendViewModel.observe(this) {
            if (it.isOk()) {
                showToast(R.string.friend_request_sent)
                // The returned data is the target userId: the matching row moves to status 2, so
                // the button reads "applied" and shows as selected.
                it.data?.also { value -> changeButtonState(value, 2) }
            } else {
                showToast(it.msg)
            }
        }
        acceptFriendRequestViewModel.observe(this) {
            if (it.isOk()) {
                // The returned data is cast to the accepted userId, and status 1 makes the row a
                // friend with a disabled button.
                changeButtonState(it.data as String, 1)
            } else {
                showToast(it.msg)
            }
        }
    }

    /**
     * This is a linear scan that updates only the first row with a matching userId, and it does
     * nothing when no row matches.
     */
    private fun changeButtonState(targetId: String, state: Int) {
        adapter.data.forEachIndexed { index, user ->
            if (user.userId == targetId) {
                adapter.getItem(index).status = state
                adapter.notifyItemChanged(index)
                return
            }
        }
    }

    override fun getData(){
        // An empty keyword clears the list without a request, ends loading, and removes the empty
        // view so a cleared search shows a blank list instead of "no results".
        if (isEmpty(keyword)){
            adapter.clear()
            loadComplete(false)
            adapter.removeEmptyView()
            recyclerView.setBackgroundResource(0)
        }else{
            // pageIndex, kept by the base class, selects which page of results is fetched.
            viewModel.searchUser(keyword!!,pageIndex)
        }
    }

    /**
     * The empty view appears only when a keyword has been typed.
     */
    override fun showEmptyView(): Boolean = !isEmpty(keyword)

    @Subscribe
    fun onKeywordChanged(event: KeywordChangedEvent) {
        // Cancels the previous keyword's search before the new keyword is stored and refreshed.
        viewModel.cancel()
        keyword = event.keyword
        // The spinner is shown only when a keyword is typed and the list is currently empty, so
        // existing rows stay visible during a refresh.
        if (!isEmpty(keyword) && adapter.isContentEmpty){ progress.visibility = View.VISIBLE }
        refresh()
    }
}
