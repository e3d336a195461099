/*
 * Shows a published video's detail header (author, brief, price, counters, course parts) above a
 * paged comment list, and handles following, collecting, thumbing up, sharing, chatting with the
 * author, buying the course and replying to comments. initView reads the video, or just its id and
 * type, from the host activity's intent, attaches the header to the adapter, then initViewModel
 * subscribes to every view model. getData asks for the details and the next comment page, and the
 * observers write the results into the header and into videoBean. The selected state of the
 * follow, collect and thumb-up views is the local record of each status and decides whether the
 * next request sets or cancels it. Changes to follow, collect and thumb-up status are posted on
 * the Bus.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnCollectChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnCommentSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnThumbUpChangedEvent
import com.obrazo.capitalmanagement.assist.bus.PaySuccessEvent
import com.obrazo.capitalmanagement.common.ClickPresenter
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.common.ext.startActivityIfLogin
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.databinding.HeaderVideoDetailsBinding
import com.obrazo.capitalmanagement.network.body.CollectBody
import com.obrazo.capitalmanagement.network.body.ReplyCommentBody
import com.obrazo.capitalmanagement.network.body.ThumbUpBody
import com.obrazo.capitalmanagement.network.model.CommentBean
import com.obrazo.capitalmanagement.network.model.CoursePartBean
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.capitalmanagement.ui.common.dialog.CommentDialog
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.study.BuyCourseActivity
import com.obrazo.capitalmanagement.viewmodel.common.CommentViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetCommentViewModel
import com.obrazo.capitalmanagement.viewmodel.common.VideoDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.CollectViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.max

class VideoCommentFragment : BaseRecyclerViewFragment<CommentBean>() {

    /**
     * Assigned in initView right after super.initView; every observer and initVideoDetails writes
     * to it, so none of them may run before initView has inflated it.
     */
    private lateinit var headerBinding: HeaderVideoDetailsBinding
    private val commentListViewModel by viewModel<GetCommentViewModel>()
    val commentViewModel by viewModel<CommentViewModel>()
    /**
     * One dialog is reused for every reply; reply resets its listener and hint before each show.
     */
    private val commentDialog: CommentDialog by lazy {
        CommentDialog()
    }
    /**
     * Scoped to the host activity, so the details response and playingPosition are shared with
     * whatever else in that activity uses this view model.
     */
    private val videoDetailsViewModel by sharedViewModel<VideoDetailsViewModel>()
    val followViewModel by viewModel<FollowViewModel>()
    private val collectViewModel by viewModel<CollectViewModel>()
    private val thumbUpViewModel by viewModel<ThumbUpViewModel>()
    /**
     * Set once in initView and sent with both the details and the comment requests.
     */
    private var objectType: Int? = null
    private var objectId: String? = null
    /**
     * Paging cursor taken from the last successful comment page and sent with the next request;
     * refresh clears it so page 1 starts without a cursor.
     */
    private var lastRequestDate: String? = null
    /**
     * Built the first time a details response has parts; later responses only swap its data.
     */
    private var partAdapter: BaseAdapter<CoursePartBean>? = null

    private val adapter: BaseAdapter<CommentBean> = VideoCommentFragmentAdapter(this, R.layout.item_comment)

    override fun getAdapter() = adapter

    /**
     * Latest video details, replaced by each successful details response; its collectNum and
     * hitNum are also changed locally after collect and thumb-up results.
     */
    var videoBean: PublishedVideoBean? = null

    /**
     * Without a "video" parcelable the id comes from the "videoId" extra and the type from "type",
     * which defaults to 1.
     */
    override fun initView(view: View) {
        videoBean = activity?.intent?.getParcelableExtra("video")
        if (videoBean != null) {
            objectId = videoBean?.objectId
            objectType = videoBean?.objectType
        } else {
            objectId = activity?.intent?.getStringExtra("videoId")
            objectType = activity?.intent?.getIntExtra("type", 1)
        }
        super.initView(view)
        // Inflated with recyclerView as parent for layout params but not attached; the adapter
        // attaches it as the header.
        headerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.header_video_details,
            recyclerView,
            false
        )
        headerBinding.presenter = Presenter()
        adapter.addHeaderView(headerBinding.root)
        // Only these three ids reach the child click listener below.
        adapter.addChildClickViewIds(R.id.iv_head, R.id.tv_name, R.id.tv_reply)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_name, R.id.iv_head -> {
                    startActivity(
                        UserCenterActivity.getCallingIntent(
                            requireContext(),
                            adapter.getItem(position).userId
                        )
                    )
                }
                R.id.tv_reply -> reply(adapter.getItem(position))
            }
        }
        // When the intent carried the full video the header is filled at once; otherwise it stays
        // empty until the details observer fires.
        videoBean?.let { initVideoDetails(it) }
        initViewModel()
    }

    private fun initViewModel() {
        // Failed details responses are dropped without a message.
        videoDetailsViewModel.observe(this, Observer {
            if (it.isOk) {
                videoBean = it.data
                videoBean?.also { videoBean ->
                    initVideoDetails(videoBean)
                }
            }
        })
        // Rebinding every part redraws the highlight, because the part adapter's convert compares
        // each holder's position with playingPosition.
        videoDetailsViewModel.playingPosition.observe(this, Observer {
            partAdapter?.notifyDataSetChanged()
        })
        // Page 1 replaces the list and later pages append; pageIndex only advances on success, so
        // a failed page is asked for again with the same index. On failure data is usually null,
        // the size falls back to 0 and loading is ended as if the last page was reached.
        commentListViewModel.observe(this, Observer {
            if (it.isOk) {
                lastRequestDate = it.data?.startPageDate
                if (pageIndex == 1) {
                    adapter.setNewInstance(it.data?.comments?.toMutableList())
                } else {
                    it.data?.comments?.let { comments -> adapter.addData(comments) }
                }
                pageIndex++
            } else if (it.respondCode != "R002") {
                showToast(it.msg)
            }
            // A page with fewer than 20 comments is the last one
            loadComplete((it.data?.comments?.size ?: 0) < 20)
        })
        // Runs on any reply result: shows its message, closes the loading view opened in reply,
        // and reloads from page 1 so the new reply appears.
        commentViewModel.observe(this, Observer {
            showToast(it.msg)
            dismissLoading()
            refresh()
        })
        // Status 1 means followed; anything else, null included, shows the add-follow state. The
        // event carries the author's userId together with the new status.
        followViewModel.observe(this, Observer {
            if (it.isOk) {
                headerBinding.tvFollow.isSelected = 1 == it.data?.status
                headerBinding.tvFollow.setText(
                    if (1 == it.data?.status) R.string.followed
                    else R.string.add_follow
                )
                Bus.post(
                    OnFollowedChangedEvent(
                        videoBean?.userId,
                        it.data?.status
                    )
                )
            } else showToast(it.msg)
        })
        // Status 1 means collected. Example: collectNum "12" becomes 13 and is written back to
        // both videoBean and the view; on cancel "1" becomes 0, and because takeIf turns 0 into
        // null the count text is cleared. max keeps the count from going below 0.
        collectViewModel.observe(this, Observer {
            if (it.isOk) {
                if (it.data?.status == 1) {
                    // Counts shown in abbreviated form (containing ".") are not updated locally
                    if (!headerBinding.tvCollectionCount.text.toString().contains(".")) {
                        var count =
                            (videoBean?.collectNum ?: "0").toInt()
                        count += 1
                        videoBean?.collectNum = count.toString()
                        headerBinding.tvCollectionCount.text = count.toString()
                    }
                    headerBinding.tvCollectionCount.isSelected = true
                } else {
                    if (!headerBinding.tvCollectionCount.text.toString().contains(".")) {
                        var count =
                            (videoBean?.collectNum ?: "0").toInt()
                        count = max(count - 1, 0)
                        videoBean?.collectNum = count.toString()
                        headerBinding.tvCollectionCount.text =
                            count.takeIf { it != 0 }?.toString()
                    }
                    headerBinding.tvCollectionCount.isSelected = false
                }
                Bus.post(
                    OnCollectChangedEvent(
                        it.data?.objectId,
                        it.data?.status
                    )
                )
            } else showToast(it.msg)
        })
        // Same flow as the collect observer, using hitNum: "5" becomes 6 on a thumb up, and "1"
        // becomes an empty count on cancel.
        thumbUpViewModel.observe(this, Observer {
            if (it.isOk) {
                if (it.data?.status == 1) {
                    if (!headerBinding.tvThumbsUpCount.text.toString().contains(".")) {
                        var count =
                            (videoBean?.hitNum ?: "0").toInt()
                        count += 1
                        videoBean?.hitNum = count.toString()
                        headerBinding.tvThumbsUpCount.text = count.toString()
                    }
                    headerBinding.tvThumbsUpCount.isSelected = true
                } else {
                    if (!headerBinding.tvThumbsUpCount.text.toString().contains(".")) {
                        var count =
                            (videoBean?.hitNum ?: "0").toInt()
                        count = max(count - 1, 0)
                        videoBean?.hitNum = count.toString()
                        headerBinding.tvThumbsUpCount.text =
                            count.takeIf { it != 0 }?.toString()
                    }
                    headerBinding.tvThumbsUpCount.isSelected = false
                }
                Bus.post(
                    OnThumbUpChangedEvent(
                        it.data?.objectId,
                        it.data?.status
                    )
                )
            } else showToast(it.msg)
        })
    }

    /**
     * Video type 3 puts headLine in the brief with no expand toggle and shows serviceDetails in a
     * separate view. Any other type puts serviceDetails in the brief, or tagName followed by
     * serviceTypeName when serviceDetails is empty.
     */
    private fun initVideoDetails(videoBean: PublishedVideoBean) {
        headerBinding.isSelf = App.userId == videoBean.userId
        headerBinding.tvBrief.needExpend = videoBean.videoType == null || videoBean.videoType != 3
        headerBinding.tvBrief.text =
            if (videoBean.videoType == null || videoBean.videoType != 3) {
                if (!isEmpty(videoBean.serviceDetails)) videoBean.serviceDetails
                else videoBean.tagName + videoBean.serviceTypeName
            } else videoBean.headLine
        headerBinding.tvCourseDetails.visibility =
            if ((videoBean.videoType != null && videoBean.videoType == 3) && !isEmpty(videoBean.serviceDetails)) View.VISIBLE
            else View.GONE
        headerBinding.tvCourseDetails.text = videoBean.serviceDetails
        // The buy hint shows only when a price exists and isPay is 2; onPaySuccess hides it again
        // once this video is paid for.
        headerBinding.tvCoursePrice.visibility =
            if (!isEmpty(videoBean.coursePrice) && videoBean.isPay == 2) View.VISIBLE
            else View.GONE
        headerBinding.tvCoursePrice.text =
            getString(R.string.buy_course_hint, videoBean.coursePrice)
        headerBinding.sdvAvatar.setImageURI(videoBean.headImage)
        headerBinding.tvName.text = videoBean.realName
        // A null fansCount is shown as "0".
        headerBinding.tvFansCount.text = "${videoBean.fansCount ?: "0"}${getString(R.string.fans)}"
        headerBinding.tvFollow.isSelected = videoBean.isFollowed
        headerBinding.tvFollow.setText(if (videoBean.isFollowed) R.string.followed else R.string.add_follow)
        headerBinding.tvPlayCount.text = videoBean.seeNum
        headerBinding.tvPublishDate.text = "发布于${videoBean.createTime}"
        // A count of "0" becomes null, so the view shows no number instead of zero.
        headerBinding.tvThumbsUpCount.text = videoBean.hitNum.takeIf { "0" != it }
        headerBinding.tvThumbsUpCount.isSelected = videoBean.isSnap == 1
        headerBinding.tvCollectionCount.text =
            videoBean.collectNum.takeIf { "0" != it }
        headerBinding.tvCollectionCount.isSelected = videoBean.isCollect == 1
        headerBinding.tvCommentCount.text =
            "${getString(R.string.all_comment)} ${videoBean.commentNum}"
        // The horizontal parts row is shown only for objectType 2.
        headerBinding.rvParts.visibility =
            if (videoBean.objectType == 2) View.VISIBLE else View.GONE
        // An empty or null part list leaves any existing part adapter and its data unchanged.
        videoBean.childCourse?.let { childCourse ->
            if (childCourse.size > 0) {
                if (partAdapter == null) {
                    partAdapter = object :
                        BaseAdapter<CoursePartBean>(R.layout.item_video_part, childCourse) {
                        override fun convert(holder: BaseViewHolder, item: CoursePartBean) {
                            holder.setText(R.id.tv_title, item.childTitle)
                            // A part is highlighted when its holder position equals
                            // playingPosition; with no position set, nothing is highlighted.
                            holder.setSelection(
                                R.id.tv_title,
                                videoDetailsViewModel.playingPosition.value?.let { position ->
                                    holder.adapterPosition == position
                                } ?: false
                            )
                        }
                    }
                    // Writing to the shared playingPosition triggers the observer in
                    // initViewModel, which redraws the highlight.
                    partAdapter?.setOnItemClickListener { _, _, position ->
                        videoDetailsViewModel.playingPosition.value = position
                    }
                    headerBinding.rvParts.layoutManager = LinearLayoutManager(
                        context,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                    headerBinding.rvParts.addItemDecoration(
                        LinearSpaceItemDecoration(
                            requireContext().dp2Px(15f),
                            true,
                            true,
                            RecyclerView.HORIZONTAL
                        )
                    )
                    headerBinding.rvParts.adapter = partAdapter
                } else partAdapter?.setNewInstance(videoBean.childCourse)
            }
        }
    }

    /**
     * The cursor must be cleared before the base refresh so the first page is not requested with
     * an old startPageDate.
     */
    override fun refresh() {
        lastRequestDate = null
        super.refresh()
    }

    /**
     * Details are asked for again with each comment page, so each page also refreshes the header.
     * A null objectId skips the details request, but the comment request is still sent.
     */
    override fun getData() {
        objectId?.let { videoDetailsViewModel.getDetails(it, objectType!!) }
        commentListViewModel.getComment(objectId, objectType, pageIndex, lastRequestDate)
    }

    /**
     * A successful comment elsewhere reloads the list from page 1.
     */
    @Subscribe
    fun onComment(event: OnCommentSuccessEvent) {
        refresh()
    }

    /**
     * Only a payment for this video's objectId hides the price hint.
     */
    @Subscribe
    fun onPaySuccess(event: PaySuccessEvent) {
        if (event.objectId == videoBean?.objectId) {
            headerBinding.tvCoursePrice.visibility = View.GONE
        }
    }

    /**
     * Opens the share and more-options dialog for the current video's object, type and author;
     * nothing happens before details exist.
     */
    private fun share() {
        videoBean?.also {
            val dialog = ShareAndMoreOperatingDialog.newInstance(it.objectId, it.objectType, it.userId)
            dialog.show(childFragmentManager, "share")
        }
    }

    /**
     * Nothing is sent until videoBean exists. The result is applied by the collect observer, which
     * flips the selected state.
     */
    @IfLogin
    private fun collect() {
        videoBean?.also {
            collectViewModel.collect(
                CollectBody(
                    App.userId,
                    it.userId,
                    it.objectId,
                    it.objectType,
                    // 2 cancels, 1 collects
                    if (headerBinding.tvCollectionCount.isSelected) 2 else 1
                )
            )
        }
    }

    @IfLogin
    private fun disLike() {
        showToast("正在开发")
    }

    /**
     * Same flow as collect; the thumb-up observer flips the selected state when the result
     * arrives.
     */
    @IfLogin
    private fun thumbUp() {
        videoBean?.also {
            thumbUpViewModel.thumbUp(
                ThumbUpBody(
                    App.userId,
                    it.userId,
                    it.objectId,
                    it.objectType,
                    // 2 cancels, 1 thumbs up
                    if (headerBinding.tvThumbsUpCount.isSelected) 2 else 1
                )
            )
        }
    }

    /**
     * Stops when the author id is empty. Unfollowing (status 2) waits for confirmation in a
     * dialog, while following (status 1) is sent at once.
     */
    @IfLogin
    private fun follow() {
        if (isEmpty(videoBean?.userId)) return
        if (headerBinding.tvFollow.isSelected) {
            AlertDialogFactory.getInstance(
                requireContext(),
                "确定要取消对该用户的关注吗？",
                DialogInterface.OnClickListener { _, _ -> followViewModel.follow(videoBean?.userId!!, 2) }
            ).show()
        } else {
            followViewModel.follow(
                videoBean?.userId!!,
                1
            )
        }
    }

    /**
     * Opens a private conversation keyed by the author's userId, titled with the author's real
     * name.
     */
    @IfLogin
    private fun privateChat() {
        RongIM.getInstance().startConversation(
            requireContext(),
            Conversation.ConversationType.PRIVATE,
            videoBean?.userId,
            videoBean?.realName
        )
    }

    /**
     * The enter listener is replaced on each call, so the dialog always answers the comment chosen
     * last. The loading view shown here is closed by the commentViewModel observer.
     */
    @IfLogin
    private fun reply(item: CommentBean) {
        commentDialog.setOnEnterListener {
            commentViewModel.replyComment(ReplyCommentBody(item.commentId, it, item.userId))
            showLoading()
        }
        commentDialog.setDoNotCacheContent(true)
        commentDialog.setHint("回复${item.userName}")
        commentDialog.show(childFragmentManager, "reply")
    }

    /**
     * Bound to the header layout; sends each header click to the matching action. Profile opens
     * need a known author id, and buying goes through startActivityIfLogin with the current video.
     */
    inner class Presenter : ClickPresenter {
        override fun onClick(view: View) {
            when (view?.id) {
                R.id.sdv_avatar, R.id.tv_name, R.id.tv_fans_count -> {
                    videoBean?.userId?.let {
                        startActivity(UserCenterActivity.getCallingIntent(requireContext(), it))
                    }
                }
                R.id.tv_course_price -> {
                    videoBean?.also {
                        this@VideoCommentFragment.startActivityIfLogin(
                            BuyCourseActivity.getCallingIntent(
                                requireContext(),
                                it
                            )
                        )
                    }
                }
                R.id.tv_follow -> {
                    follow()
                }
                R.id.tv_private_chat -> {
                    privateChat()
                }
                R.id.fl_thumb_up -> {
                    thumbUp()
                }
                R.id.fl_dislike -> {
                    disLike()
                }
                R.id.fl_collect -> {
                    collect()
                }
                R.id.fl_share -> {
                    share()
                }
            }
        }
    }
}
