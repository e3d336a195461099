/*
 * Shows one video entry, loaded by the objectId extra, with its player, author row, counters, a
 * comment list fragment and buttons for follow, private chat, like, share and comment. onCreate
 * wires the click listeners and the player callbacks, adds the comment fragment once, then
 * initViewModel registers observers and requests the details. The details observer stores the
 * result in exhibition, which every later click and event handler reads and changes. Follow, like
 * and comment observers post Bus events on success, and the @Subscribe handlers match events
 * against the current entry by id before changing counters and button states.
 */
package com.obrazo.capitalmanagement.ui.homepage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.finalteam.rxgalleryfinal.utils.TimeUtils
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnCommentSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnThumbUpChangedEvent
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.common.ext.pauseVideo
import com.obrazo.capitalmanagement.custom.JZVideoPlayer
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.network.body.CommentBody
import com.obrazo.capitalmanagement.network.body.ThumbUpBody
import com.obrazo.capitalmanagement.network.model.ExhibitionBean
import com.obrazo.capitalmanagement.ui.common.comment.CommentListFragment
import com.obrazo.capitalmanagement.ui.common.dialog.CommentDialog
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.common.AddVideoPlayCountViewModel
import com.obrazo.capitalmanagement.viewmodel.common.CommentViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.VideoDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import io.rong.imlib.model.Conversation
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_video_details.*
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoDetailsActivity : BaseActivity(R.layout.activity_video_details), View.OnClickListener {

    companion object {

        @JvmStatic
        fun getCallingIntent(context: Context, objectId: String): Intent {
            val intent = Intent(context, VideoDetailsActivity::class.java)
            intent.putExtra("objectId", objectId)
            return intent
        }
    }

    /**
     * Falls back to an empty string when the extra is missing, so getDetails is still called, with
     * "".
     */
    private val objectId by lazy {
        intent.getStringExtra("objectId") ?: ""
    }

    private val addPlayCountViewModel: AddVideoPlayCountViewModel by viewModel()

    private val videoViewModel: VideoDetailsViewModel by viewModel()

    private val followViewModel: FollowViewModel by viewModel()

    private val thumbUpViewModel: ThumbUpViewModel by viewModel()

    private val commentViewModel: CommentViewModel by viewModel()

    /**
     * After the activity is recreated, the fragment manager already holds the fragment in
     * fc_comment, so that instance is reused; otherwise a new one is created here and added in
     * onCreate.
     */
    private val commentListFragment: CommentListFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.fc_comment) as? CommentListFragment
            ?: CommentListFragment()
    }

    private val commentDialog: CommentDialog by lazy {
        CommentDialog()
    }

    /**
     * Null until the details request succeeds; each click and event handler exits or does nothing
     * while it is null.
     */
    private var exhibition: ExhibitionBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener(this)

        sdv_avatar.setOnClickListener(this)
        tv_username.setOnClickListener(this)

        tv_follow.setOnClickListener(this)
        tv_private_chat.setOnClickListener(this)

        ll_thumb_up.setOnClickListener(this)
        ll_share.setOnClickListener(this)

        ll_comment.setOnClickListener(this)
        tv_comment.setOnClickListener(this)

        player.setClickUiListener(object : JZVideoPlayer.ClickUiListener {
            override fun onClickUiToggle(jvc: JZVideoPlayer?): Boolean {
                // Entries without an attachmentKey return true at once and never count a play.
                if (exhibition?.attachmentKey.isEmpty()) { // 没有关联资料则不需要计算查看的次数
                    return true
                }
                // A play is counted only when the player is in state 0, and the count and duration
                // labels are hidden at the same time.
                if (jvc?.state == 0) {
                    exhibition?.attachmentKey?.let { addPlayCountViewModel.add(it) }

                    tv_play_count.visibility = View.GONE
                    tv_duration.visibility = View.GONE
                }
                return false
            }

            override fun onClickStart(jvc: JZVideoPlayer?): Boolean {
                if (exhibition?.attachmentKey.isEmpty()) { // 没有关联资料则不需要计算查看的次数
                    return true
                }
                // Unlike the tap toggle, start also counts when the player is in state 7.
                if (jvc?.state == 0 ||
                    jvc?.state == 7) {

                    exhibition?.attachmentKey?.let { addPlayCountViewModel.add(it) }

                    tv_play_count.visibility = View.GONE
                    tv_duration.visibility = View.GONE
                }
                return false
            }
        })
        // Shows the count and duration labels again once playback ends, because the callbacks
        // above hide them.
        player.setOnPlayCompleteListener { tv_play_count.visibility = View.VISIBLE
            tv_duration.visibility = View.VISIBLE
        }

        // Adds the fragment only when none is attached, so recreation does not stack a second
        // comment list in the same container.
        if (supportFragmentManager.findFragmentById(R.id.fc_comment) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fc_comment, commentListFragment)
                .commit()
        }

        // Runs after the listeners and fragment are set up, because the details response fills
        // views and calls commentListFragment.initData.
        initViewModel()
    }

    private fun initViewModel() {
        followViewModel.observe(this) {
            if (it.isOk()) {
                // Success is not applied to the views here: the event carries userId and status,
                // and onFollow updates the button when the userId matches.
                Bus.post(OnFollowedChangedEvent(it.data?.userId, it.data?.status))
            } else {
                showToast(it.msg)
            }
        }
        thumbUpViewModel.observe(this) {
            if (it.isOk()) {
                Bus.post(OnThumbUpChangedEvent(it.data?.objectId, it.data?.status, it.data?.objectType))
            } else {
                showToast(it.msg)
            }
        }
        commentViewModel.observe(this) {
            // Hides the loading shown in comment() whether or not the request succeeded.
            dismissLoading()
            if (it.isOk()) {
                // The event carries the current entry's id and type, so onCommentSuccess increases
                // the count on this screen.
                Bus.post(
                    OnCommentSuccessEvent(
                        exhibition?.objectId,
                        exhibition?.objectType
                    )
                )
            } else {
                showToast(it.msg)
            }
        }
        videoViewModel.observe(this) {
            if (it.isOk()) {
                exhibition = it.data

                commentListFragment.initData(it.data?.objectId, it.data?.objectType, it.data?.userId)

                tv_video_title.text = exhibition?.title
                player.setCoverUrl(it.data?.videoCoverUrl)
                player.setUp(exhibition?.videoUrl)
                tv_play_count.text = it.data?.viewCount
                // Rounds the duration to whole seconds before formatting, for example 65.4 becomes
                // 65; a missing duration becomes 0.
                tv_duration.text = TimeUtils.secToTime(it.data?.videoDuration?.roundToInt() ?: 0)
                sdv_avatar.setImageURI(it.data?.headImage)
                tv_username.text = it.data?.realName
                // Follow and private chat are made visible only when the viewer is not the author;
                // otherwise their visibility stays as it was.
                if (App.getUserId() != it.data?.userId) { // 自己的视频隐藏相关操作按钮
                    tv_follow.visibility = View.VISIBLE
                    tv_private_chat.visibility = View.VISIBLE
                }
                tv_follow.isSelected = exhibition?.isFocused == 1
                tv_follow.setText(if (exhibition?.isFocused == 1) R.string.followed else R.string.add_follow)

                // A count of "0" sets the text to null, so the label stays blank instead of
                // showing 0; the same rule applies to likes and shares.
                tv_comment_count.text = if (exhibition?.commentCount == "0") null else exhibition?.commentCount
                tv_thumbs_up_count.text = if (exhibition?.likedCount == "0") null else exhibition?.likedCount
                iv_thumb_up.isSelected = exhibition?.isSnap == 1
                tv_share_count.text = if (exhibition?.shareCount == "0") null else exhibition?.shareCount
            } else {
                showToast(it.msg)
            }
        }

        // Sends the request only after all observers are registered.
        videoViewModel.getDetails(objectId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> {
                finish()
            }
            R.id.sdv_avatar,
            R.id.tv_username -> {
                exhibition?.let { startActivity(
                    UserCenterActivity.getCallingIntent(this, it.userId))
                }
            }
            R.id.tv_follow -> { // 关注、取消关注
                ifLogin {
                    exhibition?.let {
                        // Sends 2 when isFocused is 1 and 1 otherwise, so the status sent depends
                        // on the current follow state.
                        followViewModel.follow(it.userId, if (it.isFocused == 1) 2 else 1)
                    }
                }
            }
            R.id.tv_private_chat -> { // 私聊
                exhibition?.let {
                    IMManager.startConversation(this, Conversation.ConversationType.PRIVATE, it.userId, it.realName)
                }
            }
            R.id.ll_thumb_up -> { // 点赞、取消点赞
                ifLogin {
                    exhibition?.let {
                        thumbUpViewModel.thumbUp(
                            ThumbUpBody(
                                App.getUserId(),
                                it.userId,
                                it.objectId,
                                it.objectType,
                                if (it.isSnap == 1) 2 else 1
                            )
                        )
                    }
                }
            }
            R.id.ll_share -> { // 分享
                exhibition?.let {
                    // Packs the entry into an IM message with a fixed mediaType and mediaCount of
                    // 1 and the cover image as its media URL.
                    val message = CustomObjectMessage().apply {
                        objectId = it.objectId
                        objectType = it.objectType
                        userId = it.userId
                        username = it.realName
                        userAvatar = it.headImage
                        description = it.title
                        mediaType = 1
                        mediaCount = 1
                        mediaUrl = it.videoCoverUrl
                    }
                    ShareAndMoreOperatingDialog.newInstance(
                        it.objectId,
                        it.objectType,
                        null,
                        true
                    ).setMessage(message).show(supportFragmentManager, "share")
                }
            }
            R.id.ll_comment,
            R.id.tv_comment -> { // 评论
                comment()
            }
        }
    }

    @IfLogin
    private fun comment() {
        // Nothing opens until the details have loaded, which also keeps the exhibition!! calls in
        // the listener from running on a null value.
        if (exhibition == null) {
            return
        }
        // The listener is set again on every call on the same lazy dialog, so it always sends the
        // entered text for the current entry.
        commentDialog.setOnEnterListener {
            commentViewModel.comment(
                CommentBody(
                    exhibition!!.objectId,
                    exhibition!!.objectType,
                    it,
                    exhibition!!.userId
                )
            )
            // Shown after the request is sent; the commentViewModel observer dismisses it.
            showLoading()
        }
        commentDialog.show(supportFragmentManager, "comment")
    }

    @Subscribe
    fun onCommentSuccess(event: OnCommentSuccessEvent) {
        // Both id and type must match the shown entry, so events for other objects are ignored.
        if (event.objectId != null && event.objectId == exhibition?.objectId) {
            if (event.objectType != null && event.objectType == exhibition?.objectType) {
                // 评论数已格式化（含小数点）时不做累加
                if (exhibition?.commentCount?.contains(".") == true) return
                // A null count becomes "1".
                exhibition?.commentCount = exhibition?.commentCount?.toLong()?.plus(1)?.toString() ?: "1"
                tv_comment_count.text = (exhibition?.commentCount ?: 0).toString()
            }
        }
    }

    @Subscribe
    fun onFollow(event: OnFollowedChangedEvent) {
        if (event.userId != null && event.userId == exhibition?.userId) {
            // A null status leaves the button unchanged.
            val follow = event.isFollow ?: return
            exhibition?.isFocused = follow
            tv_follow.isSelected = exhibition?.isFocused == 1
            tv_follow.setText(if (exhibition?.isFocused == 1) R.string.followed else R.string.add_follow)
        }
    }

    @Subscribe
    fun onThumbUp(event: OnThumbUpChangedEvent) {
        // Matches on the id from the intent, not on exhibition.objectId, and does not check the
        // object type.
        if (event.objectId != null && event.objectId == objectId) {
            val isThumbUp = event.isThumbUp ?: return
            exhibition?.isSnap = isThumbUp
            // Plain counts change by one: "5" becomes "6" when isSnap becomes 1 and "4" when it
            // becomes anything else; dotted or null counts are left unchanged.
            if (exhibition?.likedCount?.contains(".") == false) {
                exhibition?.likedCount = if (exhibition?.isSnap == 1) {
                    exhibition?.likedCount?.toLong()?.plus(1).toString()
                } else {
                    exhibition?.likedCount?.toLong()?.minus(1).toString()
                }
            }
            // Unlike the details observer, a count of "0" is shown as "0" here.
            tv_thumbs_up_count.text = exhibition?.likedCount
            iv_thumb_up.isSelected = exhibition?.isSnap == 1
        }
    }

    override fun onPause() {
        super.onPause()

        // Stops playback when the screen leaves the foreground.
        pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases all players through the static JZVideoPlayer call, not just this screen's
        // player.
        JZVideoPlayer.releaseAllVideos()
    }
}
