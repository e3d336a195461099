/*
 * Hosts a knowledge item's details screen: it adds a details fragment to R.id.container, wires the
 * bottom bar (comment, scroll to comments, collect, thumb up) and mirrors the loaded
 * KnowledgeDetailsBean.Vo into the bottom counters. onCreate observes four view models, and the
 * details observer stores the item in details. collect, thumbUp and showShareDialog do nothing
 * until details is set, and comment does nothing until userId is set. Request results are not
 * written to the views directly; they are posted on the Bus, and the @Subscribe handlers below
 * update counts and icons when the event's object id and type match the shown item. Subclasses
 * supply objectType and can replace the fragment or fill their own views in initView.
 */
package com.obrazo.capitalmanagement.ui.knowledge.common

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.BlockEvent
import com.obrazo.capitalmanagement.assist.bus.OnCollectChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnCommentSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.OnPublishedDeleteEvent
import com.obrazo.capitalmanagement.assist.bus.OnThumbUpChangedEvent
import com.obrazo.capitalmanagement.assist.bus.Scroll2CommentAreaEvent
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.network.body.CollectBody
import com.obrazo.capitalmanagement.network.body.CommentBody
import com.obrazo.capitalmanagement.network.body.ThumbUpBody
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean
import com.obrazo.capitalmanagement.ui.common.dialog.CommentDialog
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.viewmodel.common.CommentViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.KnowledgeDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.CollectViewModel
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseKnowledgeDetailsActivity(layoutResId: Int) : BaseActivity(layoutResId),
    View.OnClickListener {

    /**
     * Each view model is resolved lazily through Koin and scoped to this activity.
     */
    private val detailsViewModel: KnowledgeDetailsViewModel by viewModel()
    private val thumbUpViewModel: ThumbUpViewModel by viewModel()
    private val collectViewModel: CollectViewModel by viewModel()
    private val commentViewModel: CommentViewModel by viewModel()

    /**
     * Stays null until the first successful details response; subclasses can write it, while any
     * caller can read it.
     */
    var details: KnowledgeDetailsBean.Vo? = null
        protected set

    /**
     * Falls back to an empty string when the intent carries no "objectId" extra.
     */
    protected val objectId by lazy { intent.getStringExtra("objectId") ?: "" }
    protected abstract val objectType: Int

    /**
     * Copied from details.userId on each load, so the comment dialog cannot open before details
     * arrive.
     */
    protected var userId: String? = null

    /**
     * One listener is shared by all four bottom-bar views and dispatches on the clicked view's id.
     */
    private val onClickListener by lazy {
        View.OnClickListener {
            when (it?.id) {
                R.id.tv_comment -> {
                    comment()
                }
                R.id.ll_comment -> {
                    Bus.post(Scroll2CommentAreaEvent(objectId, objectType))
                }
                R.id.ll_collection -> {
                    collect()
                }
                R.id.ll_thumb_up -> {
                    thumbUp()
                }
            }
        }
    }

    @IfLogin
    private fun collect() {
        details?.let {
            // Toggles the state: a current isCollect of 1 sends 2, and any other value, including
            // null, sends 1.
            collectViewModel.collect(CollectBody(App.userId, it.userId, it.id, it.objectType, if (it.isCollect == 1) 2 else 1))
        }
    }

    @IfLogin
    private fun thumbUp() {
        details?.let {
            // Same toggle as collect: isSnap 1 sends 2, otherwise 1.
            thumbUpViewModel.thumbUp(
                ThumbUpBody(
                    App.userId, it.userId, it.id,
                    it.objectType,
                    if (it.isSnap == 1) 2 else 1
                )
            )
        }
    }

    @IfLogin
    protected open fun comment() {
        if (userId == null) return

        val dialog = CommentDialog()
        // The entered text is sent with this screen's objectId and objectType; the outcome is
        // handled by the commentViewModel observer.
        dialog.setOnEnterListener {
            commentViewModel.comment(CommentBody(objectId, objectType, it, userId))
        }
        dialog.show(supportFragmentManager, "comment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.tv_comment).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_comment).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_collection).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_thumb_up).setOnClickListener(onClickListener)

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, so the container does not receive a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.container, getKnowledgeDetailsFragment())
            .commit()

        detailsViewModel.observe(this) {
            if (it.isOk()) {
                // The isClickComment extra is honoured only on the first successful load, while
                // details is still null.
                var isClickCommentArea = false
                if (this.details == null) {
                    isClickCommentArea =
                        intent?.getBooleanExtra("isClickComment", false) ?: false
                    // The delayed block reads details after the assignment below has run. For
                    // example, realCommentCount "5" posts a scroll event, while "0" or null clicks
                    // tv_comment and opens the comment dialog.
                    Handler().postDelayed({
                        if (isClickCommentArea) {
                            if ("0" == (this.details?.realCommentCount ?: "0")) {
                                findViewById<TextView>(R.id.tv_comment).performClick()
                            } else {
                                Bus.post(Scroll2CommentAreaEvent(objectId, objectType))
                            }
                        }
                    }, 300)
                }
                // Replaced on every successful response; a missing data or vo sets details to null
                // and leaves the views untouched.
                this.details = it.data?.vo
                details?.let { d ->
                    userId = d.userId
                    initView()

                    findViewById<TextView>(R.id.tv_bottom_comment_count).text = d.commentCountOrNull
                    findViewById<TextView>(R.id.tv_bottom_collection_count).text = d.collectionCountOrNull
                    findViewById<TextView>(R.id.tv_bottom_thumbs_up_count).text = d.snapCountOrNull
                    // The icon is selected only when isSnap is exactly 1; null or 2 clear it.
                    findViewById<ImageView>(R.id.iv_thumb_up).isSelected = d.isSnap != null && d.isSnap == 1
                    findViewById<ImageView>(R.id.iv_collect).isSelected =
                        d.isCollect != null && d.isCollect == 1
                }
            }
        }

        // On success the views are not touched here; the event carries the server-returned id,
        // status and type, and onThumbUp applies them.
        thumbUpViewModel.observe(this) {
            if (it.isOk()) {
                val b = it.data
                Bus.post(OnThumbUpChangedEvent(b?.objectId, b?.status, b?.objectType))
            } else {
                showToast(it.msg)
            }
        }

        collectViewModel.observe(this) {
            if (it.isOk()) {
                val b = it.data
                Bus.post(OnCollectChangedEvent(b?.objectId, b?.status, b?.objectType))
            } else {
                showToast(it.msg)
            }
        }

        // The success event uses this screen's objectId and objectType, so onComment increments
        // the count only when they match details.
        commentViewModel.observe(this) {
            if (it.isOk()) {
                Bus.post(OnCommentSuccessEvent(objectId, objectType))
            } else {
                showToast(it.msg)
            }
        }
    }

    /**
     * Default fragment; subclasses may return a different one, which is added once to
     * R.id.container.
     */
    protected open fun getKnowledgeDetailsFragment(): Fragment {
        return KnowledgeDetailsFragment.newInstance(objectId, objectType)
    }

    /**
     * Hook run after each successful details load, before the bottom counters are written.
     */
    open fun initView() {

    }

    protected fun showShareDialog() {
        details?.let {
            val message = CustomObjectMessage()
            message.objectType = it.objectType
            message.objectId = it.id
            message.userId = it.userId
            message.username = it.realName
            message.userAvatar = it.headImage
            message.companyName = it.companyName
            // Discussions share their answer; other types share the title, or description when the
            // title is null.
            message.description =
                if (it.objectType == ObjectType.DISCUSS) it.answer else it.title ?: it.description
            message.mediaType = it.fileType ?: 0
            message.mediaCount = it.attachmentUrls?.size ?: 0
            // The media URL depends on fileType: an empty attachment list forces mediaType 0 with
            // no URL, 2 takes the first attachment URL, 1 the video cover image and 3
            // attachmentKeys.
            if (it.attachmentUrls != null && it.attachmentUrls!!.isEmpty()) {
                message.mediaType = 0
            } else if (it.fileType == 2) {
                message.mediaUrl = it.attachmentUrls?.get(0)
            } else if (it.fileType == 1) {
                message.mediaUrl = it.videoImageUrl
            } else if (it.fileType == 3) {
                message.mediaUrl = it.attachmentKeys
            }

            // Passes the current isBlocked, which onBlock keeps in sync with block events.
            val share = ShareAndMoreOperatingDialog.newInstance(it.id, it.objectType, it.userId, false, it.isBlocked, false).setMessage(message)
            share.show(supportFragmentManager, "share")
        }
    }

    /**
     * 拉黑
     */
    @Subscribe
    fun onBlock(event: BlockEvent) {
        // Only events for the item's author apply, and a null state leaves isBlocked unchanged.
        if (details?.userId.equals(event.userId)) {
            event.state?.let {
                details?.isBlocked = it
            }
        }
    }

    /**
     * 评论成功
     */
    @Subscribe
    open fun onComment(event: OnCommentSuccessEvent) {
        // Both the id and the object type must match, since ids alone may repeat across types.
        if (event.objectId != null && event.objectId == details?.id) {
            if (event.objectType != null && event.objectType == details?.objectType) {
                addCommentCount()
            }
        }
    }

    private fun addCommentCount() {
        // Counts shown with a decimal point are abbreviated and are not incremented
        if (!isEmpty(details?.commentCount) && details?.commentCount?.contains(".") != true) {
            details?.let {
                // For example, "12" becomes "13"; a null or empty count is left as it is and shown
                // unchanged.
                it.commentCount = ((it.commentCount?.toLong() ?: 0L) + 1).toString()
            }
        }
        findViewById<TextView>(R.id.tv_bottom_comment_count).text = details?.commentCount
    }

    @Subscribe
    fun onCollect(event: OnCollectChangedEvent) {
        if (details != null && details?.id != null && details?.id == event.objectId) {
            if (details?.objectType == event.objectType) {
                details?.let {
                    it.isCollect = event.isCollect

                    // For example, with collectCount "7", becoming collected gives "8" and
                    // uncollecting gives "6"; an abbreviated value such as "1.2" is kept.
                    if (!it.collectCount.contains(".")) {
                        it.collectCount = if (it.isCollect == 1) {
                            (it.collectCount.toLong() + 1).toString()
                        } else {
                            (it.collectCount.toLong() - 1).toString()
                        }
                    }

                    findViewById<TextView>(R.id.tv_bottom_collection_count).text = it.collectionCountOrNull
                    findViewById<ImageView>(R.id.iv_collect).isSelected = it.isCollect == 1
                }
            }
        }
    }

    @Subscribe
    fun onThumbUp(event: OnThumbUpChangedEvent) {
        if (details != null && details?.id != null && details?.id == event.objectId) {
            if (details?.objectType == event.objectType) {
                details?.let {
                    it.isSnap = event.isThumbUp

                    // Same rule as collecting, but an empty count is also skipped, so toLong is
                    // not called on it.
                    if (!it.snapCount.isEmpty() && !it.snapCount.contains(".")) {
                        it.snapCount = if (it.isSnap == 1) {
                            (it.snapCount.toLong() + 1).toString()
                        } else {
                            (it.snapCount.toLong() - 1).toString()
                        }
                    }

                    findViewById<TextView>(R.id.tv_bottom_thumbs_up_count).text = it.snapCountOrNull
                    findViewById<ImageView>(R.id.iv_thumb_up).isSelected = it.isSnap == 1
                }
            }
        }
    }

    /**
     * 监听是否删除
     */
    @Subscribe
    fun onDelete(event: OnPublishedDeleteEvent) {
        if (details != null && details?.id != null && details?.id == event.objectId) {
            if (details?.objectType == event.objectType) {
                // Closes the screen once the item it shows has been deleted elsewhere.
                finish()
            }
        }
    }

}
