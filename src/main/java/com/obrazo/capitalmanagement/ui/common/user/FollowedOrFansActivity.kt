/*
 * Shows a paged list of users, either the ones a given user follows or that user's fans, chosen by
 * the intent extras that getCallingIntent builds. getData asks FollowListViewModel for the current
 * page, and the base activity's handleResult receives the result. Tapping a row's follow button
 * sends a request through FollowViewModel. A successful request is posted as an
 * OnFollowedChangedEvent on the bus, and onFollowStateChanged then updates the matching row, so
 * the row changes only once the bus delivers that event.
 */
package com.obrazo.capitalmanagement.ui.common.user

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.FollowedUserBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.viewmodel.user.FollowListViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class FollowedOrFansActivity : BaseRecyclerViewActivity<FollowedUserBean>() {

    /**
     * The type is read back with getIntExtra, and any value other than FOLLOWED is treated as fans
     * by both getTitleText and getData.
     */
    companion object {
        const val FOLLOWED = 1
        const val FANS = 2
        fun getCallingIntent(context: Context, type: Int, userId: String): Intent {
            val intent = Intent(context, FollowedOrFansActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("userId", userId)
            return intent
        }
    }

    /**
     * A missing type extra defaults to FOLLOWED, and a missing user id falls back to an empty
     * string instead of null.
     */
    private val type: Int by lazy { intent.getIntExtra("type", FOLLOWED) }
    private val userId: String by lazy { intent.getStringExtra("userId") ?: "" }

    private val viewModel by viewModel<FollowListViewModel>()
    private val followViewModel by viewModel<FollowViewModel>()

    private val adapter: BaseAdapter<FollowedUserBean> = object : BaseAdapter<FollowedUserBean>(R.layout.item_followed_user) {
        override fun convert(holder: BaseViewHolder, item: FollowedUserBean) {
            holder.setImageUrl(R.id.ivAvatar, item.headImage)
            holder.setText(R.id.tvName, item.realName)
            // The authentication mark is shown only when both audits have passed
            holder.setGone(R.id.llBelowAuthentication, item.isIdentificationAudit != 1 || item.isCompanyAudit != 1)
            holder.setGone(R.id.tvMemberBadge, !item.membership)
            holder.setGone(R.id.tvExpertBadge, !item.expert)
            // The mutual case is checked first, so a row that is both followed and following me
            // shows the mutual label rather than the plain followed one.
            if (item.isFollowed() && item.isFollowedMe()) {
                holder.setText(R.id.tvFollow, R.string.follow_each_other)
                holder.setTextColorRes(R.id.tvFollow, R.color.white)
                holder.setBackgroundResource(R.id.tvFollow, R.drawable.shape_normal_disable_button)
            } else if (item.isFollowed()) {
                holder.setText(R.id.tvFollow, R.string.followed)
                holder.setTextColorRes(R.id.tvFollow, R.color.lightTextColor)
                holder.setBackgroundResource(R.id.tvFollow, R.drawable.shape_line_button)
            } else {
                holder.setText(R.id.tvFollow, R.string.add_follow)
                holder.setTextColorRes(R.id.tvFollow, R.color.white)
                holder.setBackgroundResource(R.id.tvFollow, R.drawable.shape_confirm_button)
            }
        }
    }

    override fun getAdapter() = adapter

    override fun getTitleText() = if (type == FOLLOWED) getString(R.string.follow) else getString(R.string.fans)

    override fun initView() {
        super.initView()
        recyclerView.addItemDecoration(RecyclerViewDivider(this, R.drawable.divider_normal, 0, true))
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        // A row tap opens the profile of the user at the tapped adapter position.
        adapter.setOnItemClickListener { _, _, i ->
            startActivity(UserCenterActivity.getCallingIntent(this, adapter.getItem(i).userId))
        }
        // tvFollow has to be registered as a child click view, or the child click listener below
        // never fires for it.
        adapter.addChildClickViewIds(R.id.tvFollow)
        adapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.tvFollow) {
                val item = adapter.getItem(i) as FollowedUserBean
                // The action code is 2 when the row is already followed and 1 otherwise, so each
                // tap requests the opposite of the row's current state.
                followViewModel.follow(item.userId, if (item.isFollowed()) 2 else 1)
            }
        }
        viewModel.observe(this) {
            handleResult(it)
        }
        // On failure only a toast is shown, and the row keeps its old state because no event is
        // posted.
        followViewModel.observe(this) {
            if (it.isOk) {
                Bus.post(OnFollowedChangedEvent(it.data?.userId, it.data?.status))
            } else {
                showToast(it.msg)
            }
        }
    }

    override fun getData() {
        if (userId != null) {
            if (type == FOLLOWED) {
                // Both branches pass the base activity's current pageIndex, so the same call loads
                // whichever page is requested.
                viewModel.getFollowedList(userId, pageIndex)
            } else {
                viewModel.getFansList(userId, pageIndex)
            }
        }
    }

    @Subscribe
    fun onFollowStateChanged(event: OnFollowedChangedEvent) {
        refreshFollowedState(event.userId, event.isFollow)
    }

    /**
     * Only the first row whose userId matches is handled, because the loop returns right after it.
     * A null isFollow, which happens when the response data is null, leaves that row untouched. A
     * user id that is not in the loaded data changes nothing.
     */
    private fun refreshFollowedState(userId: String?, isFollow: Int?) {
        adapter.data.forEachIndexed { index, item ->
            if (item.userId == userId) {
                if (null != isFollow) {
                    item.isFollowee = isFollow
                    adapter.notifyItemChanged(index)
                }
                return
            }
        }
    }
}
