/*
 * Renders each sub-comment as one TextView line whose user names are tappable links. convert
 * builds a SpannableStringBuilder, attaches a LinkClickableSpan to each linked name, and sets up
 * the TextView so those spans receive taps. Each span opens UserCenterActivity for the user id it
 * holds.
 */
package com.obrazo.capitalmanagement.ui.common.video.details

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.CommentBean
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.isEmpty

class SubCommentAdapter(data: List<CommentBean.SubComment>?) :
    BaseAdapter<CommentBean.SubComment>(R.layout.item_sub_comment_text, data) {
    override fun convert(holder: BaseViewHolder, item: CommentBean.SubComment) {
        val style: SpannableStringBuilder

        // This picks a plain comment or a reply. In the plain case the single link covers the name
        // plus the full-width colon after it.
        if (isEmpty(item.repliedUserId)) {
            style = SpannableStringBuilder(item.userName + "：" + item.content)
            style.setSpan(
                LinkClickableSpan(context, item.userId),
                0,
                item.userName.length + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            style = SpannableStringBuilder(
                item.userName + " 回复 @" + item.repliedUserName + "：" + item.content
            )
            val length1 = item.userName.length
            // Second link starts at "@" and runs through the replied name and the colon
            val start2 = length1 + 4
            // For example, userName "Ann" and repliedUserName "Bo" give start2 7 and end2 11, so
            // the span covers "@Bo：".
            val end2 = (item.repliedUserName?.length ?: 0) + start2 + 2

            // In a reply, the first link stops before the space, so it covers only the replying
            // user's name.
            style.setSpan(
                LinkClickableSpan(context, item.userId),
                0,
                length1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            style.setSpan(
                LinkClickableSpan(context, item.repliedUserId),
                start2,
                end2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        val tvText = holder.getView<TextView>(R.id.tv_text)
        // A transparent highlight stops a tapped link from showing a colored background.
        tvText.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod, the ClickableSpans never receive taps.
        tvText.movementMethod = LinkMovementMethod.getInstance()
        tvText.text = style
    }

    class LinkClickableSpan(val context: Context, private val userId: String?) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Links use linkColor and drop the default underline.
            ds.color = ContextCompat.getColor(context, R.color.linkColor)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // Navigation happens only when isEmpty reports the id as not empty, which the !! below
            // relies on.
            if (!isEmpty(userId)) {
                context.startActivity(UserCenterActivity.getCallingIntent(context, userId!!))
            }
        }
    }
}
