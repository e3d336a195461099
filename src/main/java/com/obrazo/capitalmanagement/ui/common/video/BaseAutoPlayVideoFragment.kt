/*
 * Plays list videos automatically as the list scrolls. The scroll listener watches the item at
 * playingPosition. Once more than half of that item leaves the view, the listener marks it
 * STATE_STOP, posts a STOP payload and records the scroll direction in looperFlag. When scrolling
 * goes idle, it picks the neighbour in that direction, marks it STATE_PLAY and sends a PLAY
 * payload. The adapter's payload binding turns these payloads into play() or a global pause.
 * play() needs an STS token before it sets up the player. When the fragment sits in a ViewPager
 * under a CoordinatorLayout with ScrollingViewBehaviorWithListener, collapse offsets from that
 * behavior are fed back as upward scrolls.
 */
package com.obrazo.capitalmanagement.ui.common.video

import android.text.TextUtils
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.jzvd.Jzvd
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.aliyun.sts.OnStsResultListener
import com.obrazo.capitalmanagement.assist.aliyun.sts.StsInfoManager
import com.obrazo.capitalmanagement.assist.aliyun.sts.StsTokenInfo
import com.obrazo.capitalmanagement.custom.JZVideoPlayer
import com.obrazo.capitalmanagement.custom.ScrollingViewBehaviorWithListener
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.network.model.PublishedVideoBean
import com.obrazo.capitalmanagement.viewmodel.common.AddVideoPlayCountViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.logger.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseAutoPlayVideoFragment : BaseVideoListFragment() {

    /**
     * Set from getPlayerTag() in initView and stamped on every bound player, so it is null for any
     * bind that happens before initView.
     */
    private var TAG: String? = null

    /**
     * These hold the absolute offset of the coordinator behavior. A smaller new value than the old
     * one is treated as an upward scroll.
     */
    private var oldOffset: Int = 0
    private var newOffset: Int = 0

    //中间偏移与当前偏移之差，上滑时用于判断播放项是否移出
    private var reverseOffset: Int = 0

    /**
     * Only the idle branch of onScrollStateChanged reads this flag and resets it to PLAY_IDLE.
     * onScrolled sets it to PLAY_PREV or PLAY_NEXT once the playing item counts as gone.
     */
    private var looperFlag: Int = PLAY_NEXT
    /**
     * Data index without headers. Adapter positions are this value plus headerLayoutCount. Scroll
     * picks, taps on a player and refresh() (which resets it to 0) all change it.
     */
    internal var playingPosition = 0
    private var needRePlay = false

    /**
     * PLAY and STOP are the payloads passed to notifyItemChanged. STATE_PLAY and STATE_STOP are
     * the values written to PublishedVideoBean.state.
     */
    companion object {
        const val PLAY = "play"
        const val STOP = "stop"
        const val PLAY_PREV = 1
        const val PLAY_NEXT = 2
        const val PLAY_IDLE = 0
        const val STATE_PLAY = 1
        const val STATE_STOP = 0
    }

    val addVideoPlayCountViewModel: AddVideoPlayCountViewModel by viewModel()

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Both callbacks ignore events while the fragment is not resumed or the list has no
            // content.
            if (!isResumed) return
            if (adapter.isContentEmpty) return
            // A new item is picked only once scrolling settles and onScrolled has flagged the
            // current one as gone. The flag starts at PLAY_NEXT, so the first idle event moves
            // playback on by one.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && looperFlag != PLAY_IDLE) {
                val manager = recyclerView.layoutManager
                var currPosition = 0
                when (looperFlag) {
                    PLAY_PREV -> {
                        // Starts from the last visible data index. If that item's bottom lies
                        // further below the viewport than its full height (after reverseOffset),
                        // it is not visible at all, so the code steps back one extra item.
                        // Example: last visible is 5; partly shown gives 4, fully hidden gives 3.
                        // The result is clamped to 0.
                        currPosition =
                            (manager as LinearLayoutManager).findLastVisibleItemPosition() - adapter.headerLayoutCount
                        val playView = manager.findViewByPosition(currPosition + adapter.headerLayoutCount)
                        if (playView != null) {
                            val rvHeight: Int
                            val visibleHeight: Float
                            visibleHeight = playView.height * 1.0f
                            rvHeight = recyclerView.height
                            if (playView.bottom - rvHeight + reverseOffset > visibleHeight) {
                                currPosition -= 1
                            }
                        }
                        currPosition -= 1
                        currPosition = Math.max(currPosition, 0)
                    }
                    PLAY_NEXT -> {
                        // Plays the item after the first visible one. Example: first visible
                        // adapter position 3 with one header gives data index 2, so index 3 plays.
                        // There is no upper clamp; getItemOrNull below skips indexes past the end.
                        currPosition =
                            (manager as LinearLayoutManager).findFirstVisibleItemPosition() - adapter.headerLayoutCount
                        currPosition += 1
                    }
                }
                playingPosition = currPosition
                //设置请求及播放
                if (adapter.getItemOrNull(playingPosition) != null) {
                    // Items with an empty objectId are not started, yet playingPosition still
                    // moves to them and the flag still resets.
                    if (!TextUtils.isEmpty(adapter.getItem(playingPosition).objectId)) {
                        adapter.getItem(playingPosition).state = STATE_PLAY
                        adapter.notifyItemChanged(playingPosition + adapter.headerLayoutCount, PLAY)
                    }
                }
                looperFlag = PLAY_IDLE
            }

        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!isResumed) return
            if (adapter.isContentEmpty) return
            val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            // If the playing item is not laid out, findViewByPosition gives null and this scroll
            // event changes nothing.
            val playView = mLayoutManager.findViewByPosition(playingPosition + adapter.headerLayoutCount)
            if (playView != null) {
                val visibleHeight = playView.height * 1.0f
                val playTop = playView.top
                val playBottom = playView.bottom
                val rvHeight: Int = recyclerView.height
                when {
                    dy > 0 -> {
                        // When scrolling down, the item counts as gone once more than half of it
                        // is above the top edge. Example: height 600 and top -301 gives 301 > 300,
                        // so playback stops.
                        if (-playTop > visibleHeight / 2) {
                            if (adapter.getItemOrNull(playingPosition) != null) {
                                if (!TextUtils.isEmpty(adapter.getItem(playingPosition).objectId)) {
                                    adapter.getItem(playingPosition).state = STATE_STOP
                                    // The STOP notification is posted rather than called directly,
                                    // because RecyclerView rejects adapter change notifications
                                    // while it is scrolling or computing a layout.
                                    recyclerView.post {
                                        adapter.notifyItemChanged(
                                            playingPosition + adapter.headerLayoutCount,
                                            STOP
                                        )
                                    }
                                }
                            }
                            // The flag is set even when nothing was stopped, so the next idle
                            // event still moves playback on.
                            looperFlag = PLAY_NEXT
                        }
                    }
                    dy < 0 -> {
                        // When scrolling up, this measures how far the item's bottom lies below
                        // the list's bottom edge, corrected by reverseOffset from the collapsing
                        // header. More than half the item's height counts as gone.
                        if (playBottom - rvHeight + reverseOffset > visibleHeight / 2) {
                            if (adapter.getItemOrNull(playingPosition) != null) {
                                if (!TextUtils.isEmpty(adapter.getItem(playingPosition).objectId)) {
                                    adapter.getItem(playingPosition).state = STATE_STOP
                                    recyclerView.post {
                                        adapter.notifyItemChanged(
                                            playingPosition + adapter.headerLayoutCount,
                                            STOP
                                        )
                                    }
                                }
                            }
                            looperFlag = PLAY_PREV
                        }
                    }
                }
            }
        }
    }

    private val autoPlayAdapter: BaseAdapter<PublishedVideoBean> =
        object : VideoAdapter(R.layout.item_common_video) {

            override fun convert(holder: BaseViewHolder, item: PublishedVideoBean) {
                handlePublishedVideo(holder, item)
                val jzvdStd =
                    holder.getView<JZVideoPlayer>(R.id.video_player)
                jzvdStd.setCoverUrl(item.coverPhoto)
                jzvdStd.setAtList(true)
                jzvdStd.setTag(TAG)
                // The click listener reads this index to set playingPosition.
                jzvdStd.positionInList = holder.adapterPosition - headerLayoutCount
                jzvdStd.setClickUiListener(clickUiListener)
                jzvdStd.setTimeExpiredErrorListener(timeExpiredErrorListener)

                // Only objectType 1 items with an empty coursePrice autoplay. Running the check on
                // a full bind lets a rebound view resume playback if it is the current item.
                if (item.objectType == 1 && item.coursePrice.isEmpty()) {
                    decidePlayOrPause(jzvdStd, item, holder.adapterPosition - headerLayoutCount)
                }
            }

            override fun convert(holder: BaseViewHolder, item: PublishedVideoBean, payloads: List<Any>) {
                super.convert(holder, item, payloads)
                // Payload binds react only to PLAY or STOP. Other payloads get only the base
                // handling.
                if ((payloads.contains(PLAY) || payloads.contains(STOP)) && item.objectType == 1 && item.coursePrice.isEmpty()) {
                    val jzvdStd =
                        holder.getView<JZVideoPlayer>(R.id.video_player)
                    decidePlayOrPause(jzvdStd, item, holder.adapterPosition - headerLayoutCount)
                }
            }

            fun decidePlayOrPause(jzvdStd: JZVideoPlayer, item: PublishedVideoBean, position: Int) {
                // Playback starts only for the current item in STATE_PLAY, and only if its player
                // is neither playing nor preparing, so repeated binds do not restart the video.
                if (playingPosition == position && item.state == STATE_PLAY) {
                    if (jzvdStd.state != Jzvd.STATE_PLAYING) {
                        if (jzvdStd.state != Jzvd.STATE_PREPARING) {
                            play(item, jzvdStd)
                        }
                    }
                } else if (playingPosition == position && item.state == STATE_STOP) {
                    cancelRequest()
                    // The pause acts on Jzvd's current player, which is not necessarily the
                    // jzvdStd passed in.
                    Jzvd.goOnPlayOnPause()
                }
            }

            override fun setNewInstance(list: MutableList<PublishedVideoBean>?) {
                super.setNewInstance(list)
                if (!list.isNullOrEmpty()) {
                    // New data marks the first item STATE_PLAY. Together with playingPosition 0
                    // from refresh(), this makes the first bind start playback.
                    list[0].state = STATE_PLAY
                }
            }
        }

    private val clickUiListener: JZVideoPlayer.ClickUiListener by lazy {
        object : JZVideoPlayer.ClickUiListener {
            override fun onClickUiToggle(player: JZVideoPlayer): Boolean {
                // A tap moves the tracked position, so the scroll logic follows the tapped video
                // from then on.
                playingPosition = player.positionInList
                return true
            }

            override fun onClickStart(player: JZVideoPlayer): Boolean {
                playingPosition = player.positionInList
                // Items that are not free type-1 videos are not played here. They only have their
                // position recorded through onClickUiToggle.
                if ((adapter.getItem(playingPosition).objectType == 1) && adapter.getItem(playingPosition).coursePrice.isEmpty()) {
                    play(adapter.getItem(playingPosition), player)
                } else {
                    onClickUiToggle(player)
                }
                return true
            }
        }
    }

    private val timeExpiredErrorListener: JZVideoPlayer.TimeExpiredErrorListener by lazy {
        // On an expired-token error, a fresh token is fetched and whichever player is
        // Jzvd.CURRENT_JZVD restarts. A failed refresh leaves the player as it is.
        JZVideoPlayer.TimeExpiredErrorListener {
            StsInfoManager.getInstance().refreshStsToken(object : OnStsResultListener {
                override fun onSuccess(tokenInfo: StsTokenInfo) {
                    (Jzvd.CURRENT_JZVD as JZVideoPlayer).setStsToken(tokenInfo)
                    Jzvd.CURRENT_JZVD.startVideo()
                }

                override fun onFail() {}
            })

        }
    }

    override fun initView(view: View) {
        super.initView(view)
        TAG = getPlayerTag()
        // The offset hookup applies only when the fragment root is a ViewPager page inside a
        // CoordinatorLayout whose behavior is ScrollingViewBehaviorWithListener.
        if (rootLayout.parent is ViewPager && (rootLayout.parent.parent is CoordinatorLayout)) {
            val viewPager = rootLayout.parent as ViewPager
            if ((viewPager.layoutParams as CoordinatorLayout.LayoutParams).behavior is ScrollingViewBehaviorWithListener) {
                val behavior =
                    (viewPager.layoutParams as CoordinatorLayout.LayoutParams).behavior as ScrollingViewBehaviorWithListener
                behavior.addOnOffsetChangedListener { offset: Int, middleOffset: Int ->
                    if (!isResumed) return@addOnOffsetChangedListener
                    newOffset = kotlin.math.abs(offset)
                    // This is the gap between the behavior's middle offset and its current offset.
                    // onScrolled uses it to shift the viewport bottom when checking upward
                    // movement.
                    reverseOffset = middleOffset - newOffset

                    // A shrinking offset means the header is expanding while the list may not
                    // move. The synthetic dy of -1 runs the upward check so the playing item can
                    // still be stopped.
                    if (newOffset < oldOffset) {
                        //向上滑动
                        onScrollListener.onScrolled(recyclerView, 0, -1)
                    }
                    oldOffset = newOffset
                }
            }

        }
        recyclerView.addOnScrollListener(onScrollListener)
    }

    override fun getAdapter(): BaseAdapter<PublishedVideoBean> {
        return autoPlayAdapter
    }

    internal fun play(publishedVideoBean: PublishedVideoBean, jzvdStd: JZVideoPlayer) {
        // Without a cached token, setup and start wait for an asynchronous refresh; if that
        // refresh fails, the video never starts.
        if (StsInfoManager.getInstance().stsTokenInfo == null) {
            StsInfoManager.getInstance().refreshStsToken(object : OnStsResultListener {
                override fun onSuccess(tokenInfo: StsTokenInfo) {
                    jzvdStd.setup(tokenInfo, publishedVideoBean.objectId)
                    jzvdStd.startVideo()
                }

                override fun onFail() {}
            })
        } else {
            jzvdStd.setup(StsInfoManager.getInstance().stsTokenInfo, publishedVideoBean.objectId)
            jzvdStd.startVideo()
        }

        // The play count is reported right away, whether or not the token fetch ends up
        // succeeding.
        addVideoPlayCountViewModel.add(ObjectIdBody(publishedVideoBean.objectId, publishedVideoBean.objectType))

    }

    override fun refresh() {
        // Pausing and resetting to 0 before reloading lines up with setNewInstance marking item 0
        // as STATE_PLAY.
        Jzvd.goOnPlayOnPause()
        playingPosition = 0
        super.refresh()
    }

    @IfLogin
    override fun comment(videoBean: PublishedVideoBean, position: Int) {
    }

    override fun onResume() {
        super.onResume()
        Logger.d(getPlayerTag())
    }


    override fun onPause() {
        super.onPause()
        cancelRequest()
        // Leaving the screen pauses the current player. Scroll events are already ignored while
        // the fragment is not resumed.
        Jzvd.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelRequest()
        JZVideoPlayer.goOnPlayOnPause()
        // On destroy, playback pauses first, then all Jzvd players are released.
        JZVideoPlayer.releaseAllVideos()
    }

    private fun cancelRequest() {
    }

    override fun useLazy(): Boolean {
        return true
    }

    /**
     * The tag is the class's simple name plus the "type" argument. If arguments is null the suffix
     * reads "null"; if the key is missing, Bundle.getInt gives 0.
     */
    fun getPlayerTag() = javaClass.simpleName + '-' + arguments?.getInt("type")
}
