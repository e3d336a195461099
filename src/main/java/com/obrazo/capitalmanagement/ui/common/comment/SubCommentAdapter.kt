/*
 * Binds each reply row of a comment to one TextView as a single span-styled string. A reply to the
 * top comment is shown as name：content, and a reply to another reply is shown as name 回复
 * @name：content. Each name part is a LinkClickableSpan that opens that user's center. When a user
 * in the row is the publisher, a space is inserted after the name and an image span draws the
 * publisher badge over that space.
 */
package com.obrazo.capitalmanagement.ui.common.comment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setLinkMovementMethod4MultiLines
import com.obrazo.capitalmanagement.network.model.CommentBean
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.CenterSpaceImageSpan
import com.brivilin.ultra.utils.isEmpty

class SubCommentAdapter(
    data: List<CommentBean.SubComment>?,
    private val publisherUserId: String? = null,
    private val publisherTip: Bitmap? = null
) : BaseAdapter<CommentBean.SubComment>(R.layout.item_sub_comment_text, data){

    /**
     * Built on first use from the publisher bitmap. Bounds are set to the intrinsic size, with
     * negative sizes clamped to 0, because an image span draws using the drawable's bounds.
     */
    private val publisherTipDrawable: Drawable? by lazy {
        if(publisherTip == null) {
            null
        } else {
            BitmapDrawable(context.resources, publisherTip).apply {
                val width = intrinsicWidth
                val height = intrinsicHeight
                setBounds(0, 0, if (width <= 0) 0 else width, if (height <= 0) 0 else height)
            }
        }
    }

    /**
     * A null userId never matches, so a null publisherUserId never shows the badge. Without a
     * bitmap the badge is never shown either.
     */
    private fun showTip(userId: String?): Boolean {
        return userId != null && userId == publisherUserId && publisherTipDrawable != null
    }
    override fun convert(holder: BaseViewHolder, item: CommentBean.SubComment) {
        val content = if(isEmpty(item.repliedUserId)) {
            //不是对二级评论发表的评论
            SpannableStringBuilder("${item.userName}${if(showTip(item.userId)) " " else ""}：${item.content}").apply {
                // Example: userName "Tom" with the badge gives "Tom ：hi", and the link covers
                // 0..5. Without the badge it gives "Tom：hi", and the link covers 0..4.
                setSpan(
                    LinkClickableSpan(context, item.userId),
                    0,
                    item.userName.length + (if(showTip(item.userId)) 2 else 1), //链接范围包括名字后的标识与冒号
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The badge image replaces the placeholder space at index userName.length.
                if(showTip(item.userId) && publisherTipDrawable != null) {
                    setSpan(
                        CenterSpaceImageSpan(publisherTipDrawable!!),
                        item.userName.length,
                        item.userName.length + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } else {
            // In this layout the sender's link covers only the name, 0..pos1.
            val pos1 = item.userName.length
            //是对二级评论发表的评论
            SpannableStringBuilder(item.userName).apply {
                append(if(showTip(item.userId)) " " else "")
                append(" 回复 ")
                val pos2 = length //回复位置开始的地方
                append("@${item.repliedUserName}")
                append(if(showTip(item.repliedUserId)) " " else "")
                append("：")
                val pos3 = length //内容开始的地方
                // Example: "Ann" replying to "Bob" with both badges gives "Ann" + " " + " 回复 "
                // (pos2 = 8) + "@Bob" + " " + "：" (pos3 = 14), followed by the content.
                append(item.content)

                setSpan(LinkClickableSpan(context, item.userId), 0, pos1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                // The replied-user link covers "@Bob", its optional badge space and the colon.
                setSpan(LinkClickableSpan(context, item.repliedUserId), pos2, pos3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                if(showTip(item.userId) && publisherTipDrawable != null) {
                    setSpan(
                        CenterSpaceImageSpan(publisherTipDrawable!!),
                        pos1,
                        pos1 + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // The replied user's badge space sits just before the colon, at pos3-2. That is 12
                // in the example. The same showTip check that inserted this space guards the span.
                if(showTip(item.repliedUserId) && publisherTipDrawable != null) {
                    setSpan(
                        CenterSpaceImageSpan(publisherTipDrawable!!),
                        pos3 - 2,
                        pos3 - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        holder.getView<TextView>(R.id.tv_content).apply {
            // Removes the colored background a TextView paints on a span while it is pressed.
            highlightColor = Color.TRANSPARENT
            text = content
            setLinkMovementMethod4MultiLines()
        }
    }

    class LinkClickableSpan(
        val context: Context,
        private val userId: String?
    ) : ClickableSpan(){
        /**
         * The link text is drawn in the app's blue with no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(context, R.color.blue)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // If the user id is empty, the tap does nothing.
            if(!isEmpty(userId)) {
                context.startActivity(UserCenterActivity.getCallingIntent(context, userId!!))
            }
        }

    }
}
