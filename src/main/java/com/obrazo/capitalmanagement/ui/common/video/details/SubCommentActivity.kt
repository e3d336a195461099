/*
 * Shows one comment and the paged list of replies beneath it. The comment and uploader id arrive
 * through the intent, and the comment is bound into a header view above the reply list. Pages are
 * requested from GetSubCommentViewModel using pageIndex plus a date cursor taken from each
 * response. Every reply dialog posts through CommentViewModel, and a successful post triggers a
 * refresh that reloads from the first page.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.setImageUrl
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.databinding.HeaderSubCommentBinding
import com.obrazo.capitalmanagement.network.body.ReplyCommentBody
import com.obrazo.capitalmanagement.network.model.CommentBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.viewmodel.common.CommentViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetSubCommentViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast

import org.koin.androidx.viewmodel.ext.android.viewModel

class SubCommentActivity :
    BaseRecyclerViewActivity<CommentBean.SubComment>(R.layout.activity_sub_comment) {
    companion object {
        fun getCallingIntent(context: Context, commentBean: CommentBean, s: String?) =
            Intent(context, SubCommentActivity::class.java).apply {
                putExtra("userId", s)
                putExtra("comment", commentBean)
            }
    }

    private var lastRequestDate: String? = null
    private val commentDialog by lazy { CommentDialog() }
    /**
     * Throws if the "comment" extra is absent, so the activity must be started with the intent
     * built by getCallingIntent.
     */
    val comment by lazy { intent.getParcelableExtra<CommentBean>("comment")!! }
    private val uploadUserId by lazy { intent.getStringExtra("userId") }
    private val subCommentListViewModel by viewModel<GetSubCommentViewModel>()
    val commentViewModel by viewModel<CommentViewModel>()
    private val adapter: BaseAdapter<CommentBean.SubComment> =
        object :
            BaseAdapter<CommentBean.SubComment>(R.layout.item_sub_comment) {
            override fun convert(holder: BaseViewHolder, item: CommentBean.SubComment) {
                holder.setImageUrl(R.id.iv_head, item.userHeadImage)
                holder.setText(R.id.tv_name, item.userName)
                holder.setText(R.id.tv_upload_time, item.createTime)
                // The uploader tip stays visible only on replies whose author id matches the
                // uploader id passed in the intent.
                holder.setGone(R.id.tv_uploader_tip, item.userId != uploadUserId)
                if (!item.repliedUserId.isEmpty() && !item.repliedUserName.isEmpty()) {
                    // "回复" takes indexes 0–1 and the space index 2, so "@" sits at 3. The end of 4
                    // plus the name length covers "@" and the name, for example name "Li" gives
                    // the span 3..6 over "@Li".
                    val stringBuilder =
                        SpannableStringBuilder("回复 @${item.repliedUserName}：${item.content}")
                    // the "@name" part opens the replied user's page
                    stringBuilder.setSpan(
                        SubCommentAdapter.LinkClickableSpan(
                            context,
                            item.repliedUserId
                        ),
                        3,
                        4 + (item.repliedUserName?.length ?: 0),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    holder.getView<TextView>(R.id.tv_content).apply {
                        highlightColor = Color.TRANSPARENT
                        // LinkMovementMethod is needed for the clickable span to receive taps, and
                        // the transparent highlight hides the press colour.
                        movementMethod = LinkMovementMethod.getInstance()
                        text = stringBuilder
                    }
                } else {
                    holder.setText(R.id.tv_content, item.content)
                }
            }
        }

    override fun getAdapter() = adapter
    override fun getTitleText() = "评论详情"
    override fun initView() {
        super.initView()

        // Inflated against recyclerView for layout params without attaching it, because the
        // adapter adds it as a header below.
        val headerBinding = DataBindingUtil.inflate<HeaderSubCommentBinding>(
            LayoutInflater.from(this),
            R.layout.header_sub_comment,
            recyclerView,
            false
        )
        headerBinding.comment = comment
        headerBinding.uploaderUserId = uploadUserId
        headerBinding.tvReply.setOnClickListener { showCommentDialog() }
        // The bottom comment bar and the header reply button both open the dialog with no target,
        // which replies to the main comment.
        findViewById<LinearLayout>(R.id.ll_comment).setOnClickListener { showCommentDialog() }
        adapter.apply {
            addHeaderView(headerBinding.root)
            addChildClickViewIds(R.id.tv_reply)
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.tv_reply)
                    showCommentDialog(getItem(position))
            }
        }

        subCommentListViewModel.observe(this, Observer {
            if (it.isOk) {
                // The returned startPageDate becomes the cursor sent with the next page request.
                lastRequestDate = it.data?.startPageDate
                // Page 1 replaces the list and later pages append. pageIndex only advances on
                // success, so a failed page is requested again with the same index.
                if (pageIndex == 1) {
                    adapter.setNewInstance(it.data?.comments)
                } else {
                    it.data?.comments?.let { comments -> adapter.addData(comments) }
                }
                pageIndex++
            } else if (it.respondCode != "R002") {
                showToast(it.msg)
            }
            // Passes true when the response held fewer than 20 items, for example 12. This
            // includes a failure with no data, which counts as 0.
            fragment.loadComplete((it.data?.comments?.size ?: 0) < 20)
        })

        commentViewModel.observe(this, Observer {
            if (it.isOk)
                // Success reloads the list from the first page. The message is toasted either way,
                // and dismissLoading closes the loading shown when the reply was sent.
                refresh()
            showToast(it.msg)
            dismissLoading()
        })

    }

    override fun beforeRefresh() {
        // Clears the cursor so a refreshed first page is not requested with a date from the old
        // list.
        lastRequestDate = null
    }

    override fun getData() {
        subCommentListViewModel.getSubComment(comment.commentId, lastRequestDate, pageIndex)
    }

    @IfLogin
    private fun showCommentDialog(subComment: CommentBean.SubComment? = null) {
        // The single dialog's listener is replaced on each call, so a send goes to whichever
        // target was opened last. A null subComment sends a null replied user id.
        commentDialog.setOnEnterListener { content: String ->
            commentViewModel.replyComment(
                ReplyCommentBody(
                    comment.commentId,
                    content,
                    subComment?.userId
                )
            )
            showLoading()
        }
        // Text typed for a reply to a sub-comment is not kept between openings, while the reply to
        // the main comment is. The hint names the reply's target.
        if (subComment != null) {
            commentDialog.doNotCacheContent = true
            commentDialog.setHint("回复${subComment.userName}")
        } else {
            commentDialog.doNotCacheContent = false
            commentDialog.setHint("回复${comment.userName}")
        }
        commentDialog.show(supportFragmentManager, "reply")
    }
}
