/*
 * Shows friend requests and recommended friends as sections of a sticky-header list. The activity
 * hosts a fragment that loads every section at once through the section view model. Tapping a
 * section's expand control then pages that section alone, and setItems appends each page. Action
 * buttons send or accept friend requests, and the replies change the matching item's status in
 * place through changeButtonState. An IM custom notification with status 2 and a positive count
 * reloads the whole list.
 */
package com.obrazo.capitalmanagement.ui.message.newfriends

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.message.AcceptFriendRequestViewModel
import com.obrazo.capitalmanagement.viewmodel.message.AddFriendViewModel
import com.obrazo.capitalmanagement.viewmodel.message.FriendsViewModel
import com.obrazo.capitalmanagement.viewmodel.message.NewFriendsSectionViewModel
import com.obrazo.capitalmanagement.viewmodel.message.NewFriendsViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.utils.showToast

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.zakariya.stickyheaders.StickyHeaderLayoutManager

class NewFriendsActivity : BaseActivity(R.layout.activity_common_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).setText(R.string.new_friends)

        val fragment = NewFriendsFragment()

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores its own copy and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
        }
    }

    class NewFriendsFragment : BaseFragment(R.layout.fragment_base_recyclerview) {

        private var pageIndex = 1
        lateinit var refreshLayout: SwipeRefreshLayout
        lateinit var recyclerView: RecyclerView
        lateinit var progress: ProgressBar


        private val newFriendsViewModel: NewFriendsViewModel by viewModel()
        private val recommendFriendsViewModel: FriendsViewModel by viewModel()
        private val addFriendViewModel: AddFriendViewModel by viewModel()
        private val acceptFriendRequestViewModel: AcceptFriendRequestViewModel by viewModel()
        private val newFriendsSectionViewModel: NewFriendsSectionViewModel by viewModel()

        private val adapter by lazy { NewFriendsAdapter() }

        override fun initView(view: View) {
            refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!
            recyclerView = view.findViewById(R.id.recycler_view)
            progress = view.findViewById(R.id.progress)
            refreshLayout.setOnRefreshListener {
                refresh()
            }
            recyclerView.layoutManager = StickyHeaderLayoutManager()
            (recyclerView.itemAnimator as SimpleItemAnimator?)?.let {
                it.supportsChangeAnimations = false
            }
            recyclerView.adapter = adapter
            // Section 0 holds requests and later sections hold recommendations; each request
            // passes that section's own pageIndex, which setItems advances.
            adapter.setOnExpandClickListener { sectionIndex ->
                if (sectionIndex == 0) {
                    newFriendsViewModel.getList(adapter.sections[sectionIndex].pageIndex)
                } else {
                    recommendFriendsViewModel.getRecommendFriends(adapter.sections[sectionIndex].pageIndex)
                }

            }
            adapter.setOnItemClickListener { sectionIndex, itemIndex ->
                val intent = adapter.sections[sectionIndex].friends?.get(itemIndex)?.userId?.let {
                    UserCenterActivity.getCallingIntent(requireContext(), it)
                }
                intent?.let { startActivity(it) }
            }

            adapter.setOnActionButtonClickListener { sectionIndex, itemIndex ->
                val friendBean = adapter.sections[sectionIndex].friends?.get(itemIndex)
                // In section 0 only status 2 sends a request and status 4 accepts one; any other
                // status does nothing.
                if (sectionIndex == 0) {
                    //好友申请
                    when (friendBean?.status) {
                        2 -> {
                            friendBean.userId?.let {
                                // The section index travels as the request's tag, so the reply in
                                // initViewModel can tell which section sent it.
                                addFriendViewModel.add(it, sectionIndex)
                            }
                        }
                        4 -> {
                            friendBean.userId?.let { acceptFriendRequestViewModel.accept(it) }

                        }
                    }
                } else {
                    // Recommended entries send a request for any status except 2, so an entry
                    // already set to 2 ignores further taps.
                    friendBean?.takeIf {
                        2 != it.status
                    }?.let {
                        it.userId?.let { userId -> addFriendViewModel.add(userId, sectionIndex) }
                    }
                }
            }
            // Only a notification whose first value is 2 and whose second, read as an Int, is
            // above zero triggers a reload.
            IMManager.getInstance().customNotification.observeInActivity(activity) { pair ->
                val status = pair.first
                if (status != null && status == 2) {
                    val count = pair.second as Int
                    if (count > 0) {
                        refresh()
                    }
                }
            }
            initViewModel()
            getData()
        }


        /**
         * On page 1 the section's list is emptied, or created if null, before appending, so a
         * reload replaces the list and later pages extend it.
         */
        private fun setItems(sectionIndex: Int, list: List<FriendBean>) {
            adapter.sections[sectionIndex].let { section ->
                if (section.pageIndex == 1) {
                    when (section.friends != null) {
                        true -> section.friends?.clear()
                        false -> section.friends = ArrayList()
                    }
                }
                section.friends?.addAll(list)
                // The page advances only while the section is expanded, so a collapsed section
                // asks for the same page again.
                if (section.isExpand) {
                    section.pageIndex++
                }
                // A page shorter than 20 ends paging, but only when expanded: an expanded page of
                // 13 sets isNoMore, while a collapsed section never does.
                section.isNoMore = section.isExpand && list.size < 20
            }
            adapter.notifyAllSectionsDataSetChanged()
        }

        private fun initViewModel() {
            newFriendsViewModel.observe(this) { result ->
                if (result.isOk) {
                    setItems(0, result.data!!)
                } else {
                    showToast(result.msg)
                }
            }

            recommendFriendsViewModel.observe(this) { result ->
                if (result.isOk) {
                    setItems(1, result.data!!)
                } else {
                    showToast(result.msg)
                }

            }

            // This combined load replaces every adapter section and stops both loading indicators.
            // When the first section has a friend list, the unread count of type 2 is cleared;
            // otherwise the message is shown.
            newFriendsSectionViewModel.observe(this) { result ->
                adapter.setItems(result.data)
                loadComplete()
                if (result.data?.get(0)?.friends != null) {
                    IMManager.getInstance().clearUnreadCountByType(2)
                } else {
                    showToast(result.msg)
                }
            }
            addFriendViewModel.observe(this) { result ->
                if (result.isOk) {
                    showToast(R.string.friend_request_sent)
                    result.data?.let {
                        // A tag of 0 comes from the request section and sets status 0. Any other
                        // tag sets status 2, which the recommended branch then skips on later
                        // taps.
                        when (result.tag?.toInt()) {
                            0 -> changeButtonState(it, 0)
                            else -> changeButtonState(it, 2)
                        }
                    }
                } else {
                    showToast(result.msg)
                }
            }
            acceptFriendRequestViewModel.observe(this) { result ->
                if (result.isOk) {
                    // Status 3 matches no action branch, so an accepted request's button no longer
                    // does anything.
                    changeButtonState(result.data as String, 3)
                } else {
                    showToast(result.msg)
                }
            }
        }

        /**
         * Walks the sections in order. Only the first item whose userId matches is updated,
         * because the return leaves the whole function; a user listed in two sections changes only
         * in the first.
         */
        private fun changeButtonState(targetId: String, state: Int) {
            adapter.sections.forEachIndexed { sectionIndex, friendsSectionBean ->
                // Skips any section without a friend list
                friendsSectionBean.friends?.forEachIndexed { index, friendBean ->
                    if (friendBean.userId == targetId) {
                        adapter.sections[sectionIndex].friends?.get(index)?.status = state
                        adapter.notifySectionItemChanged(sectionIndex, index)
                        return
                    }
                } ?: return@forEachIndexed
            }
        }

        /**
         * pageIndex is reset, and getData then reloads all sections together through the section
         * view model.
         */
        fun refresh() {
            pageIndex = 1
            getData()
        }

        fun getData() {
            newFriendsSectionViewModel.getSection()
        }

        private fun loadComplete() {
            // Both the first-load progress bar and the swipe indicator are cleared, so this serves
            // the first load and every pull-to-refresh.
            progress.visibility = View.GONE
            refreshLayout.isRefreshing = false
        }

    }


}
