/*
 * Binds each published capital-vision post into a list row and turns taps on the row's child views
 * into navigation, like requests or a share dialog. The adapter receives a fragment manager and a
 * like view model from its owner and uses them only inside click handling. The full convert draws
 * the avatar, name, title, content, attachment preview and counters. The payload convert redraws
 * only the follow or like views when "follow" or "thumbUp" is in the payloads. Titles that have a
 * type name begin with a clickable span that opens that type's list.
 */
package com.obrazo.capitalmanagement.ui.homepage.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.mojito
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.common.ext.setLinkMovementMethod4MultiLines
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.network.body.ThumbUpBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.common.VideoPreviewActivity
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.homepage.capitalvision.CapitalVisionDetailsActivity
import com.obrazo.capitalmanagement.ui.homepage.capitalvision.CapitalVisionTypeListActivity
import com.obrazo.capitalmanagement.utlis.isAllNull
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.isEmpty

/**
 * 资本观点适配器
 */
class CapitalVisionAdapter(
        val childFragmentManager: FragmentManager,
        val thumbUpViewModel: ThumbUpViewModel)
    : BaseAdapter<UserPublishedBean>(R.layout.item_capital_vision) {

    init {
        // Only the views registered here reach the child click listener below.
        addChildClickViewIds(R.id.iv_avatar, R.id.tv_name, R.id.tv_title, R.id.tv_add_follow,
                R.id.tv_thumb_up_number, R.id.tv_share_number, R.id.tv_comment_number, R.id.iv_file)
        setOnItemChildClickListener { _, view, position ->
            val bean = getItem(position)
            when (view.id) {
                R.id.iv_avatar, R.id.tv_name -> view.context.startActivity(
                        UserCenterActivity.getCallingIntent(context, bean.userId)
                )
                R.id.tv_title -> setOnItemClick(view, position)
                // The last argument is 2 when the post is already liked (isSnap == 1) and 1
                // otherwise.
                R.id.tv_thumb_up_number -> thumbUpViewModel.thumbUp(
                        ThumbUpBody(App.userId, bean.userId, bean.objectId,
                                bean.objectType, if (bean.isSnap == 1) 2 else 1)
                )
                R.id.iv_file -> {
                    // fileType 2 means an image set and 1 means a video; any other value does
                    // nothing on tap.
                    when (bean.fileType) {
                        2 -> mojito(view, bean.attachmentUrls!!)
                        1 -> context.startActivity(VideoPreviewActivity.getCallingIntent(
                                context,
                                bean.videoImageUrl,
                                bean.attachmentKeys,
                                bean.videoUrl)
                        )
                    }
                }
                R.id.tv_comment_number -> context.startActivity(
                        CapitalVisionDetailsActivity.getCallingIntent(context, bean, true)
                )
                R.id.tv_share_number -> share(bean)
            }
        }
    }

    @IfLogin
    private fun share(bean: UserPublishedBean) {
        val customObjectMessage = CustomObjectMessage(bean)
        // The dialog gets the post's id and type plus the post wrapped as a message, with showMore
        // enabled.
        ShareAndMoreOperatingDialog.newInstance(bean.objectId, bean.objectType, showMore = true)
                .setMessage(customObjectMessage)
                .show(childFragmentManager, "share")
    }

    /**
     * Runs on full binds; the payload overload below handles partial updates.
     */
    override fun convert(holder: BaseViewHolder, bean: UserPublishedBean) {
        setImageUrl(holder, R.id.iv_avatar, bean.headImage)
        holder.setText(R.id.tv_name, bean.realName)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)

        if (!bean.visionTypeName.isEmpty()) {
            // The prefix is "#", the type name and one space, so for a two-character name the span
            // 0..4 covers the whole "#name " prefix but none of the title text.
            val title = SpannableString("#${bean.visionTypeName} ${bean.title}")
            title.setSpan(LinkClickableSpan(context, bean.visionType!!, bean.visionTypeName!!),
                    0, bean.visionTypeName!!.length + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tvTitle.text = title
            // With link movement, a tapped span would otherwise be drawn with the highlight colour
            // behind it.
            tvTitle.highlightColor = Color.TRANSPARENT
            tvTitle.setLinkMovementMethod4MultiLines()
        } else {
            tvTitle.text = bean.title
        }

        holder.setText(R.id.tv_content, bean.content)

        // The attachment list and the video URL are both checked, so either source can mark the
        // row as having media.
        val hasFileToShow = !bean.attachmentUrls.isAllNull(bean.videoUrl)
        val imagesSize = bean.attachmentUrls?.size ?: 0
        // The variable is true when the count badge should be gone; for fileType 2 with 3 URLs it
        // is false, so the badge shows "3张".
        val imageCountIsShow = !(hasFileToShow && bean.fileType == 2 && imagesSize > 0)
        holder.setGone(R.id.tv_image_count, imageCountIsShow)

        // The play icon is kept only for video posts that have media.
        val videoIconIsShow = !(hasFileToShow && bean.fileType == 1)
        holder.setGone(R.id.iv_video_play, videoIconIsShow)

        // When there is no media, iv_file is not given a new image here.
        if (hasFileToShow) {
            when (bean.fileType) {
                2 -> {
                    setImageUrl(holder, R.id.iv_file, bean.attachmentUrls?.firstOrNull())
                    holder.setText(R.id.tv_image_count, "${imagesSize}张")
                }
                1 -> {
                    setImageUrl(holder, R.id.iv_file, bean.videoImageUrl)
                }
            }
        }

        // Counts are strings; "0" becomes null text, so zero counts show no number.
        holder.setText(R.id.tv_share_number,
                if (bean.shareCount != "0") bean.shareCount else null)
        holder.setText(R.id.tv_comment_number,
                if (bean.commentCount != "0") bean.commentCount else null)
        holder.setText(R.id.tv_thumb_up_number,
                if (bean.snapCount != "0") bean.snapCount else null)
        // The like view's selected state follows isSnap, and the follow view's selected state and
        // label follow isFocused.
        holder.setSelection(R.id.tv_thumb_up_number, bean.isSnap == 1)
        holder.setSelection(R.id.tv_add_follow, bean.isFocused == 1)
        holder.setText(R.id.tv_add_follow,
                if (bean.isFocused == 1) R.string.followed else R.string.add_follow)
    }

    /**
     * Payloads let a single row refresh only the follow or like views without reloading images;
     * unknown payloads change nothing.
     */
    override fun convert(holder: BaseViewHolder, item: UserPublishedBean, payloads: List<Any>) {
        if (payloads.contains("follow")) {
            holder.setSelection(R.id.tv_add_follow, item.isFocused == 1)
            holder.setText(R.id.tv_add_follow,
                    if (item.isFocused == 1) R.string.followed else R.string.add_follow)
        }
        if (payloads.contains("thumbUp")) {
            holder.setText(R.id.tv_thumb_up_number,
                    if (item.snapCount != "0") item.snapCount else null)
            holder.setSelection(R.id.tv_thumb_up_number, item.isSnap == 1)
        }
    }

    /**
     * Makes the "#type" title prefix tappable and opens the type list with the type's name and id.
     */
    class LinkClickableSpan constructor(
            val context: Context,
            private val typeId: String,
            private val typeName: String,
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            context.startActivity(CapitalVisionTypeListActivity.getCallingIntent(context, typeName, typeId))
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Prefix text is drawn in the app's blue colour.
            ds.color = ContextCompat.getColor(context, R.color.blue)    // 字体颜色
            ds.isUnderlineText = false   // 去除超链接的下划线
        }

    }
}
