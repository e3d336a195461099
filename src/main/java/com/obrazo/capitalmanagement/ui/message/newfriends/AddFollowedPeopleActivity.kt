/*
 * Shows the current user's followed people as a paged list. Each row has a button whose text and
 * action follow its addFriendStatus. Pages are loaded through getData and FollowListViewModel, and
 * the results go to handleResult. Button taps go to AddFriendViewModel or
 * AcceptFriendRequestViewModel. Their observers update that one row's status in place through
 * changeButtonState instead of reloading the list. All observers are registered at the end of
 * initView.
 */
package com.obrazo.capitalmanagement.ui.message.newfriends

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.network.model.FollowedUserBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.message.AcceptFriendRequestViewModel
import com.obrazo.capitalmanagement.viewmodel.message.AddFriendViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowListViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 添加关注列表页面
 */
class AddFollowedPeopleActivity : BaseRecyclerViewActivity<FollowedUserBean>() {

    private val viewModel: FollowListViewModel by viewModel()
    private val addFriendViewModel: AddFriendViewModel by viewModel()
    private val acceptFriendRequestViewModel: AcceptFriendRequestViewModel by viewModel()

    private val adapter: BaseAdapter<FollowedUserBean> =
        object : BaseAdapter<FollowedUserBean>(R.layout.item_friend_with_state_button) {
            override fun convert(holder: BaseViewHolder, item: FollowedUserBean) {
                (holder.getView<SimpleDraweeView>(R.id.iv_avatar)).setImageURI(item.headImage)
                holder.setText(R.id.tv_name, item.realName)
                // certification badge only when both identity and company audits have passed
                holder.setGone(R.id.ic_cert, item.isIdentificationAudit != 1 ||
                        item.isCompanyAudit != 1)
                holder.setGone(R.id.ic_vip, !item.membership)
                holder.setGone(R.id.ic_expert, !item.expert)
                // Status 1 (already added) disables the button. Statuses 0, 2 and 3 leave it
                // enabled.
                holder.setEnabled(R.id.tv_action, item.addFriendStatus != 1)
                // Only status 2 (already applied) puts the button in its selected state.
                holder.setSelection(R.id.tv_action, item.addFriendStatus == 2)
                when (item.addFriendStatus) {
                    0 -> holder.setText(R.id.tv_action, R.string.add)
                    1 -> holder.setText(R.id.tv_action, R.string.already_added)
                    2 -> holder.setText(R.id.tv_action, R.string.already_applied)
                    3 -> holder.setText(R.id.tv_action, R.string.accept)
                }
            }
        }

    override fun getAdapter(): BaseAdapter<FollowedUserBean> {
        return adapter
    }

    override fun getTitleText(): CharSequence {
        return "我的关注"
    }

    override fun initView() {
        super.initView()
        recyclerView.addItemDecoration(
            RecyclerViewDivider(
                context = this,
                drawableResId = R.drawable.divider_normal
            )
        )
        adapter.setOnItemClickListener { _, view, position ->
            startActivity(adapter.getItem(position).userId?.let { UserCenterActivity.getCallingIntent(this, it) })
        }
        adapter.addChildClickViewIds(R.id.tv_action)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            if (view.id == R.id.tv_action) {
                when (item.addFriendStatus) {
                    // Only statuses 0 (add) and 3 (accept) send a request. A tap on a status 2
                    // button does nothing, and a row with a null userId is skipped.
                    0 -> item.userId?.let { addFriendViewModel.add(it) }
                    3 -> item.userId?.let { acceptFriendRequestViewModel.accept(it) }
                }
            }
        }
        initViewModel()
    }

    private fun initViewModel() {
        viewModel.observe(this) {
            handleResult(it)
        }
        addFriendViewModel.observe(this) {
            if (it.isOk()) {
                showToast(R.string.friend_request_sent)
                // The result data is the target user's id. That row moves to status 2, so its
                // button reads already applied.
                it.data?.let { targetId ->
                    changeButtonState(targetId, 2)
                }
            } else {
                showToast(it.msg)
            }
        }
        acceptFriendRequestViewModel.observe(this) { result ->
            if (result.isOk()) {
                // A successful accept moves the matching row to status 1, which disables its
                // button.
                changeButtonState(result.data as String, 1)
            } else {
                showToast(result.msg)
            }
        }
    }

    override fun getData() {
        // Loads the current pageIndex of App.userId's followed users. The result is delivered to
        // the observer set up in initViewModel.
        viewModel.getFollowedList(App.userId, pageIndex, 2)
    }

    /**
     * Scans the adapter data for the first row whose userId equals targetId, sets its status and
     * redraws only that row. If no row matches, nothing changes.
     */
    private fun changeButtonState(targetId: String, state: Int) {
        adapter.data.forEachIndexed { index, item ->
            if (item.userId == targetId) {
                adapter.getItem(index).addFriendStatus = state
                adapter.notifyItemChanged(index)
                // Because forEachIndexed is inline, this return leaves changeButtonState itself,
                // so only the first match is updated.
                return
            }
        }
    }
}
