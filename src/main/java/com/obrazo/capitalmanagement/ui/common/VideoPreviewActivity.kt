/*
 * Plays a video full screen, either from a local file path or from a remote URL tied to a video
 * id, and records plays for the remote case. The companion builders write intent extras that
 * onCreate reads back. The extra keyed "count" carries the cover URL. With a video id, one play is
 * recorded on open, and another each time the user starts again from the idle or completed state.
 * onPause pauses playback and onDestroy releases every player.
 */
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.pauseVideo
import com.obrazo.capitalmanagement.custom.JZVideoPlayer
import com.obrazo.capitalmanagement.viewmodel.common.AddVideoPlayCountViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.isEmpty
import kotlinx.android.synthetic.main.activity_video_preview.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 预览选择的视频
 */
class VideoPreviewActivity : BaseActivity(R.layout.activity_video_preview) {
    companion object {
        fun getCallingIntent(context: Context, path: String): Intent {
            return Intent(context, VideoPreviewActivity::class.java).also { it.putExtra("path", path) }
        }

        fun getCallingIntent(context: Context, coverUrl: String?, videoId: String): Intent {
            return Intent(context, VideoPreviewActivity::class.java).also { it.putExtra("count", coverUrl); it.putExtra("videoId", videoId) }
        }

        /**
         * Cover and video URL may be null; only a non-empty videoId selects the remote branch in
         * onCreate.
         */
        fun getCallingIntent(context: Context, coverUrl: String?, videoId: String?, videoUrl: String?): Intent {
            return Intent(context, VideoPreviewActivity::class.java).also { it.putExtra("count", coverUrl); it.putExtra("videoId", videoId); it.putExtra("videoUrl", videoUrl) }
        }
    }

    private val addPlayCountViewModel: AddVideoPlayCountViewModel by viewModel()

    override fun initBeforeSetContentView() {
        super.initBeforeSetContentView()
        // layoutInDisplayCutoutMode exists only from API 28, so older devices skip it; short-edges
        // mode lets the video draw into the cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes;
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.attributes = lp;
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { onBackPressed() }
        val path = intent.getStringExtra("path")
        val count = intent.getStringExtra("count")
        val videoId= intent.getStringExtra("videoId")
        val videoUrl = intent.getStringExtra("videoUrl")
        JZUtils.hideSystemUI(this)
        player.setBackgroundColor(Color.TRANSPARENT)
        player.setAtList(false)
        // The mute checkbox is hidden, so this screen never offers muting.
        player.cbMute.visibility = View.GONE
        // The local and remote branches are not exclusive: if both a path and a videoId arrive,
        // the remote setup runs second.
        if (!isEmpty(path)) {
            player.setCoverUrl("file://$path")
            player.setUp("file://$path")

            player.startVideo()
        }

        if (!isEmpty(videoId)){
            player.setCoverUrl(count)
            player.setUp(videoUrl)
            player.startVideo()
            // Counts the automatic first play here; the listener below counts later restarts only.
            addPlayCountViewModel.add(videoId!!)
            player.setClickUiListener(object : JZVideoPlayer.ClickUiListener {
                override fun onClickUiToggle(player: JZVideoPlayer?): Boolean {
                    return false
                }

                override fun onClickStart(player: JZVideoPlayer?): Boolean {
                    // count another play when starting from the initial or the completed state
                    if (player?.state == Jzvd.STATE_NORMAL || player?.state == Jzvd.STATE_AUTO_COMPLETE) {
                       addPlayCountViewModel.add(videoId)
                    }
                    return false
                }
            })
        }



    }

    /**
     * Leaving the foreground pauses playback so audio does not continue behind other screens.
     */
    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        JZVideoPlayer.releaseAllVideos()
    }
}
