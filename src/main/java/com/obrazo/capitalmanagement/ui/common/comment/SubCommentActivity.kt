/*
 * Shows one comment and the paged replies under it. The activity copies its intent extras into the
 * arguments of an embedded SubCommentFragment, which shows the parent comment as a list header and
 * the replies as rows beneath it. Replies are fetched through GetSubCommentViewModel, using a page
 * index and a date anchor taken from the previous page. New replies are sent through
 * CommentViewModel. A successful send posts an OnReplySuccessEvent, and the fragment reloads when
 * the event's id matches its own thread. A delete event either removes one reply row or closes the
 * screen if the parent comment was the one deleted.
 */
package com.obrazo.capitalmanagement.ui.common.comment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.DeleteCommentSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.OnReplySuccessEvent
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.databinding.HeaderSubCommentBinding
import com.obrazo.capitalmanagement.network.body.ReplyCommentBody
import com.obrazo.capitalmanagement.network.model.CommentBean
import com.obrazo.capitalmanagement.ui.common.dialog.CommentDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.common.CommentViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetSubCommentViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.CenterSpaceImageSpan
import com.brivilin.ultra.utils.BitmapUtil
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast

import layout.CommentOperationDialog

import org.greenrobot.eventbus.Subscribe

/**
 * Host screen with a back button, a fixed title and a single fragment container; all list logic
 * lives in SubCommentFragment.
 */
class SubCommentActivity : BaseActivity(R.layout.activity_simple_fragment_container) {

    /**
     * The "comment" extra is required: if it is missing, the non-null assertion throws on first
     * access, which happens in onCreate.
     */
    private val comment by lazy {
        intent.getParcelableExtra<Parcelable>("comment")!! as CommentBean
    }

    private val publisherUserId by lazy {
        intent.getStringExtra("userId")
    }

    private val isExhibition by lazy {
        intent.getBooleanExtra("isExhibition", false)
    }

    private val onlyExpert by lazy {
        intent.getBooleanExtra("onlyExpert", false)
    }

    /**
     * Reads the extra key "showPublisherTop", the key getCallingIntent writes, and defaults to
     * true when it is absent.
     */
    private val showPublisherTip by lazy {
        intent.getBooleanExtra("showPublisherTop", true)
    }

    fun getTitleText(): CharSequence = "评论详情"

    companion object {

        /**
         * Builds the intent that this activity's lazy properties read back, using the same extra
         * keys.
         */
        fun getCallingIntent(
            context: Context,
            commentBean: CommentBean,
            userId: String?,
            isExhibition: Boolean? = null,
            onlyExpert: Boolean? = null,
            showPublisherTip: Boolean? = true
        ): Intent {
            return Intent(context, SubCommentActivity::class.java).apply {
                putExtra("userId", userId)
                putExtra("comment", commentBean)
                putExtra("isExhibition", isExhibition)
                putExtra("onlyExpert", onlyExpert)
                putExtra("showPublisherTop", showPublisherTip)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = getTitleText()
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                SubCommentFragment.newInstance(
                    commentBean = comment,
                    userId = publisherUserId,
                    isExhibition = isExhibition,
                    onlyExpert = onlyExpert,
                    showPublisherTop = showPublisherTip
                )
            )
            .commit()
    }

    /**
     * Lists the replies to one comment, with the parent comment shown as a header view above the
     * rows.
     */
    class SubCommentFragment : BaseRecyclerViewFragment<CommentBean.SubComment>(R.layout.fragment_sub_comment) {

        companion object {

            /**
             * Packs the thread parameters into arguments so they survive fragment recreation; a
             * null isExhibition is stored as false.
             */
            fun newInstance(
                commentBean: CommentBean,
                userId: String?,
                isExhibition: Boolean?,
                onlyExpert: Boolean = false,
                showPublisherTop: Boolean = false
            ): SubCommentFragment {
                return SubCommentFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("comment", commentBean)
                        putString("userId", userId)
                        putBoolean("isExhibition", isExhibition ?: false)
                        putBoolean("onlyExpert", onlyExpert)
                        putBoolean("showPublisherTop", showPublisherTop)
                    }
                }
            }
        }

        /**
         * Nullable here, unlike in the activity; the id-dependent code below uses safe calls or
         * explicit null checks.
         */
        private val comment by lazy {
            arguments?.getParcelable<CommentBean>("comment")
        }

        private val publisherUserId by lazy {
            arguments?.getString("userId")
        }

        private val isExhibition by lazy {
            arguments?.getBoolean("isExhibition") ?: false
        }

        private val onlyExpert by lazy {
            arguments?.getBoolean("onlyExpert") ?: false
        }

        private val showPublisherTip by lazy {
            arguments?.getBoolean("showPublisherTop") ?: true
        }

        /**
         * Anchor date returned with the last loaded page and sent back with the next request;
         * refresh clears it to null.
         */
        private var lastRequestDate: String? = null

        private val subCommentListViewModel: GetSubCommentViewModel by viewModel()

        private val commentViewModel: CommentViewModel by viewModel()

        /**
         * Binds one reply row, reading the fragment's flags and the lazily built publisher tip
         * image.
         */
        private val adapter = object : BaseAdapter<CommentBean.SubComment>(R.layout.item_sub_comment) {
            override fun convert(holder: BaseViewHolder, item: CommentBean.SubComment) {
                holder.apply {
                    setImageUrl(R.id.sdv_avatar, item.userHeadImage)
                    setText(R.id.tv_name, item.userName)
                    setText(R.id.tv_time, item.createTime)
                    // The publisher tag is shown only when the reply's author matches
                    // publisherUserId and the tip is enabled.
                    setGone(R.id.tv_uploader_tip, item.userId != publisherUserId || !showPublisherTip)
                    // The certified badge needs both audit flags to equal 1; either flag alone
                    // keeps it hidden.
                    setGone(R.id.iv_certificated, !(item.isIdentificationAudit == 1 && item.isCompanyAudit == 1))
                    setGone(R.id.iv_vip, item.isMembership != 1)
                    setGone(R.id.iv_expert, item.isExpert != 1)
                    setGone(R.id.tv_field, item.isExpert != 1)
                    setText(R.id.tv_field, "擅长领域：${item.expertDomains}")
                    // In expert-only mode, the per-row reply button is hidden for users who are
                    // not experts; otherwise its visibility is left as the layout sets it.
                    if (onlyExpert) {
                        setGone(R.id.tv_reply, !isExpert)
                    }
                }
                // Without both a replied-to id and a name, the row shows the plain content;
                // otherwise it gets a "回复 @name：" prefix with a clickable name.
                if (item.repliedUserId.isEmpty() || item.repliedUserName.isEmpty()) {
                    holder.setText(R.id.tv_content, item.content)
                } else {
                    val sb = SpannableStringBuilder("回复 ")
                    val startIndexOfReplyName = sb.length
                    sb.append("@${item.repliedUserName}")
                    val repliedUserId = item.repliedUserId
                    // The extra space reserves one character for the publisher tip image set
                    // below. For example, with name "Li" the text "回复 " has length 3, so start is
                    // 3; "@Li" brings it to 6, the space to 7 and "：" to 8, so end is 8.
                    if (repliedUserId != null && repliedUserId == publisherUserId && showPublisherTip) {
                        // placeholder later covered by the publisher tip image
                        sb.append(" ")
                    }
                    sb.append("：")
                    val endIndexOfReplyName = sb.length
                    sb.append(item.content)
                    // The link span covers the name, the placeholder space if present and the
                    // colon: characters 3 to 8 in the example above.
                    sb.setSpan(
                        SubCommentAdapter.LinkClickableSpan(context, item.repliedUserId),
                        startIndexOfReplyName,
                        endIndexOfReplyName,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    if (repliedUserId != null && repliedUserId == publisherUserId && showPublisherTip) {
                        // Replaces the placeholder space with the tip image. end - 2 and end - 1
                        // are 6 and 7 in the example, the space just before "："; this works only
                        // because that space was appended under the same condition.
                        sb.setSpan(
                            CenterSpaceImageSpan(publisherTipDrawable),
                            endIndexOfReplyName - 2,
                            endIndexOfReplyName - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    holder.getView<TextView>(R.id.tv_content).apply {
                        // LinkMovementMethod is what makes the link span respond to taps; the
                        // transparent highlight avoids a coloured background flash on touch.
                        highlightColor = Color.TRANSPARENT
                        movementMethod = LinkMovementMethod.getInstance()
                        text = sb
                    }
                }
            }
        }

        override fun getAdapter() = adapter

        /**
         * Cached from Prefs in initView and again in onResume; the row binder reads it in
         * expert-only mode.
         */
        private var isExpert = false

        override fun initView(view: View) {
            super.initView(view)
            // Inflated against the RecyclerView without attaching it, so it gets list layout
            // params before addHeaderView adds it.
            val headerView =
                DataBindingUtil.inflate<HeaderSubCommentBinding>(
                    LayoutInflater.from(requireContext()),
                    R.layout.header_sub_comment,
                    recyclerView,
                    false
                )
            headerView.apply {
                comment = this@SubCommentFragment.comment
                uploaderUserId = publisherUserId
                tvReply.setOnClickListener { showCommentDialog() }
                sdvAvatar.setOnClickListener {
                    startActivity(UserCenterActivity.getCallingIntent(requireContext(), comment!!.userId))
                }
                tvMore.setOnClickListener {
                    CommentOperationDialog(requireContext()).apply {
                        setData(comment!!.id, comment!!.userId, comment!!.commentId)
                        setClickedView(it)
                        show()
                    }
                }
                // The header tag follows the same publisher match rule as the rows.
                tvUploaderTip.visibility =
                    if (comment?.userId != null && comment?.userId == publisherUserId && showPublisherTip) View.VISIBLE else View.GONE
            }
            if (isExhibition) {
                headerView.tvUploaderTip.text = "展演人"
            }
            requireView().findViewById<ConstraintLayout>(R.id.cl_comment).setOnClickListener {
                showCommentDialog()
            }
            // The bottom comment bar is hidden for exhibition threads and in expert-only mode.
            requireView().findViewById<ConstraintLayout>(R.id.cl_comment).visibility =
                if (isExhibition || onlyExpert) View.GONE else View.VISIBLE
            isExpert = Prefs.getBoolean("isExpert", false)
            // Because && binds tighter than ||, the header reply is hidden for exhibitions, or in
            // expert-only mode when the user is not an expert.
            headerView.tvReply.visibility =
                if (isExhibition || onlyExpert && !isExpert) View.GONE else View.VISIBLE
            adapter.addHeaderView(headerView.root)
            adapter.apply {
                // Child clicks reach the listener below only for the view ids registered here.
                addChildClickViewIds(R.id.tv_reply, R.id.sdv_avatar, R.id.tv_more)
                setOnItemChildClickListener { _, view, position ->
                    val item = getItem(position)
                    when (view.id) {
                        R.id.sdv_avatar -> {
                            startActivity(UserCenterActivity.getCallingIntent(requireContext(), item.userId))
                        }
                        R.id.tv_reply -> {
                            showCommentDialog(item)
                        }
                        R.id.tv_more -> {
                            CommentOperationDialog(requireContext()).apply {
                                // Assumes every loaded reply carries a non-null id and commentId;
                                // a null value throws here.
                                setData(item.id!!, item.userId, item.commentId!!)
                                setClickedView(view)
                                show()
                            }
                        }
                    }
                }
            }
            // Page 1 replaces the list and later pages are appended. pageIndex advances only after
            // a successful load. Failures show a toast unless the response code is "R002". A
            // result with no data counts as size 0, so fewer than 20 items, or none, marks loading
            // as finished.
            subCommentListViewModel.observe(this) { result ->
                if (result.isOk) {
                    val subCommentBeans = result.data
                    lastRequestDate = subCommentBeans?.startPageDate
                    if (pageIndex == 1) {
                        adapter.setNewInstance(subCommentBeans?.comments?.toMutableList())
                    } else {
                        subCommentBeans?.comments?.let { comments ->
                            adapter.addData(comments)
                        }
                    }
                    pageIndex++
                } else {
                    if (result.respondCode != "R002") {
                        showToast(result.msg)
                    }
                }
                val size = result.data?.comments?.size ?: 0
                loadComplete(size < 20)
            }
            // The toast is shown for both success and failure. dismissLoading pairs with the
            // showLoading call made when a reply is submitted.
            commentViewModel.observe(this) { result ->
                if (result.isOk) {
                    Bus.post(OnReplySuccessEvent(comment?.commentId))
                }
                showToast(result.msg)
                dismissLoading()
            }
        }

        override fun onResume() {
            super.onResume()
            isExpert = Prefs.getBoolean("isExpert", false)
        }

        /**
         * Clears the date anchor before the base refresh so the first page is requested without
         * one.
         */
        override fun refresh() {
            lastRequestDate = null
            super.refresh()
        }

        override fun getData() {
            subCommentListViewModel.getSubComment(comment?.commentId, lastRequestDate, pageIndex)
        }

        /**
         * One dialog instance is reused, so the enter listener and hint are set again on each
         * open.
         */
        private val commentDialog by lazy { CommentDialog() }

        /**
         * A null subComment means replying to the parent comment, and the body's replied-user id
         * is then null. Draft caching is turned off for replies to a reply and on for replies to
         * the parent comment.
         */
        @IfLogin
        private fun showCommentDialog(subComment: CommentBean.SubComment? = null) {
            commentDialog.setOnEnterListener {
                commentViewModel.replyComment(
                    ReplyCommentBody(
                        comment?.commentId,
                        it,
                        subComment?.userId
                    )
                )
                showLoading()
            }
            if (subComment != null) {
                commentDialog.setDoNotCacheContent(true)
                commentDialog.setHint("回复${subComment.userName}")
            } else {
                commentDialog.setDoNotCacheContent(false)
                commentDialog.setHint("回复${comment?.userName}")
            }
            commentDialog.show(childFragmentManager, "reply")
        }

        /**
         * Kept as a Lazy object rather than only a delegate so onDestroy can check isInitialized
         * without forcing creation. The view is rendered to a bitmap once, and negative intrinsic
         * sizes are clamped to 0 for the bounds.
         */
        private val publisherTipDrawableDelegate = lazy {
            val publisherTip = LayoutInflater.from(requireContext()).inflate(R.layout.view_publisher_tip, null)
            if (isExhibition) {
                publisherTip?.findViewById<TextView>(R.id.tv_tip)?.text = "展演人"
            }
            BitmapDrawable(context?.resources, BitmapUtil.getBitmapFromView(publisherTip)).apply {
                val intrinsicWidth = intrinsicWidth
                val intrinsicHeight = intrinsicHeight
                setBounds(
                    0,
                    0,
                    if (intrinsicWidth > 0) intrinsicWidth else 0,
                    if (intrinsicHeight > 0) intrinsicHeight else 0
                )
            }
        }

        private val publisherTipDrawable: BitmapDrawable by publisherTipDrawableDelegate

        /**
         * The bitmap is recycled only if the tip image was created; reading the delegate otherwise
         * would inflate the view just to recycle it.
         */
        override fun onDestroy() {
            super.onDestroy()
            if (publisherTipDrawableDelegate.isInitialized()) {
                publisherTipDrawable.bitmap.recycle()
            }
        }

        /**
         * Reloads the thread only when the event names this thread's comment id, so replies posted
         * in other threads are ignored.
         */
        @Subscribe
        fun onReply(event: OnReplySuccessEvent) {
            if (comment?.commentId != null && comment?.commentId == event.commentId) {
                refresh()
            }
        }

        /**
         * Deleting the parent comment closes the screen. Any other id removes the first reply row
         * with that commentId, and the break stops iterating the list that was just modified.
         */
        @Subscribe
        fun onDeleteComment(deleteCommentSuccessEvent: DeleteCommentSuccessEvent) {
            if (deleteCommentSuccessEvent.commentId != comment?.commentId) {
                for (subComment in adapter.data) {
                    if (subComment.commentId == deleteCommentSuccessEvent.commentId) {
                        adapter.remove(subComment)
                        break
                    }
                }
            } else {
                activity?.finish()
            }
        }

    }

}
