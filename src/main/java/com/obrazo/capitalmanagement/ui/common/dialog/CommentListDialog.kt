/*
 * Shows a bottom-sheet comment area for one object, with a top-level comment list and a reply list
 * for one comment, swapped inside the same container. Whether the back button is visible acts as
 * the mode flag: the title, the input action, the success event and back-key handling all read it.
 * Tapping the input bar opens a CommentDialog whose text goes to the view model. The view model's
 * result is posted on the event bus, and this dialog also subscribes to those events to update its
 * counters and title. Bus registration starts in initView and ends in onDestroy.
 */
package com.obrazo.capitalmanagement.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnCommentSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.OnReplySuccessEvent
import com.obrazo.capitalmanagement.network.body.CommentBody
import com.obrazo.capitalmanagement.network.body.ReplyCommentBody
import com.obrazo.capitalmanagement.network.model.CommentBean
import com.obrazo.capitalmanagement.ui.common.comment.CommentListFragment
import com.obrazo.capitalmanagement.ui.common.comment.SubCommentActivity
import com.obrazo.capitalmanagement.viewmodel.common.CommentViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommentListDialog : BaseDialogFragment(), View.OnClickListener,
    DialogInterface.OnKeyListener {

    var ibBack: ImageButton? = null
    var ibClose: ImageButton? = null
    var tvTitle: TextView? = null
    private var commentListFragment: CommentListFragment? = null
    /**
     * Stays null until a comment's reply list is first opened, and is replaced on each opening.
     */
    private var subListFragment: SubCommentActivity.SubCommentFragment? = null
    private var objectId: String? = null
    private var objectType: Int? = null
    private var publisherUserId: String? = null
    private var comment: CommentBean? = null
    private var commentCount: String? = null
    private val commentViewModel by viewModel<CommentViewModel>()
    /**
     * Defaults to true when the arguments or the key are absent, so the input bar is then limited
     * to experts.
     */
    private val onlyExpert by lazy { arguments?.getBoolean("onlyExpert", true) ?: true }

    private val mainTitle = "评论区"

    /**
     * The key listener is attached here so that onKey can turn a hardware back press into a return
     * from the reply list.
     */
    override fun onResume() {
        super.onResume()
        dialog?.setOnKeyListener(this)
    }

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_comment_list
    }

    override fun getStyleId(): Int {
        return R.style.Dialog_NoTitle_Fullscreen
    }

    override fun isBottomStyle(): Boolean {
        return true
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        // Registered before any view-model call, so onReply and onComment can receive the events
        // this dialog posts itself.
        Bus.register(this)
        super.initView(v, savedInstanceState)
        objectId = arguments?.getString("objectId")
        objectType = arguments?.getInt("type")
        publisherUserId = arguments?.getString("userId")
        commentCount = arguments?.getString("count")
        val isExpert = Prefs.getBoolean("isExpert", false)
        ibBack = v?.findViewById(R.id.ibBack)
        ibClose = v?.findViewById(R.id.ib_close)
        tvTitle = v?.findViewById(R.id.tv_title)
        refreshTitle()
        val layout = v?.findViewById<ConstraintLayout>(R.id.layout_input)
        // The input bar is hidden only when onlyExpert is true and the stored isExpert flag is
        // false; with onlyExpert false, every user sees it.
        layout?.visibility = if (onlyExpert && !isExpert) View.GONE else View.VISIBLE
        ibBack?.setOnClickListener(this)
        ibClose?.setOnClickListener(this)
        layout?.setOnClickListener(this)
        // These arguments are force-unwrapped, so the dialog must be built through newInstance,
        // which puts every key.
        commentListFragment = CommentListFragment.newInstance(
            objectId!!,
            objectType!!,
            publisherUserId!!,
            onlyExpert
        )
        commentListFragment?.onClickSubCommentListener = object :
            CommentListFragment.OnClickSubCommentListener {
            // Switches to reply mode. The visibility changes must come before refreshTitle,
            // because the title is chosen from ibBack's visibility.
            override fun onClick(bean: CommentBean) {
                ibBack?.visibility = View.VISIBLE
                ibClose?.visibility = View.GONE
                comment = bean
                // Seeds the reply counter from the comment's own total; onReply then increments it
                // locally.
                replyCount = bean.subCommentTotal.toInt()
                refreshTitle()
                subListFragment = SubCommentActivity.SubCommentFragment.newInstance(
                    bean,
                    publisherUserId,
                    false,
                    true
                )
                // The top-level list is hidden, not removed, so its state is still there when the
                // back button shows it again.
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out,
                        R.anim.slide_left_in,
                        R.anim.slide_right_out
                    )
                    .hide(commentListFragment!!)
                    .add(R.id.container, subListFragment!!)
                    .commit()
            }
        }
        childFragmentManager.beginTransaction()
            .add(R.id.container, commentListFragment!!)
            .commitAllowingStateLoss()
        // On success, the current mode picks the event: a reply event while the reply list is
        // shown, otherwise a comment event for this object. A failure only shows the message.
        commentViewModel.observe(this) {
            //订阅事件获取当前的展示状态，之后更新
            if (it.isOk()) {
                if (ibBack?.isShown == true) {
                    Bus.post(OnReplySuccessEvent(comment?.commentId))
                } else {
                    Bus.post(OnCommentSuccessEvent(objectId, objectType))
                }
            } else {
                it.msg.showToast()
            }
        }
    }

    companion object {
        fun newInstance(
            objectId: String,
            objectType: Int,
            userId: String,
            commentCount: String,
            onlyExpert: Boolean = true
        ): CommentListDialog {
            val args = Bundle()
            args.putString("objectId", objectId)
            args.putInt("type", objectType)
            args.putString("userId", userId)
            args.putString("count", commentCount)
            args.putBoolean("onlyExpert", onlyExpert)
            val fragment = CommentListDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Reverses the opening animations. The reply fragment is removed, so the next comment
            // tapped gets a new one.
            R.id.ibBack -> {
                ibBack?.visibility = View.GONE
                ibClose?.visibility = View.VISIBLE
                refreshTitle()
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_left_in,
                        R.anim.slide_right_out,
                        R.anim.slide_right_in,
                        R.anim.slide_left_out
                    )
                    .remove(subListFragment!!)
                    .show(commentListFragment!!)
                    .commit()
            }
            R.id.ib_close -> dismiss()
            R.id.layout_input -> {
                if (ibBack?.isShown == true) {
                    reply()
                } else {
                    comment()
                }
            }
        }
    }


    private fun comment() {
        CommentDialog().apply {
            setOnEnterListener { commentContent ->
                commentViewModel.comment(
                    CommentBody(
                        objectId,
                        objectType,
                        commentContent,
                        publisherUserId
                    )
                )
            }
        }.show(childFragmentManager, "comment")
    }

    private fun reply() {
        CommentDialog().apply {
            setOnEnterListener { commentContent ->
                commentViewModel.replyComment(
                    ReplyCommentBody(
                        comment?.commentId,
                        commentContent,
                        comment?.userId
                    )
                )
            }
            setDoNotCacheContent(true)
            // The hint names the author of the comment being replied to.
            setHint("回复${comment?.userName}")
        }.show(childFragmentManager, "reply")
    }

    private var replyCount = 0

    /**
     * In reply mode, the title shows replyCount. Otherwise, a count of "0" is left out, so "0"
     * shows only the main title while "12" shows the title followed by 12.
     */
    private fun refreshTitle() {
        tvTitle?.text = if (ibBack?.isShown == true) {
            "评论详情  $replyCount"
        } else {
            "${mainTitle}  ${if ("0" == commentCount) "" else commentCount}"
        }
    }

    /**
     * Counts only replies to the comment now open. It then posts a comment event for this object,
     * so onComment also raises the overall comment count.
     */
    @Subscribe
    fun onReply(event: OnReplySuccessEvent) {
        val commentId = event.commentId
        if (commentId != null && commentId == comment?.commentId) {
            replyCount++
            Bus.post(OnCommentSuccessEvent(objectId, objectType))
        }
    }

    @Subscribe
    fun onComment(event: OnCommentSuccessEvent) {
        // Both the object id and the type must match and be non-null, so events for other objects'
        // comment areas are ignored.
        if (event.objectId != null && event.objectId == objectId && event.objectType != null && event.objectType == objectType) {
            addCommentCount()
            refreshTitle()
        }
    }

    /**
     * Changes only a whole-number count string, for example "12" becomes "13". A count containing
     * "." or one that isEmpty reports as empty is left unchanged.
     */
    private fun addCommentCount() {
        if (!commentCount.isEmpty()) {
            if (commentCount?.contains(".") != true) {
                commentCount = ((commentCount?.toLong() ?: 0L) + 1).toString()
            }
        }
    }

    /**
     * Only the ACTION_DOWN of the back key in reply mode is consumed, by simulating a back-button
     * click. Returning false in other cases lets the dialog handle back as usual and close.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            if (ibBack?.isShown == true) {
                ibBack?.performClick()
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the register call in initView, so the bus stops delivering events to this
        // dialog once it is destroyed.
        Bus.unregister(this)
    }
}
