/*
 * Base fragment for a lazily loaded list of published items, shown through one multi-item adapter
 * built from three view models and a few flags. initView adds a scroll listener that can pause the
 * inline video once it leaves the list's screen bounds, and turns each follow, thumb-up and
 * collect result into a bus event or a toast. The subscribed handlers find matching items in the
 * adapter data, update flags and counters, and notify that row with a payload so only that part
 * rebinds. Because results go through the bus, any other subscribed fragment showing the same item
 * is updated as well.
 */
package com.obrazo.capitalmanagement.ui.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.obrazo.capitalmanagement.NotifyItemType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.BlockEvent
import com.obrazo.capitalmanagement.assist.bus.OnCollectChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnPublishedDeleteEvent
import com.obrazo.capitalmanagement.assist.bus.OnShareEvent
import com.obrazo.capitalmanagement.assist.bus.OnThumbUpChangedEvent
import com.obrazo.capitalmanagement.common.ext.pauseVideo
import com.obrazo.capitalmanagement.custom.JZVideoPlayer
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.viewmodel.user.CollectViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseMultiItemAdapter
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BasePublishedListFragment(layoutId: Int = R.layout.fragment_base_recyclerview) :
    BaseRecyclerViewFragment<UserPublishedBean>(layoutId) {

    companion object {
        const val ALL = 0//所有动态
        const val CAPITAL = 2//资本动态
        const val SERVICE = 3//服务动态
        const val VIEWPOINT = 4//观点动态
        const val QUESTION = 5//提问记录
        const val ANSWER = 9//回答记录
        const val DEMAND = 25//需求广场
    }

    /**
     * Read only when the adapter is first built, so a subclass must set its value before the
     * adapter is first accessed.
     */
    protected open var hideAnswerTitle = false
    /**
     * Null when the fragment has no activity or the intent lacks the extra.
     */
    protected val inviteId by lazy { activity?.intent?.getStringExtra("inviteId") }
    protected open val followViewModel: FollowViewModel by viewModel()
    protected val thumbUpViewModel: ThumbUpViewModel by viewModel()
    protected open val collectViewModel: CollectViewModel by viewModel()

    protected val dp8 by lazy { dp2Px(requireContext(), 8f) }

    override fun useLazy() = true

    /**
     * The JVM name is changed because this property's default getter would clash with the
     * overridden getAdapter() method.
     */
    @get:JvmName("getPublishedAdapter")
    val adapter: BaseMultiItemAdapter<UserPublishedBean> by lazy {
        PublishedAdapter(
            childFragmentManager,
            followViewModel,
            collectViewModel,
            thumbUpViewModel,
            isUserCenter(),
            hideAnswerTitle,
            inviteId
        )
    }

    override fun getAdapter(): BaseQuickAdapter<UserPublishedBean, BaseViewHolder> = adapter

    /**
     * Screen y of the list's top, measured once on first use and then cached, so a list that moves
     * on screen later keeps the old value.
     */
    val parentTop by lazy {
        val location = IntArray(2)
        recyclerView.getLocationOnScreen(location)
        location[1]
    }
    val parentBottom by lazy { parentTop + recyclerView.height }

    /**
     * 滚动之后是否自动暂停播放视频
     */
    open fun autoPauseVideo() = false

    protected open fun isUserCenter() = false

    override fun initView(view: View) {
        super.initView(view)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Horizontal or layout-only callbacks carry no vertical movement, so the
                // visibility check is skipped.
                if (dy == 0) return
                // state 5: playing, screen 0: normal (not fullscreen)
                if (autoPauseVideo() && Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PLAYING && Jzvd.CURRENT_JZVD.screen == Jzvd.SCREEN_NORMAL && outOfParent(
                        Jzvd.CURRENT_JZVD
                    )
                ) {
                    // Pauses only if the subclass opts in, a player is playing in normal (not
                    // fullscreen) mode, and it lies wholly outside the list bounds.
                    pauseVideo()
                }
            }
        })
        recyclerView.addItemDecoration(getItemDecoration())
        // Success is broadcast so onFollow here and in other lists updates rows; a failure only
        // shows the server message.
        followViewModel.observe(this) {
            if (it.isOk()) {
                Bus.post(OnFollowedChangedEvent(it.data?.userId, it.data?.status))
            } else
                showToast(it.msg)
        }
        thumbUpViewModel.observe(this) {
            if (it.isOk())
                Bus.post(OnThumbUpChangedEvent(it.data?.objectId, it.data?.status, it.data?.objectType))
            else
                showToast(it.msg)
        }
        collectViewModel.observe(this) {
            if (it.isOk())
                Bus.post(OnCollectChangedEvent(it.data?.objectId, it.data?.status, it.data?.objectType))
            else
                showToast(it.msg)
        }
    }

    protected open fun getItemDecoration(): RecyclerView.ItemDecoration = LinearSpaceItemDecoration(dp8)

    /**
     * Players are released before reloading so a video in an old row does not keep playing after
     * the rows rebind.
     */
    override fun refresh() {
        JZVideoPlayer.releaseAllVideos()
        super.refresh()
    }

    /**
     * A null view counts as outside. With parentTop 200 and parentBottom 1400, a view at top 1450
     * is outside, while one at top 100 and height 150 ends at 250 and is still partly visible.
     */
    private fun outOfParent(view: View?): Boolean {
        if (view == null) return true
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewTop = location[1]
        val viewBottom = viewTop + view.height
        return viewTop > parentBottom || viewBottom < parentTop
    }

    @Subscribe
    open fun onItemDelete(event: OnPublishedDeleteEvent) {
        // Stops at the first match, which also avoids iterating further over a list just changed;
        // an emptied list triggers a reload.
        adapter.data.forEachIndexed { index, userPublishedBean ->
            if (userPublishedBean.equals(event.objectType, event.objectId)) {
                adapter.removeAt(index)
                if (adapter.isContentEmpty()) {
                    refresh()
                }
                return
            }
        }
    }

    @Subscribe
    open fun onFollow(event: OnFollowedChangedEvent) {
        // No early return here: every item by that user gets the new follow state. Positions add
        // headerLayoutCount because adapter positions include headers.
        adapter.data.forEachIndexed { index, userPublishedBean ->
            if (userPublishedBean.userId == event.userId && event.isFollow != null) {
                userPublishedBean.isFocused = event.isFollow!!
                adapter.notifyItemChanged(
                    index + adapter.headerLayoutCount,
                    NotifyItemType.FOLLOW
                )
            }
        }
    }

    @Subscribe
    fun onThumbUp(event: OnThumbUpChangedEvent) {
        adapter.data.forEachIndexed { index, userPublishedBean ->
            if (userPublishedBean.equals(event.objectType, event.objectId) && event.isThumbUp != null) {
                userPublishedBean.isSnap = event.isThumbUp!!
                // Counts containing a decimal point are left as they are, since they cannot be
                // parsed as a Long; for example "12" becomes "13" when liked and "11" when
                // unliked.
                if (!userPublishedBean.snapCount.contains(".")) {
                    userPublishedBean.snapCount = if (userPublishedBean.isSnap == 1)
                        (userPublishedBean.snapCount.ifEmpty { "0" }.toLong() + 1).toString()
                    else
                        (userPublishedBean.snapCount.ifEmpty { "0" }.toLong() - 1).toString()
                }
                adapter.notifyItemChanged(
                    index + adapter.headerLayoutCount,
                    NotifyItemType.THUMB_UP
                )
                return
            }
        }
    }

    /**
     * Same flow as onThumbUp, but a null count is skipped rather than treated as zero.
     */
    @Subscribe
    open fun onCollect(event: OnCollectChangedEvent) {
        adapter.data.forEachIndexed { index, userPublishedBean ->
            if (userPublishedBean.equals(event.objectType, event.objectId) && event.isCollect != null) {
                userPublishedBean.isCollect = event.isCollect!!
                // For example "7" becomes "8" when isCollect is 1 and "6" otherwise.
                if (userPublishedBean.collectCount != null && !userPublishedBean.collectCount!!.contains(".")) {
                    userPublishedBean.collectCount = if (userPublishedBean.isCollect == 1)
                        (userPublishedBean.collectCount!!.toLong() + 1).toString()
                    else
                        (userPublishedBean.collectCount!!.toLong() - 1).toString()
                }
                adapter.notifyItemChanged(
                    index + adapter.headerLayoutCount,
                    NotifyItemType.COLLECT
                )
                return
            }
        }
    }

    @Subscribe
    open fun onShare(event: OnShareEvent) {
        adapter.data.forEachIndexed { index, userPublishedBean ->
            if (userPublishedBean.equals(event.objectType, event.objectId)) {
                // A null or decimal count is left alone; an empty count becomes "1", otherwise it
                // is incremented, so "4" becomes "5".
                if (userPublishedBean.shareCount != null && userPublishedBean.shareCount?.contains(".") == false) {
                    userPublishedBean.shareCount =
                        if (isEmpty(userPublishedBean.shareCount)) "1" else userPublishedBean.shareCount?.toLong()?.plus(1).toString()
                }
                adapter.notifyItemChanged(
                    index + adapter.headerLayoutCount,
                    NotifyItemType.SHARE
                )
                return
            }
        }
    }

    @Subscribe
    fun onBlock(event: BlockEvent) {
        // Only the flag changes and no row is notified, so visible rows show the new state on
        // their next bind.
        adapter.data.forEach {
            if (it.userId == event.userId && event.state != null) {
                it.isBlocked = event.state!!
            }
        }
    }
}
