/*
 * Binds one top-level comment per list row: avatar, name, time, expandable text, an uploader badge
 * and a nested list of its inline replies. Each bind reads the fragment's videoBean to compare
 * user ids and builds a fresh SubCommentAdapter for the reply list. Tapping a reply or the footer
 * opens SubCommentActivity for that comment and passes the uploader's id.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.CommentBean
import com.obrazo.capitalmanagement.ui.common.comment.SubCommentActivity
import com.obrazo.capitalmanagement.ui.common.comment.SubCommentAdapter
import com.brivilin.ultra.base.adapter.BaseAdapter

class VideoCommentFragmentAdapter(private val fragment: VideoCommentFragment,layout:Int) : BaseAdapter<CommentBean>(layout) {
    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        holder.setImageUrl(R.id.iv_head,item.userHeadImage)
        holder.setText(R.id.tv_name,item.userName)
        holder.setText(R.id.tv_time,item.createTime)
        // The badge is hidden unless the commenter's id equals the video owner's id. While
        // videoBean is null, the right side is null, so the badge stays hidden for any non-null
        // userId.
        holder.setGone(R.id.tv_uploader_tip,item.userId != fragment.videoBean?.userId)
        // A total of 0 hides the reply list entirely, and any positive total shows it.
        holder.setGone(R.id.rv_sub_comment,item.subCommentTotal == 0L)
        holder.getView<ExpandableTextView>(R.id.tv_content).setContent(item.content)
        val rvSubComment = holder.getView<RecyclerView>(R.id.rv_sub_comment)
        rvSubComment.layoutManager = LinearLayoutManager(fragment.requireContext())
        // Each bind creates a new adapter, so a footer added for one comment never builds up on a
        // recycled row that is rebound to another comment.
        val subCommentAdapter = SubCommentAdapter(item.subComments)
        subCommentAdapter.setOnItemClickListener { _, _, _ ->
            fragment.startActivity(SubCommentActivity.getCallingIntent(fragment.requireContext(),item,fragment.videoBean?.userId))
        }
        rvSubComment.adapter = subCommentAdapter

        // Only the first replies are listed inline; a footer opens the full thread
        if (item.subCommentTotal > 2)
        {
            // attachToRoot is false here because addFooterView attaches the view itself, and the
            // RecyclerView is only used for layout params.
            val footerView= LayoutInflater.from(fragment.requireContext()).inflate(R.layout.footer_watch_all_reply,rvSubComment,false)
            // The count is embedded in the label. A total of 5 shows a footer with 5 in it, and a
            // total of 2 or less gets no footer.
            footerView.findViewById<TextView>(R.id.tv_all).text=
                "查看全部${item.subCommentTotal}条回复"
            footerView.setOnClickListener {
                fragment.startActivity(SubCommentActivity.getCallingIntent(fragment.requireContext(),item,fragment.videoBean?.userId))
            }
            subCommentAdapter.addFooterView(footerView)
        }
    }
}
