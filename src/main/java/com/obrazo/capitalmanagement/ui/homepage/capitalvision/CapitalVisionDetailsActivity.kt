/*
 * Shows one published item in a collapsing app-bar layout: author, title, linked content text,
 * merge tags, and either a photo pager or a video player, with a comment list fragment below. It
 * starts from a full UserPublishedBean in the intent, rendered at once, or from an objectId alone.
 * In both cases initViewModel then fetches fresh details and re-renders through initData and
 * initAnnex. Thumb-up and comment results are posted on the bus and handled in onThumbUp and
 * onComment, which adjust the counts on the held bean.
 */
package com.obrazo.capitalmanagement.ui.homepage.capitalvision

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.CaseType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnCommentSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.OnThumbUpChangedEvent
import com.obrazo.capitalmanagement.assist.mojito
import com.obrazo.capitalmanagement.common.ext.dealCompanyLink
import com.obrazo.capitalmanagement.common.ext.dealDocLink
import com.obrazo.capitalmanagement.common.ext.dealNoticeLink
import com.obrazo.capitalmanagement.common.ext.pauseVideo
import com.obrazo.capitalmanagement.custom.JZVideoPlayer
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.network.body.CommentBody
import com.obrazo.capitalmanagement.network.body.ThumbUpBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.common.BrowserActivity
import com.obrazo.capitalmanagement.ui.common.StockActivity
import com.obrazo.capitalmanagement.ui.common.comment.CommentListFragment
import com.obrazo.capitalmanagement.ui.common.dialog.CommentDialog
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.common.dialog.TextCopyPopupWindow
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.m_and_a.AnalysisCaseActivity
import com.obrazo.capitalmanagement.ui.m_and_a.MAndAProjectCaseActivity
import com.obrazo.capitalmanagement.utlis.HyperLinkHelper
import com.obrazo.capitalmanagement.viewmodel.common.AddVideoPlayCountViewModel
import com.obrazo.capitalmanagement.viewmodel.common.CommentViewModel
import com.obrazo.capitalmanagement.viewmodel.homepage.CapitalVisionDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.AppBarStateChangeListener
import com.brivilin.ultra.custom.DrawableTextView
import com.brivilin.ultra.custom.VpSwipeRefreshLayout
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import cn.finalteam.rxgalleryfinal.utils.TimeUtils
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.text.indexOf
import kotlin.text.contains
import kotlin.text.substring

/**
 * Every view wired in initListener reports to onClick, which dispatches by view id.
 */
class CapitalVisionDetailsActivity : BaseActivity(R.layout.activity_capital_vision_details),
    View.OnClickListener {
    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context, objectId: String): Intent {
            return Intent(context, CapitalVisionDetailsActivity::class.java).apply {
                putExtra("objectId", objectId)
            }
        }

        /**
         * Carries the full bean, which onCreate renders before the details request returns.
         * isClickComment true makes the screen jump to the comments on open.
         */
        fun getCallingIntent(
            context: Context,
            data: UserPublishedBean,
            isClickComment: Boolean = false
        ): Intent {
            return Intent(context, CapitalVisionDetailsActivity::class.java).apply {
                putExtra("data", data)
                putExtra("isClickComment", isClickComment)
            }
        }
    }

    private val detailsViewModel by viewModel<CapitalVisionDetailsViewModel>()
    private val thumbUpViewModel by viewModel<ThumbUpViewModel>()
    private val commentViewModel by viewModel<CommentViewModel>()
    private val addPlayCountViewModel by viewModel<AddVideoPlayCountViewModel>()
    /**
     * Current item's id, type and author id. They are set from the intent bean, or from the id
     * extra with objectType falling back to ObjectType.VISION, and are overwritten by each
     * successful details result.
     */
    private var objectId: String? = null
    private var objectType: Int? = null
    private var userId: String? = null
    private var data: UserPublishedBean? = null
    /**
     * Holds the one-shot watcher that onCreate adds to tv_content, so the watcher can remove
     * itself after the first text change.
     */
    private var contentWatcher: TextWatcher? = null
    /**
     * Screen y of the app bar's top. It is measured once, on first use inside the offset listener,
     * and reused for every later check, so later changes in the app bar's screen position are not
     * picked up.
     */
    private val parentTop by lazy {
        IntArray(2).also { findViewById<AppBarLayout>(R.id.appbar).getLocationOnScreen(it) }[1]
    }
    /**
     * Pager adapter for photo URLs. Each item is drawn with 4dp rounded corners.
     */
    private val photoAdapter by lazy {
        object : BaseAdapter<String>(R.layout.item_photo) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.getView<SimpleDraweeView>(R.id.iv_img).apply {
                    hierarchy.roundingParams =
                        RoundingParams().setCornersRadius(context.dp2Px(4f).toFloat())
                }.setImageURI(item)
            }
        }
    }

    private val copyTextCopyPopupWindow by lazy { TextCopyPopupWindow(this) }

    /**
     * Order matters here. Listeners are wired before the fragment exists, which works because the
     * refresh lambda reads commentListFragment only when a refresh fires. objectId and objectType
     * must be settled before the fragment is built and before initViewModel calls getDetails.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
        findViewById<LinearLayout>(R.id.ll_collection).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_thumb_up).visibility = View.GONE
        findViewById<DrawableTextView>(R.id.tv_ai_analysis).visibility =
            View.VISIBLE
        // Tapping a photo opens the full-screen viewer from the pager at that index.
        photoAdapter.setOnItemClickListener { _, _, i ->
            findViewById<ViewPager2>(R.id.vp_photo).mojito(photoAdapter.data, i)
        }
        findViewById<ViewPager2>(R.id.vp_photo).adapter = photoAdapter
        findViewById<ViewPager2>(R.id.vp_photo).setPageTransformer(
            MarginPageTransformer(this.dp2Px(15f))
        )
        findViewById<ViewPager2>(R.id.vp_photo).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // The indicator is 1-based: selecting position 2 of 5 photos shows "3 / 5".
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.tv_photo_indicator).text =
                    "${position + 1} / ${photoAdapter.contentItemCount}"
            }
        })
        // Pause a playing video once it has scrolled out above the app bar
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, _ ->
            val type = data?.fileType
            // Each guard returns early: no scroll range, the item is not fileType 1, no current
            // player, or the player is not in state 5 on screen 0.
            if (appBarLayout.totalScrollRange == 0) return@OnOffsetChangedListener
            if (type == null || type != 1) return@OnOffsetChangedListener
            if (JZVideoPlayer.CURRENT_JZVD == null) return@OnOffsetChangedListener
            val player = findViewById<JZVideoPlayer>(R.id.player)
            if (player.state != 5 || player.screen != 0) return@OnOffsetChangedListener
            // Pauses once the player's bottom edge is above the app bar's top. For example, a
            // player top at -300 with height 200 gives a bottom of -100, which is less than a
            // parentTop of 80, so the video pauses.
            if (IntArray(2).also { player.getLocationOnScreen(it) }[1] + player.height < parentTop) {
                pauseVideo()
            }
        })
        // Pull-to-refresh is enabled only while the app bar is fully expanded, and the title
        // divider is hidden only when the bar is collapsed.
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                findViewById<VpSwipeRefreshLayout>(R.id.refresh_layout).isEnabled =
                    state == State.EXPANDED
                findViewById<View>(R.id.title_bar_divider).visibility =
                    if (state == State.COLLAPSED) View.GONE else View.VISIBLE
            }
        })
        (intent?.getSerializableExtra("data") as UserPublishedBean?)?.let {
            data = it
            objectId = it.objectId
            objectType = it.objectType
            userId = it.userId
            initData(it)
            initAnnex(it)
            // Opened from a comment tap. With no comments (a null count counts as "0"), the
            // comment dialog opens straight away. Otherwise the app bar collapses at once, without
            // animation, to show the comment list.
            if (intent?.getBooleanExtra("isClickComment", false) == true) {
                if ("0" == (data?.commentCount ?: "0")) {
                    findViewById<TextView>(R.id.tv_comment).performClick()
                } else {
                    val appBarLayout = findViewById<AppBarLayout>(R.id.appbar)
                    appBarLayout.setExpanded(false, false)
                    // The collapse is repeated on the next tv_content text change, which happens
                    // when the details result re-runs initData. The watcher then removes itself,
                    // so later updates leave the app bar alone.
                    val watcher = object :TextWatcher{
                        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        }

                        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        }

                        override fun afterTextChanged(p0: Editable?) {
                            appBarLayout.setExpanded(false, false)
                            findViewById<TextView>(R.id.tv_content).removeTextChangedListener(contentWatcher)
                        }

                    }
                    findViewById<TextView>(R.id.tv_content).addTextChangedListener(watcher)
                    // Stored after adding. afterTextChanged only fires later, so the field is set
                    // by the time the watcher removes itself.
                    contentWatcher = watcher
                }
            }
        }
        // With no bean in the intent, the id comes from the "objectId" extra and the type is taken
        // to be a vision item.
        if (data == null) {
            objectId = intent?.getStringExtra("objectId")
            objectType = ObjectType.VISION
        }
        // The fragment's own refresh is disabled; the activity's swipe refresh drives it instead.
        commentListFragment =
            CommentListFragment.newInstance(objectId!!, objectType!!, disableRefresh = true)
        initViewModel()
        supportFragmentManager.beginTransaction().add(R.id.container, commentListFragment).commit()
    }

    private lateinit var commentListFragment: CommentListFragment
    private fun initListener() {
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_more).setOnClickListener(this)
        findViewById<SimpleDraweeView>(R.id.sdv_avatar).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_username).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_official_website).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_watch_stock).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_comment).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_comment).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_thumb_up).setOnClickListener(this)
        findViewById<DrawableTextView>(R.id.tv_ai_analysis).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_industry).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_type1).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_type2).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_type3).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_type4).setOnClickListener(this)
        // A swipe reloads both the comment list and the item details. The details observer clears
        // the refreshing flag.
        findViewById<VpSwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            commentListFragment.refresh()
            detailsViewModel.getDetails(objectId!!)
        }
        // A long press shows the copy popup at the touch point, falling back to 0,0 when there is
        // no event. The double-tap callbacks return false.
        val detector = GestureDetector(findViewById<TextView>(R.id.tv_content).context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent?) {
                    copyTextCopyPopupWindow.show(findViewById<TextView>(R.id.tv_content).text.toString(),  findViewById<TextView>(R.id.tv_content), e?.x?.toInt() ?: 0, e?.y?.toInt() ?: 0)
                }

                override fun onDoubleTap(e: MotionEvent?): Boolean {
                    return false
                }

                override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                    return false
                }
            })

        // When the detector returns false, the TextView's own touch handling still runs, including
        // link taps through LinkMovementMethod.
        findViewById<TextView>(R.id.tv_content).setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }

    /**
     * Called once with the intent bean and again on each details result. Every header view it
     * touches is overwritten, except the merge tags.
     */
    private fun initData(data: UserPublishedBean) {
        findViewById<SimpleDraweeView>(R.id.sdv_avatar).setImageURI(data.headImage)
        findViewById<TextView>(R.id.tv_username).text = data.realName
        // Counts equal to "0" show as empty text rather than a zero.
        findViewById<TextView>(R.id.tv_bottom_comment_count).text =
            if (data.commentCount == "0") null else data.commentCount
        findViewById<TextView>(R.id.tv_bottom_thumbs_up_count).text =
            if (data.snapCount == "0") null else data.snapCount
        findViewById<ImageView>(R.id.iv_thumb_up).apply {
            isSelected = data.isSnap == 1
        }
        findViewById<TextView>(R.id.tv_title).text = data.title
        // Content becomes a span with URL links. Doc, company and notice links are then added to
        // that same span, in that order, before it is set on tv_content.
        HyperLinkHelper.transUrlSpan(data.content!!, ContextCompat.getColor(this, R.color.blue))
            .also { span ->
                data.docs?.let {
                    span.dealDocLink(data.docs!!, this)
                }
                data.companies?.let {
                    span.dealCompanyLink(data.companies!!, this)
                }
                span.dealNoticeLink(data.stockCode, this)
            }.also {
                // A transparent highlight keeps a tapped link from being tinted;
                // LinkMovementMethod makes the spans clickable.
                findViewById<TextView>(R.id.tv_content).highlightColor = Color.TRANSPARENT
                findViewById<TextView>(R.id.tv_content).movementMethod =
                    LinkMovementMethod.getInstance()
                findViewById<TextView>(R.id.tv_content).text = it
            }
        // Merge tags are filled only for merge-type items, and each tag is hidden when its name is
        // empty. For other types, the tag views keep their current state.
        if(data.visionType.equals(CaseType.TYPE_MERGE)){
            findViewById<TextView>(R.id.tv_industry).text = data.mergeIndustryName
            findViewById<TextView>(R.id.tv_type1).text = data.mergeType1Name
            findViewById<TextView>(R.id.tv_type2).text = data.mergeType2Name
            findViewById<TextView>(R.id.tv_type3).text = data.mergeType3Name
            findViewById<TextView>(R.id.tv_type4).text = data.mergeType4Name
            findViewById<TextView>(R.id.tv_industry).visibility = if (data.mergeIndustryName.isEmpty()) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_type1).visibility = if (data.mergeType1Name.isEmpty()) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_type2).visibility = if (data.mergeType2Name.isEmpty()) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_type3).visibility = if (data.mergeType3Name.isEmpty()) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_type4).visibility = if (data.mergeType4Name.isEmpty()) View.GONE else View.VISIBLE
        }

    }

    /**
     * Opens stock details titled with the abbreviation and code joined by a space, for example
     * "ABC 600000", and passes the supported stock code.
     */
    private fun startStockDetails() {
        StockActivity.start(
            this,
            "${data?.supportedCompanyNameAbbr} ${data?.stockCode}",
            data?.supportedStockCode
        )
    }

    /**
     * Shows the media card for attachments. fileType 0 returns with no card, 2 fills the photo
     * pager and 1 sets up the video player. A null fileType still reveals the card but matches
     * neither branch.
     */
    private fun initAnnex(data: UserPublishedBean) {
        if (data.fileType != null && data.fileType == 0) return
        findViewById<CardView>(R.id.cv_media).visibility = View.VISIBLE
        when {
            data.fileType != null && data.fileType == 2 -> {
                findViewById<ViewPager2>(R.id.vp_photo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_photo_indicator).visibility = View.VISIBLE
                // The indicator starts at "1 / n", where n is the URL count, or 0 when there are
                // no URLs.
                findViewById<TextView>(R.id.tv_photo_indicator).text = "1 / ${
                    data.attachmentUrls?.size ?: 0
                }"
                photoAdapter.setList(data.attachmentUrls?.toMutableList())
                findViewById<ViewPager2>(R.id.vp_photo).setCurrentItem(0)
            }
            data.fileType != null && data.fileType == 1 -> {
                val player = findViewById<JZVideoPlayer>(R.id.player)
                // A visible player was set up by an earlier call. A reload therefore only
                // refreshes the play count and leaves the current playback alone.
                if (player.visibility == View.VISIBLE) {
                    player.setPlayCount(data.videoPlayCount)
                    return
                }
                player.visibility = View.VISIBLE
                player.setPlayCount(data.videoPlayCount)
                // The duration in seconds is rounded to a whole number before formatting; a null
                // duration shows as 0.
                player.setDuration(
                    TimeUtils.secToTime(
                        data.videoDuration?.roundToInt() ?: 0
                    )
                )
                player.setCoverUrl(data.videoImageUrl)
                player.setUp(data.videoUrl)
                // Both the UI toggle and the start button report a play through onPlayVideo and
                // return its result, which is always false.
                player.setClickUiListener(object : JZVideoPlayer.ClickUiListener {
                    override fun onClickUiToggle(player: JZVideoPlayer): Boolean {
                        return onPlayVideo(data.attachmentKeys!!)
                    }

                    override fun onClickStart(player: JZVideoPlayer): Boolean {
                        return onPlayVideo(data.attachmentKeys!!)
                    }
                })
            }
        }
    }

    private fun onPlayComplete() {
        findViewById<CollapsingToolbarLayout>(R.id.collapsingToolBar).layoutParams =
            (findViewById<CollapsingToolbarLayout>(R.id.collapsingToolBar).layoutParams as AppBarLayout.LayoutParams).apply {
                scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            }
    }

    // Counts a play only when starting from the idle (0) or completed (7) state
    private fun onPlayVideo(videoKey: String): Boolean {
        if (findViewById<JZVideoPlayer>(R.id.player)?.state == 0
            || findViewById<JZVideoPlayer>(R.id.player)?.state == 7
        ) {
            // The play is recorded against this item's attachmentKeys.
            addPlayCountViewModel.add(videoKey)
        }
        return false
    }

    /**
     * Registers the observers, then issues the first details request. Thumb-up and comment results
     * are not applied to the views here; they are posted on the bus for onThumbUp and onComment.
     */
    private fun initViewModel() {
        thumbUpViewModel.observe(this) { result ->
            if (result.isOk()) {
                Bus.post(OnThumbUpChangedEvent(result.data?.objectId, result.data?.status, result.data?.objectType))
            } else {
                showToast(result.msg)
            }
        }
        commentViewModel.observe(this) { result ->
            if (result.isOk()) {
                Bus.post(OnCommentSuccessEvent(objectId, objectType, result.data?.content))
            } else {
                showToast(result.msg)
            }
        }
        detailsViewModel.observe(this) { result ->
            findViewById<VpSwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
            if (result.isOk()) {
                // A successful load replaces the held item and re-renders it. A null data leaves
                // the screen as it was.
                result.data?.let {
                    data = it
                    objectId = it.objectId
                    objectType = it.objectType
                    userId = it.userId
                    initData(it)
                    initAnnex(it)
                }
            } else {
                showToast(result.msg)
            }
        }
        detailsViewModel.getDetails(objectId!!)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.ib_more -> share()
            R.id.sdv_avatar, R.id.tv_username -> {
                userId?.let {
                    startActivity(UserCenterActivity.getCallingIntent(this, it))
                }
            }
            R.id.tv_official_website -> {
                data?.url?.let {
                    startActivity(BrowserActivity.getCallingIntent(this, "", it))
                }
            }
            R.id.tv_watch_stock -> {
                startStockDetails()
            }
            // Tapping the comment bar collapses the app bar with animation to show the comment
            // list.
            R.id.ll_comment -> findViewById<AppBarLayout>(R.id.appbar).setExpanded(false)
            R.id.tv_comment -> comment()
            R.id.ll_thumb_up -> {
                thumbUp()
            }
            R.id.tv_ai_analysis -> {
                // AI analysis uses the bean's id, not objectId, and does nothing until data is
                // loaded.
                data?.id?.let { AnalysisCaseActivity.start(this,  it)}
            }
            R.id.tv_industry -> {
                // Passes the text before the first " - ". For example, "Finance - Banking" gives
                // "Finance". The ?: fallback applies when the name is null or has no " - ".
                val industryName = data?.mergeIndustryName?.let {
                    it.indexOf(" - ").let { index ->
                        if (index < 0) null else it.substring(0, index)
                    }
                }?: data?.mergeIndustryName
                MAndAProjectCaseActivity.start(this, industryName!!, "INDUSTRY", data?.mergeIndustry!!)
            }
            R.id.tv_type1 -> {
                // Each type tag opens the case list with its name, a fixed key string and its
                // code.
                MAndAProjectCaseActivity.start(this, data?.mergeType1Name!!, "MERGE_TYPE1", data?.mergeType1!!)
            }
            R.id.tv_type2 -> {
                MAndAProjectCaseActivity.start(this, data?.mergeType2Name!!, "MERGE_TYPE2", data?.mergeType2!!)
            }
            R.id.tv_type3 -> {
                MAndAProjectCaseActivity.start(this, data?.mergeType3Name!!, "MERGE_TYPE3", data?.mergeType3!!)
            }
            R.id.tv_type4 -> {
                MAndAProjectCaseActivity.start(this, data?.mergeType4Name!!, "MERGE_TYPE4", data?.mergeType4!!)
            }
        }
    }

    @IfLogin
    private fun share() {
        // Runs only once data is loaded. The dialog shares a single message built from the whole
        // bean.
        data?.let {
            val message = CustomObjectMessage(it)
            val dialog = ShareAndMoreOperatingDialog.newInstance(
                it.objectId,
                it.objectType,
                singleShare = true
            ).setMessage(message)
            dialog.show(supportFragmentManager, "share")
        }
    }

    @IfLogin
    private fun comment() {
        // Does nothing until userId is known. The entered text is sent with the held objectId,
        // objectType and userId.
        userId ?: return
        val dialog = CommentDialog()
        dialog.setOnEnterListener {
            val body = CommentBody(objectId, objectType, it, userId)
            commentViewModel.comment(body)
        }
        dialog.show(supportFragmentManager, "comment")
    }

    @IfLogin
    private fun thumbUp() {
        data?.let {
            // Sends the current user's id, the author's id and the item's id. The last field is 2
            // when the item is already thumbed up and 1 otherwise, so the request flips the
            // current state.
            val body = ThumbUpBody(App.userId, it.userId, it.id, it.objectType, if(it.isSnap == 1)2 else 1)
            thumbUpViewModel.thumbUp(body)
        }
    }

    @Subscribe
    fun onComment(event: OnCommentSuccessEvent) {
        // Only events for this exact id and type bump the count, so comments on other items posted
        // on the bus are ignored.
        if (event.objectId != null && event.objectId!! == objectId && event.objectType != null && event.objectType!! == objectType) {
            addCommentCount()
        }
    }

    // 每次评论成功后评论数目加1
    private fun addCommentCount() {
        // Increments only a plain integer string: "12" becomes "13". An empty value, or one
        // containing a dot, is left as is and shown unchanged.
        if (!data?.commentCount.isEmpty() && data?.commentCount?.contains(".") != true) {
            data?.commentCount = "${data?.commentCount?.toLong()?.plus(1)}"
        }
        findViewById<TextView>(R.id.tv_bottom_comment_count).text = data?.commentCount
    }

    @Subscribe
    fun onThumbUp(event: OnThumbUpChangedEvent) {
        // Matches the item's id, the same value thumbUp sends, and its type against the event.
        if (data?.id != null && data?.id!! == event.objectId && data!!.objectType == event.objectType) {
            data?.apply {
                // A null status is taken as 1. The count then moves one step in that direction:
                // with isSnap 1, "4" becomes "5", otherwise "3". Counts containing a dot are not
                // changed.
                isSnap = event.isThumbUp?: 1
                if (!snapCount.isEmpty() && !snapCount.contains(".")) {
                    snapCount = if (isSnap == 1) {
                        "${snapCount.toLong() + 1}"
                    } else {
                        "${snapCount.toLong() - 1}"
                    }
                }
            }?.let { data ->
                findViewById<TextView>(R.id.tv_bottom_thumbs_up_count).text = if (data.snapCount == "0") null else data.snapCount
                findViewById<ImageView>(R.id.iv_thumb_up).isSelected = data.isSnap == 1
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses playback.
        pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases all video players when the activity is destroyed.
        JZVideoPlayer.releaseAllVideos()
    }
}
