/*
 * Shows one exhibition-hall record: a video with play-count and duration overlays, the owner's
 * avatar, a 想投 toggle with its count, and an embedded comment list. Loading starts at the first
 * onResume and again on swipe-to-refresh. The ExhibitionViewModel observer stores each result in
 * exhibition, which the click handlers, the thumb-up observer and the comment-event handler then
 * read and update in place. Comment and 想投 taps either toggle a hint bubble or send a request,
 * chosen by values read from Prefs. A successful comment is posted on the bus, and a matching
 * event raises the local comment count.
 */
package com.obrazo.capitalmanagement.ui.capital_operation

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.finalteam.rxgalleryfinal.utils.TimeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnCommentSuccessEvent
import com.obrazo.capitalmanagement.custom.JZVideoPlayer
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.body.CommentBody
import com.obrazo.capitalmanagement.network.body.ThumbUpBody
import com.obrazo.capitalmanagement.network.model.ExhibitionBean
import com.obrazo.capitalmanagement.ui.common.comment.CommentListFragment
import com.obrazo.capitalmanagement.ui.common.dialog.CommentDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.common.AddVideoPlayCountViewModel
import com.obrazo.capitalmanagement.viewmodel.common.CommentViewModel
import com.obrazo.capitalmanagement.viewmodel.publish.ExhibitionViewModel
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.px2dp
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import pw.xiaohaozi.bubbleview.BubbleView

/**
 * 展馆详情
 */
class ExhibitionHallFragment :
    BaseFragment(R.layout.fragment_exhibition_hall), View.OnClickListener {
    /**
     * Null until the first load result arrives, and again whenever a result carries no data;
     * comment and wannaInvest return early while it is null.
     */
    private var exhibition: ExhibitionBean? = null
    private val viewModel by viewModel<ExhibitionViewModel>()
    private val thumbUpViewModel by viewModel<ThumbUpViewModel>()
    private val addPlayCountViewModel by viewModel<AddVideoPlayCountViewModel>()
    private val commentViewModel by viewModel<CommentViewModel>()
    /**
     * Reuses a child already present in the container, such as one restored by the child fragment
     * manager, and creates a new instance only when none exists.
     */
    private val commentListFragment by lazy {
        childFragmentManager.findFragmentById(R.id.container) as? CommentListFragment
            ?: CommentListFragment()
    }
    private val commentDialog by lazy { CommentDialog() }
    private var isFirstLoad = true

    override fun initView(view: View) {
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_avatar).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_comment).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_wanna_invest).setOnClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            viewModel.getExhibition()
        }
        // Adding only when the container is empty keeps a restored child from being joined by a
        // second copy.
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.container, commentListFragment)
                .commit()
        }
        requireView().findViewById<JZVideoPlayer>(R.id.player)
            .setClickUiListener(object : JZVideoPlayer.ClickUiListener {
                override fun onClickUiToggle(player: JZVideoPlayer?): Boolean {
                    // Without an attachment key, nothing is counted and true is returned.
                    if (exhibition?.attachmentKey.isEmpty()) return true
                    // This handler counts only when the player reports state 0, whereas
                    // onClickStart also counts state 7.
                    val isFirstPlay = player?.state == 0
                    if (isFirstPlay) {
                        exhibition?.attachmentKey?.let { addPlayCountViewModel.add(it) }
                        // The overlays stay hidden from the first play until the completion
                        // listener below shows them again.
                        requireView().findViewById<TextView>(R.id.tv_play_count).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_duration).visibility = View.GONE
                    }
                    return false
                }

                override fun onClickStart(player: JZVideoPlayer?): Boolean {
                    if (exhibition?.attachmentKey.isEmpty()) return true
                    val isFirstPlay = player?.state == 0
                            || player?.state == 7
                    if (isFirstPlay) {
                        exhibition?.attachmentKey?.let { addPlayCountViewModel.add(it) }
                        requireView().findViewById<TextView>(R.id.tv_play_count).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_duration).visibility = View.GONE
                    }
                    return false
                }

            })
        requireView().findViewById<JZVideoPlayer>(R.id.player).setOnPlayCompleteListener {
            requireView().findViewById<TextView>(R.id.tv_play_count).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_duration).visibility = View.VISIBLE
        }
        initViewModel()
    }

    private fun initViewModel() {
        viewModel.observe(this) {
            // Stops the refresh spinner for every result, whether it succeeded or not.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
            if (it.isOk()) {
                // A successful result with null data shows the empty view, but the binding below
                // still runs with null values and clears exhibition.
                if (it.data != null) {
                    requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    requireView().findViewById<View>(R.id.empty_view).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.cl_content).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    requireView().findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
                }
                exhibition = it.data
                setupVideo()
                requireView().findViewById<JZVideoPlayer>(R.id.player).setCoverUrl(it.data?.videoCoverUrl)
                requireView().findViewById<TextView>(R.id.tv_play_count).text = it.data?.viewCount
                requireView().findViewById<TextView>(R.id.tv_duration).text =
                    TimeUtils.secToTime(it.data?.videoDuration?.roundToInt() ?: 0)
                requireView().findViewById<SimpleDraweeView>(R.id.sdv_avatar)
                    .setImageURI(it.data?.headImage)
                // On the viewer's own record, both action buttons are disabled, because
                // tv_wanna_invest copies tv_comment's enabled state.
                val isSelf = App.getUserId() == it.data?.userId
                requireView().findViewById<TextView>(R.id.tv_comment).isEnabled = !isSelf
                requireView().findViewById<TextView>(R.id.tv_wanna_invest).isEnabled =
                    requireView().findViewById<TextView>(R.id.tv_comment).isEnabled
                // The count is shown only to the owner or when isSnap is 1; for example, a null
                // likedCount with isSnap 1 shows 0人想投.
                if (isSelf || it.data?.isSnap == 1) {
                    requireView().findViewById<TextView>(R.id.tv_wanna_invest).text =
                        "${it.data?.likedCount ?: 0}人想投"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_wanna_invest).text = "想投"
                }
                // Rerun after the label text changes, because the indicator position depends on
                // the button widths.
                refreshBubbleIndicatorLocation()
                requireView().findViewById<TextView>(R.id.tv_comment_title).text =
                    "专家评论区 ${exhibition?.commentCount ?: 0}"
                // Hands the record's ids to the comment list on every load, so a refresh reloads
                // the comments too.
                commentListFragment.initData(
                    it.data?.objectId,
                    it.data?.objectType,
                    it.data?.userId
                )
            } else {
                // On failure the empty view replaces the spinner, while any content shown by an
                // earlier load stays visible.
                requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                requireView().findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
                showToast(it.msg)
            }
        }

        thumbUpViewModel.observe(this) {
            if (it.isOk()) {
                // When isSnap is 1, the request just sent carried 2, so the toggle is now off: for
                // example, likedCount "12" becomes "11", the label reverts to 想投 and isSnap
                // becomes 2.
                if (exhibition?.isSnap == 1) {
                    requireView().findViewById<TextView>(R.id.tv_wanna_invest).text = "想投"
                    // 含小数点的数量不在本地修改
                    if (exhibition?.likedCount?.contains(".") != true) {
                        exhibition?.likedCount =
                            exhibition?.likedCount?.let { count -> (count.toLong() - 1).toString() } ?: "0"
                    }
                    exhibition?.isSnap = 2
                } else {
                    // Otherwise the toggle is now on: "12" becomes "13" and shows 13人想投, while a
                    // count such as "1.5" is shown unchanged.
                    if (exhibition?.likedCount?.contains(".") == true) {
                        requireView().findViewById<TextView>(R.id.tv_wanna_invest).text =
                            "${exhibition?.likedCount}人想投"
                    } else {
                        exhibition?.likedCount =
                            ((exhibition?.likedCount ?: "0").toLong() + 1).toString()
                        requireView().findViewById<TextView>(R.id.tv_wanna_invest).text =
                            "${exhibition?.likedCount}人想投"
                    }
                    exhibition?.isSnap = 1
                }
                // Repositions the indicator because the label width may have changed.
                refreshBubbleIndicatorLocation()
            }
        }

        commentViewModel.observe(this) {
            // Ends the loading state started by the comment dialog listener.
            dismissLoading()
            if (it.isOk()) {
                // The event carries this record's ids, so besides other subscribers it also
                // matches this fragment's own onCommentSuccess check.
                Bus.post(OnCommentSuccessEvent(exhibition?.objectId, exhibition?.objectType))
            } else {
                showToast(it.msg)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume loads data; later data comes from swipe-to-refresh, so returning
        // to the screen keeps the current state.
        if (isFirstLoad) {
            viewModel.getExhibition()
            isFirstLoad = false
        }
    }

    private fun setupVideo() {
        // Runs on every load result, so a refresh sets up the player again with the latest URL, or
        // with null when there is no data.
        requireView().findViewById<JZVideoPlayer>(R.id.player).setUp(exhibition?.videoUrl)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_comment -> {
                comment()
            }
            R.id.tv_wanna_invest -> {
                wannaInvest()
            }
            R.id.sdv_avatar -> {
                // The user center opens only when the record has a user id.
                exhibition?.userId?.let {
                    startActivity(UserCenterActivity.getCallingIntent(requireContext(), it))
                }
            }
        }
    }


    @IfLogin
    private fun comment() {
        // Nothing can be commented on until data has loaded; the dialog listener still reads
        // exhibition again at the moment text is entered.
        if (exhibition == null) return
        // Users without the isExpert flag only toggle the expert hint bubble, and the capital
        // bubble is hidden first so the two never show together.
        val isExpert = Prefs.getBoolean("isExpert", false)
        requireView().findViewById<BubbleView>(R.id.bv_capital).visibility = View.GONE
        if (!isExpert) {
            requireView().findViewById<BubbleView>(R.id.bv_expert).visibility =
                if (requireView().findViewById<BubbleView>(R.id.bv_expert).visibility == View.VISIBLE) View.GONE else View.VISIBLE
        } else {
            // The listener is set again before each show, and showLoading pairs with
            // dismissLoading in the commentViewModel observer.
            commentDialog.setOnEnterListener { content ->
                commentViewModel.comment(CommentBody(exhibition!!.objectId, exhibition!!.objectType, content, exhibition!!.userId))
                showLoading()
            }
            commentDialog.show(childFragmentManager, "comment")
        }
    }


    @IfLogin
    private fun wannaInvest() {
        if (exhibition == null) return
        // Only the CAPITAL_STAFF identity sends a thumb-up; any other value, including a missing
        // one, toggles the capital hint bubble after hiding the expert one.
        val identityTypeCode = Prefs.getString("identityType")
        requireView().findViewById<BubbleView>(R.id.bv_expert).visibility = View.GONE
        if (identityTypeCode != IdentityType.CAPITAL_STAFF) {
            requireView().findViewById<BubbleView>(R.id.bv_capital).visibility =
                if (requireView().findViewById<BubbleView>(R.id.bv_capital).visibility == View.VISIBLE) View.GONE else View.VISIBLE
        } else {
            // The last argument is the target state, 2 when isSnap is 1 and 1 otherwise, and the
            // thumbUpViewModel observer then mirrors it into isSnap.
            thumbUpViewModel.thumbUp(
                ThumbUpBody(
                    App.getUserId(),
                    exhibition!!.userId,
                    exhibition!!.objectId,
                    exhibition!!.objectType,
                    if (exhibition!!.isSnap == 1) 2 else 1
                )
            )
        }
    }

    private fun refreshBubbleIndicatorLocation() {
        // Posted so the widths are read after the pending layout pass rather than before the views
        // are measured.
        requireView().findViewById<TextView>(R.id.tv_wanna_invest).post {
            // Negates the px2dp value of the 想投 width plus half the comment width (integer
            // division), minus 10; for example, a px2dp result of 200 gives -190.
            val x =
                0 - (requireContext().px2dp(requireView().findViewById<TextView>(R.id.tv_wanna_invest).width + requireView().findViewById<TextView>(
                    R.id.tv_comment
                ).width / 2) - 10)
            requireView().findViewById<BubbleView>(R.id.bv_expert).setIndicatorLocation(x)
        }
    }

    @Subscribe
    fun onCommentSuccess(event: OnCommentSuccessEvent) {
        // Both ids must be non-null and equal to this record's, so events for other records, or
        // with missing ids, are ignored.
        if (event.objectId != null && event.objectId == exhibition?.objectId
            && event.objectType != null && event.objectType == exhibition?.objectType
        ) {
            // 含小数点的数量不在本地修改
            if (exhibition?.commentCount?.contains(".") != true) {
                // For example, "4" becomes "5" and the title reads 专家评论区 5, and a null count
                // counts as "0".
                exhibition?.commentCount = ((exhibition?.commentCount ?: "0").toLong() + 1).toString()
                requireView().findViewById<TextView>(R.id.tv_comment_title).text = "专家评论区 ${exhibition?.commentCount ?: 0}"
            }
        }
    }

}
