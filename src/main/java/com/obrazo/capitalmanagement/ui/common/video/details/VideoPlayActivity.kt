/*
 * Plays a single video or a course's child videos and hosts the comment list and comment dialog
 * below the player. Launch extras carry either a parcelable video bean or an id, type, cover and
 * free flag, and onCreate turns these into objectId, objectType, isFree and the first videoId. A
 * free single video starts at once in initVideo. Paid items and courses wait for
 * videoDetailsViewModel, which may set a preview limit before playing. Playback uses the STS token
 * held by StsInfoManager and refreshes it when it is missing or expired. Child-video switching
 * goes through videoDetailsViewModel.playingPosition, and a PaySuccessEvent lifts the preview
 * limit.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import cn.jzvd.Jzvd
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.aliyun.sts.OnStsResultListener
import com.obrazo.capitalmanagement.assist.aliyun.sts.StsInfoManager
import com.obrazo.capitalmanagement.assist.aliyun.sts.StsTokenInfo
import com.obrazo.capitalmanagement.assist.bus.OnCommentSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.PaySuccessEvent
import com.obrazo.capitalmanagement.common.ext.startActivityIfLogin
import com.obrazo.capitalmanagement.custom.JZVideoPlayer
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.body.CommentBody
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.capitalmanagement.ui.base.BaseBindingDialogFragment
import com.obrazo.capitalmanagement.ui.common.dialog.CommentDialog
import com.obrazo.capitalmanagement.ui.study.BuyCourseActivity
import com.obrazo.capitalmanagement.viewmodel.common.AddVideoPlayCountViewModel
import com.obrazo.capitalmanagement.viewmodel.common.CommentViewModel
import com.obrazo.capitalmanagement.viewmodel.common.VideoDetailsViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.StatusBarUtils
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_video_play.*
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 视频播放页
 */
class VideoPlayActivity : BaseActivity(R.layout.activity_video_play) {

    /**
     * 是否首次加载视频详情
     */
    private var isFirstLoad = true

    /**
     * 记录视频播放位置
     */
    private var playingPosition = 0

    private val addVideoPlayCountViewModel: AddVideoPlayCountViewModel by viewModel()
    private val videoDetailsViewModel: VideoDetailsViewModel by viewModel()
    internal val commentViewModel: CommentViewModel by viewModel()

    /**
     * 对象类型 1=单个视频 2=课程
     */
    var objectType: Int? = null

    /**
     * 对象ID
     */
    var objectId: String? = null

    /**
     * 当前播放的视频ID
     */
    private var videoId: String? = null

    /**
     * 请求成功的视频实体
     */
    private var videoBean: PublishedVideoBean? = null

    /**
     * 视频缩略图地址
     */
    private var coverUrl: String? = null
    /**
     * Decides whether initVideo may start playback immediately or must wait for the details
     * result.
     */
    private var isFree = true

    /**
     * 评论弹窗
     */
    private var commentDialog: CommentDialog? = null

    override fun initBeforeSetContentView() {
        StatusBarUtils.transparencyBar(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener { onBackPressed() }
        ll_comment.setOnClickListener { showCommentDialog() }
        // Opens the comment dialog 300 ms later through the same click listener, so it takes the
        // same path as a user tap.
        if (intent.getBooleanExtra("isCommentClick", false))
            ll_comment.postDelayed({ ll_comment.performClick() }, 300)

        videoBean = intent.getParcelableExtra("video")
        if (videoBean != null) {
            objectId = videoBean?.objectId
            objectType = videoBean?.objectType
            coverUrl = videoBean?.coverPhoto
            // An empty coursePrice counts as free; otherwise "0" or "0.00" gives true and "9.9"
            // gives false. A non-numeric price makes toFloat throw.
            isFree = if (isEmpty(videoBean?.coursePrice)) {
                true
            } else {
                videoBean?.coursePrice?.toFloat() == 0f
            }
        } else {
            objectId = intent.getStringExtra("videoId")
            // Without the "type" extra, the item is treated as a single video (1).
            objectType = intent.getIntExtra("type", 1)
            coverUrl = intent.getStringExtra("url")
            isFree = intent.getBooleanExtra("isFree", true)
        }

        // Anything other than type 1 starts with its first child video. When launched from id
        // extras, videoBean is null here, so a course's videoId stays null until the details
        // result arrives.
        videoId = if (objectType != 1) {
            videoBean?.childCourse?.get(0)?.childVideoId
        } else {
            objectId
        }

        initVideo()
        supportFragmentManager
            .beginTransaction()
            .add(R.id.container, VideoCommentFragment())
            .commit()

        // Requires objectId to be non-null, so one of the two intent forms must have supplied it.
        addPlayCount()
        initViewModel()
    }

    private fun initViewModel() {
        commentViewModel.observe(this, Observer {
            showToast(it.msg)
            dismissLoading()
            if (it.isOk)
                Bus.post(OnCommentSuccessEvent())
        })

        videoDetailsViewModel.observe(this, Observer {
            if (!it.isOk)
                return@Observer

            videoBean = it.data
            // Only the first result is acted on, and a free non-course item is skipped because
            // initVideo already started it. A paid single video or any course continues.
            if (!isFirstLoad || (videoBean?.objectType != 2 && isFree))
                return@Observer

            isFirstLoad = false
            if (videoBean?.objectType == 2)
                videoId = videoBean?.childCourse?.get(0)?.childVideoId
            if (videoId == null)
                return@Observer

            // For a non-free item whose isPay is 2, freeTime becomes the preview limit. A freeTime
            // of 0 shows the preview-complete UI and never calls play.
            if (!isFree && videoBean?.isPay == 2) {
                video_player.setPreviewTime(videoBean?.freeTime)
                if (videoBean?.freeTime == 0) {
                    video_player.changeUiToPreviewComplete()
                    return@Observer
                }
            }

            play()
        })

        // Compares against the local field so that a repeated value, or the initial 0, does not
        // restart the video. A new index switches to that child's video from time 0.
        videoDetailsViewModel.playingPosition.observe(this, Observer {
            if (playingPosition != it) {
                playingPosition = it
                videoId = videoBean?.childCourse?.get(playingPosition)?.childVideoId
                if (videoId == null)
                    return@Observer

                video_player.changeUrl(StsInfoManager.getInstance().stsTokenInfo, videoId, 0)
            }
        })
    }

    /**
     * 用于增加播放量的
     */
    private fun addPlayCount() {
        addVideoPlayCountViewModel.add(ObjectIdBody(objectId!!, objectType))
    }

    private fun initVideo() {
        video_player.setCoverUrl(coverUrl)
        video_player.seekToInAdvance = intent.getLongExtra("position", 0)

        video_player.setOnBuyClickListener {
            if (videoBean == null)
                return@setOnBuyClickListener

            this.startActivityIfLogin(BuyCourseActivity.getCallingIntent(this, videoBean!!))
        }

        // When canPlay is false, advances to the next child unless this is the last one. With 3
        // children, positions 0 and 1 advance and position 2 stops.
        video_player.setOnPlayCompleteListener(object : JZVideoPlayer.OnPlayCompleteListener {
            override fun onComplete(canPlay: Boolean) {
                if (canPlay)
                    return
                if (playingPosition >= (videoBean?.childCourse?.size ?: 0) - 1)
                    return
                videoDetailsViewModel.playingPosition.value = videoDetailsViewModel.playingPosition.value?.plus(1)
            }
        })

        // An expired token triggers a refresh, and the current videoId then restarts from setup.
        video_player.setTimeExpiredErrorListener(object : JZVideoPlayer.TimeExpiredErrorListener {
            override fun onTimeExpiredError() {
                refreshStsAndPlay()
            }
        })

        // With no resolved videoId, or for paid content, playback is left to the details observer.
        if (videoId == null)
            return
        if (isFree) {
            play()
        }
    }

    /**
     * Uses the cached token synchronously; otherwise playback starts asynchronously once
     * refreshStsAndPlay succeeds.
     */
    private fun play() {
        if (StsInfoManager.getInstance().stsTokenInfo != null) {
            video_player.setup(StsInfoManager.getInstance().stsTokenInfo, videoId)
            video_player.startVideo()
        } else {
            refreshStsAndPlay()
        }
    }

    @IfLogin
    private fun showCommentDialog() {
        // Creates the dialog once and reuses it. Submitting sends the entered text with objectId
        // and objectType and shows loading, which the commentViewModel observer dismisses.
        if (commentDialog == null) {
            commentDialog = CommentDialog()
            commentDialog?.setOnEnterListener(BaseBindingDialogFragment.OnEnterListener {
                commentViewModel.comment(CommentBody(objectId, objectType, it))
                showLoading()
            })
        }
        commentDialog?.show(supportFragmentManager, "")
    }

    /**
     * Reads videoId when the callback fires, not when the request is made, so a switch made
     * meanwhile is honoured.
     */
    private fun refreshStsAndPlay() {
        StsInfoManager.getInstance().refreshStsToken(object : OnStsResultListener {
            override fun onSuccess(stsToken: StsTokenInfo) {
                video_player.setup(stsToken, videoId)
                video_player.startVideo()
            }

            // On failure nothing happens, and the player stays idle.
            override fun onFail() {
            }

        })
    }

    override fun onBackPressed() {
        // Lets the player consume the back press first, for example to leave fullscreen.
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Keeps a finished video in its completed state; anything else is paused.
        if (video_player.state != Jzvd.STATE_AUTO_COMPLETE)
            Jzvd.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases all player instances so playback does not outlive the screen.
        Jzvd.releaseAllVideos()
    }

    @Subscribe
    fun onPaySuccess(event: PaySuccessEvent) {
        // Ignores payments for other objects. A match clears the preview limit and restarts the
        // current video from 0.
        if (event.objectId == videoBean?.objectId) {
            video_player.setPreviewTime(null)
            video_player.changeUrl(StsInfoManager.getInstance().stsTokenInfo, videoId, 0)
        }
    }

    companion object {

        /**
         * 视频播放页意图 此处视频实体通过Parcelable方式进行传递
         * isCommentClick 是否自动跳出评论框 默认false
         */
        fun getCallingIntent(context: Context, video: PublishedVideoBean, playingPosition: Long? = 0, isCommentClick: Boolean? = false): Intent {
            val intent = Intent(context, VideoPlayActivity::class.java)
            intent.putExtra("video", video)
            // Read back as seekToInAdvance in initVideo.
            intent.putExtra("position", playingPosition)
            intent.putExtra("isCommentClick", isCommentClick)
            return intent
        }

        /**
         * @param coverUrl 视频封面URL
         * @param isFree 是否免费
         */
        fun getCallingIntent(context: Context, objectId: String, objectType: Int, coverUrl: String?, isFree: Boolean?): Intent {
            val intent = Intent(context, VideoPlayActivity::class.java)
            intent.putExtra("videoId", objectId)
            intent.putExtra("type", objectType)
            intent.putExtra("url", coverUrl)
            // A null isFree is absent from the extras, so getBooleanExtra falls back to true and
            // the item is treated as free.
            intent.putExtra("isFree", isFree)
            return intent
        }
    }
}
