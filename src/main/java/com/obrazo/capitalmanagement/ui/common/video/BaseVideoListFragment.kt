/*
 * Shows a list of published videos whose row buttons trigger follow, collect, thumb-up, chat,
 * share, delete and comment actions. Successful follow, collect and thumb-up results are posted on
 * the bus as events rather than applied to the row directly. The @Subscribe handlers here take
 * those same events and patch matching beans in place. Each handler then calls notifyItemChanged
 * with a payload key, so the adapter's payload convert redraws only the affected widgets. A logout
 * event reloads the whole list.
 */
package com.obrazo.capitalmanagement.ui.common.video

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.LogoutEvent
import com.obrazo.capitalmanagement.assist.bus.OnCollectChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnPublishedDeleteEvent
import com.obrazo.capitalmanagement.assist.bus.OnThumbUpChangedEvent
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.body.CollectBody
import com.obrazo.capitalmanagement.network.body.ThumbUpBody
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.user.CollectViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.showToast
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

@Deprecated("已弃用")
abstract class BaseVideoListFragment : BaseRecyclerViewFragment<PublishedVideoBean>() {

    /**
     * Each view model is observed once in initView, and its results are turned into bus events
     * there.
     */
    protected val followViewModel: FollowViewModel by viewModel()
    protected val collectViewModel: CollectViewModel by viewModel()
    protected val thumbUpViewModel: ThumbUpViewModel by viewModel()

    /**
     * The default adapter, used only while a subclass does not override getAdapter.
     */
    private val videoAdapter: BaseAdapter<PublishedVideoBean> = VideoAdapter()

    override fun getAdapter(): BaseAdapter<PublishedVideoBean> = videoAdapter

    /**
     * The list's adapter: whatever getAdapter gives, so a subclass's own adapter is the one used
     * here.
     */
    @get:JvmName("getListAdapter")
    protected val adapter: BaseAdapter<PublishedVideoBean> get() = getAdapter()


    override fun initView(view: View) {
        super.initView(view)
        recyclerView.addItemDecoration(
                LinearSpaceItemDecoration(requireContext().dp2Px(5f))
        )
        // The adapter library fires the child-click listener only for views registered here, so a
        // new clickable id in the row layout must be added to this list.
        adapter.addChildClickViewIds(R.id.tv_follow, R.id.tv_chat, R.id.fl_collect, R.id.fl_comment,
                R.id.fl_thumb_up, R.id.iv_thumb, R.id.ib_delete, R.id.share)
        // A tap on the row itself opens the profile of the video's author.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(UserCenterActivity.getCallingIntent(requireContext(), adapter.getItem(position).userId))
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val videoBean = adapter.getItem(position) as PublishedVideoBean
            when (view.id) {
                R.id.fl_comment -> comment(videoBean, position)
                R.id.tv_chat -> ifLogin { IMManager.startConversation(requireContext(), Conversation.ConversationType.PRIVATE, videoBean.userId, videoBean.realName) }
                R.id.share -> showShareDialog(videoBean)
                R.id.ib_delete -> delete(videoBean)
                R.id.fl_collect -> ifLogin {
                    // The request type toggles the current state: with isCollect == 1 it sends 2,
                    // otherwise 1.
                    collectViewModel.collect(CollectBody(
                            userId = App.userId,
                            collectedUserId = videoBean.userId,
                            objectType = videoBean.objectType,
                            objectId = videoBean.objectId,
                            type = if (videoBean.isCollect == 1) 2 else 1
                    ))
                }
                R.id.fl_thumb_up -> ifLogin {
                    // The same toggle as collect, driven by isSnap: with isSnap == 1 it sends 2,
                    // otherwise 1.
                    thumbUpViewModel.thumbUp(ThumbUpBody(
                            userId = App.userId,
                            beingUserId = videoBean.userId,
                            objectType = videoBean.objectType,
                            objectId = videoBean.objectId,
                            type = if (videoBean.isSnap == 1) 2 else 1
                    ))
                }
                // Follow toggles on the boolean isFollowed: true sends 2, false sends 1.
                R.id.tv_follow -> ifLogin { followViewModel.follow(videoBean.userId, if (videoBean.isFollowed) 2 else 1) }
            }
        }
        followViewModel.observe(this) {
            if (it.isOk()) {
                // Posting an event lets every subscriber, this list included, apply the change
                // through one path. A null data field reaches the handlers as a null status, and
                // they then leave rows unchanged.
                Bus.post(OnFollowedChangedEvent(userId = it.data?.userId, isFollow = it.data?.status))
            } else showToast(it.msg)
        }
        collectViewModel.observe(this) {
            if (it.isOk()) {
                Bus.post(OnCollectChangedEvent(objectId = it.data?.objectId, isCollect = it.data?.status))
            } else showToast(it.msg)
        }
        thumbUpViewModel.observe(this) {
            if (it.isOk()) {
                Bus.post(OnThumbUpChangedEvent(objectId = it.data?.objectId, isThumbUp = it.data?.status))
            } else showToast(it.msg)
        }
    }

    private fun showShareDialog(videoBean: PublishedVideoBean) {
        ShareAndMoreOperatingDialog().show(childFragmentManager, "share")
    }

    /**
     * An empty hook that subclasses override to supply comment behavior.
     */
    @IfLogin
    protected open fun comment(videoBean: PublishedVideoBean, position: Int) {
    }

    private fun delete(videoBean: PublishedVideoBean) {
        AlertDialogFactory.getInstance(requireContext(), getString(R.string.delete_hint)) { _, _ ->
        }.show()
    }

    @Subscribe
    fun onFollowStateChanged(event: OnFollowedChangedEvent) {
        refreshFollowedState(event.userId, event.isFollow)
    }

    private fun refreshFollowedState(userId: String?, isFollow: Int?) {
        // Scans every row without stopping, because one author can own several rows and each must
        // show the new follow state.
        adapter.data.forEachIndexed { i, bean ->
            if (bean.userId.equals(userId)) {
                // When the status is null, the matching rows are neither changed nor redrawn.
                isFollow?.let {
                    bean.follow = it
                    adapter.notifyItemChanged(i, FOLLOW)
                }
            }
        }
    }

    @Subscribe
    fun onCollectStateChanged(event: OnCollectChangedEvent) {
        refreshCollectState(event.objectId, event.isCollect)
    }

    private fun refreshCollectState(videoId: String?, isCollected: Int?) {
        // The return exits the whole function at the first row with this objectId, even when the
        // status is null, so at most one row changes.
        adapter.data.forEachIndexed { i, bean ->
            if (videoId.equals(bean.objectId)) {
                isCollected?.let {
                    bean.isCollect = it
                    // toLong would throw on a value with a decimal point, so such a count is left
                    // as it is. A plain count such as "7" becomes "8" on collect and "6" on
                    // un-collect.
                    if (!bean.collectNum.contains(".")) {
                        bean.collectNum = if (bean.isCollect == 1) (bean.collectNum.toLong() + 1).toString() else (bean.collectNum.toLong() - 1).toString()
                    }
                    adapter.notifyItemChanged(i, COLLECT)
                }
                return
            }
        }
    }

    @Subscribe
    fun onThumbUpStateChanged(event: OnThumbUpChangedEvent) {
        refreshThumbUpState(event.objectId, event.isThumbUp)
    }

    private fun refreshThumbUpState(videoId: String?, isThumbUp: Int?) {
        // Mirrors refreshCollectState for hitNum and isSnap: first matching row only, and a count
        // with "." is left untouched.
        adapter.data.forEachIndexed { i, bean ->
            if (videoId.equals(bean.objectId)) {
                isThumbUp?.let {
                    bean.isSnap = it
                    if (bean.hitNum.contains(".").not()) {
                        bean.hitNum = if (bean.isSnap == 1) (bean.hitNum.toLong() + 1).toString() else (bean.hitNum.toLong() - 1).toString()
                    }
                    adapter.notifyItemChanged(i, THUMB_UP)
                }
                return
            }
        }
    }

    @Subscribe
    fun onVideoDelete(event: OnPublishedDeleteEvent) {
        // Removing at index i and returning at once keeps the loop from running on over the
        // shortened list.
        adapter.data.forEachIndexed { i,bean->
            if (event.objectId.equals(bean.objectId)){
                adapter.removeAt(i)
                return
            }
        }
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        // Reloads instead of patching rows, since handlePublishedVideo decides the visibility of
        // follow, chat and delete by comparing each row with App.userId.
        refresh()
    }


    /**
     * Open so a subclass can supply another layout and reuse handlePublishedVideo for the shared
     * fields.
     */
    open class VideoAdapter(layoutResId: Int = R.layout.item_video_without_player, data: MutableList<PublishedVideoBean>? = null) : BaseAdapter<PublishedVideoBean>(layoutResId, data) {

        /**
         * Runs for payload updates and touches only the widgets named by the payload keys. A
         * payload matching none of the three keys leaves the row unchanged.
         */
        override fun convert(holder: BaseViewHolder, item: PublishedVideoBean, payloads: List<Any>) {
            if (payloads.contains(COLLECT)) {
                holder.setSelection(R.id.tv_collect, item.isCollect == 1)
                // A count of "0" becomes null, which leaves the text empty rather than showing
                // zero.
                holder.setText(R.id.tv_collect, if ("0" == item.collectNum) null else item.collectNum)
            }
            if (payloads.contains(THUMB_UP)) {
                holder.setSelection(R.id.tv_thumb_up, item.isSnap == 1)
                holder.setText(R.id.tv_thumb_up, if ("0" == item.hitNum) null else item.hitNum)
            }
            if (payloads.contains(FOLLOW)) {
                holder.setSelection(R.id.tv_follow, item.isFollowed)
                holder.setText(R.id.tv_follow, if (item.isFollowed) R.string.followed else R.string.add_follow)
            }
        }

        /**
         * A full bind: the shared fields first, then the cover image.
         */
        override fun convert(holder: BaseViewHolder, item: PublishedVideoBean) {
            handlePublishedVideo(holder, item)
            holder.setImageUrl(R.id.iv_thumb, item.coverPhoto)
        }

        protected fun handlePublishedVideo(holder: BaseViewHolder, item: PublishedVideoBean) {
            holder.setImageUrl(R.id.header, item.headImage)
            holder.setText(R.id.tv_doctor_name, item.realName)
            holder.setText(R.id.tv_content, item.title)
            // tagName and serviceTypeName are joined with no separator after a leading "#".
            holder.setText(R.id.tv_tag, "#${item.tagName}${item.serviceTypeName}")
            holder.setText(R.id.tv_play_count, "播放量：${item.seeNum}")
            holder.setText(R.id.tv_comment, if ("0" == item.commentNum) null else item.commentNum)
            holder.setText(R.id.tv_publish_date, item.createTime)
            holder.setText(R.id.tv_duration, item.duration)
            holder.setSelection(R.id.tv_thumb_up, item.isSnap == 1)
            holder.setText(R.id.tv_thumb_up, if ("0" == item.hitNum) null else item.hitNum)
            holder.setSelection(R.id.tv_collect, item.isCollect == 1)
            holder.setText(R.id.tv_collect, if ("0" == item.collectNum) null else item.collectNum)
            holder.setSelection(R.id.tv_follow, item.isFollowed)
            holder.setText(R.id.tv_follow, if (item.isFollowed) R.string.followed else R.string.add_follow)
            // On the viewer's own posts, follow and chat are hidden and delete is shown. On other
            // users' posts, only delete is hidden.
            holder.setGone(R.id.tv_follow, item.userId.equals(App.userId))
            holder.setGone(R.id.tv_chat, item.userId.equals(App.userId))
            holder.setGone(R.id.ib_delete, item.userId.equals(App.userId).not())
            // The price is hidden when coursePrice is null. Its text is still set, but the null
            // value is never visible.
            holder.setGone(R.id.tv_price, item.coursePrice == null)
            holder.setText(R.id.tv_price, "￥${item.coursePrice}")
        }
    }

    companion object {
        /**
         * Payload keys passed to notifyItemChanged. Each must match the contains checks in the
         * payload convert, or that update is silently dropped.
         */
        const val COLLECT = "collect"
        const val THUMB_UP = "thumbUp"
        const val FOLLOW = "follow"
    }
}
