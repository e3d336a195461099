/*
 * Shows a paged list of recommended users, each row with an add button, and sends friend requests
 * from it. Tapping a row opens that user's profile. Pages are requested through getData with the
 * base class's pageIndex and arrive in the FriendsViewModel observer, which adds or removes a
 * subtitle header. A successful AddFriendViewModel result sets the matching row's status to 2 so
 * it redraws as applied.
 */
package com.obrazo.capitalmanagement.ui.message.newfriends

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsAdapter
import com.obrazo.capitalmanagement.viewmodel.message.AddFriendViewModel
import com.obrazo.capitalmanagement.viewmodel.message.FriendsViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecommendFriendsFragment : BaseRecyclerViewFragment<FriendBean>() {

  private val addFriendViewModel: AddFriendViewModel by viewModel()
  private val friendViewModel: FriendsViewModel by viewModel()

  override fun getEmptyViewTextHint(): String? = "暂无推荐好友"

  override fun getAdapter() = adapter

  private val adapter: BaseQuickAdapter<FriendBean, BaseViewHolder> =
    object : FriendsAdapter(R.layout.item_friend_with_state_button) {

      override fun convert(holder: BaseViewHolder, item: FriendBean) {
        super.convert(holder, item)
        // status 2: friend request already sent
        holder.setText(R.id.tv_action, if (item.status == 2) "已申请" else "添加")
        // The selection flag uses the same status-2 test as the label, so the button's look and
        // text stay in step.
        holder.setSelection(R.id.tv_action, item.status == 2)
      }
    }

  override fun initView(view: View) {
    super.initView(view)
    recyclerView.addItemDecoration(
        RecyclerViewDivider(requireContext(), R.drawable.divider_user_item)
    )
    val friendsHeader =
      LayoutInflater.from(requireContext()).inflate(R.layout.item_sub_title, recyclerView, false) as TextView
    friendsHeader.text = "可能想认识的人"

    adapter.addChildClickViewIds(R.id.tv_action)
    adapter.setOnItemChildClickListener { _, view, position ->
      if (view.id == R.id.tv_action) {
        // Rows without a userId are ignored, both here and on a row tap.
        adapter.getItem(position).userId?.let {
          addFriendViewModel.add(it)
        }
      }
    }

    adapter.setOnItemClickListener { _, _, position ->
      adapter.getItem(position).userId?.let { userId ->
        startActivity(UserCenterActivity.getCallingIntent(requireContext(), userId))
      }
    }

    friendViewModel.observe(this) { result ->
      handleResult(result)
      if (result.isOk()) {
        // The hasHeaderLayout guard keeps later non-empty pages from adding the same header view
        // again.
        if (result.data?.isNotEmpty() == true && !adapter.hasHeaderLayout()) {
          adapter.addHeaderView(friendsHeader)
        }
        // An empty page removes the header only while the list holds no rows, so an empty last
        // page after earlier results keeps it.
        if (result.data?.isEmpty() == true && adapter.hasHeaderLayout() && adapter.data.isEmpty()) {
          adapter.removeAllHeaderView()
        }
      }
    }

    addFriendViewModel.observe(this) { result ->
      if (result.isOk()) {
        showToast(R.string.friend_request_sent)
        result.data?.let {
          // The result data is the requested userId, used to find the row to update.
          changeButtonState(it, 2)
        }
      } else {
        showToast(result.msg)
      }
    }
  }

  override fun showEmptyView(): Boolean {
    return false
  }

  /**
   * Updates only the first row whose userId matches and does nothing if none match.
   */
  private fun changeButtonState(userId: String, state: Int) {
    adapter.data.forEachIndexed { index, friend ->
      if (friend.userId == userId) {
        adapter.getItem(index).status = state
        // Adapter positions count header views, so with the header shown row 0 is notified at
        // position 1.
        adapter.notifyItemChanged(index + adapter.headerLayoutCount)
        return
      }
    }
  }

  override fun getData() {
    friendViewModel.getRecommendFriends(pageIndex)
  }
}
