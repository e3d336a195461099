/*
 * Binds one kind of list row, a published entry, inside a multi-type RecyclerView adapter, and
 * routes its taps to screens and actions. The showDescription flag picks one of two layouts: with
 * it on, the row shows body text and a thumb-up count with a selected state; with it off, the row
 * shows up to five merger labels. The full convert binds everything, and the payload convert
 * redraws only the thumb-up or share count. Child taps registered in init go to onChildClick,
 * which opens screens, sends a thumb-up request through the shared view model or opens a share
 * dialog.
 */
package com.obrazo.capitalmanagement.ui.homepage.adapter

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.NotifyItemType
import com.obrazo.capitalmanagement.assist.mojito
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.common.ext.setTextIfNotNull
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.network.body.ThumbUpBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.common.VideoPreviewActivity
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.homepage.capitalvision.CapitalVisionDetailsActivity
import com.obrazo.capitalmanagement.ui.homepage.capitalvision.CapitalVisionTypeListActivity
import com.obrazo.capitalmanagement.ui.m_and_a.AnalysisCaseActivity
import com.obrazo.capitalmanagement.ui.m_and_a.MAndAProjectCaseActivity
import com.obrazo.capitalmanagement.utlis.isAllNull
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.currentActivity

import io.rong.imkit.R

/**
 * showDescription is read by layoutId and by both convert methods, so it decides both which layout
 * is inflated and which views get bound; the two must agree for the looked-up ids to belong to the
 * inflated layout.
 */
class CapitalVisionAdapterProvider(
    val thumbUpViewModel: ThumbUpViewModel,
    var showDescription: Boolean = false
) : BaseItemProvider<UserPublishedBean>() {
    init {
        // Only ids registered here reach onChildClick, so a new clickable view needs its id added
        // here and a branch there. tv_title comes from io.rong.imkit.R rather than the app's R,
        // and so does tv_content in convert.
        addChildClickViewIds(
            com.obrazo.capitalmanagement.R.id.iv_avatar,
            com.obrazo.capitalmanagement.R.id.tv_name,
            R.id.tv_title,
            com.obrazo.capitalmanagement.R.id.tv_add_follow,
            com.obrazo.capitalmanagement.R.id.item_thumb_up,
            com.obrazo.capitalmanagement.R.id.item_share,
            com.obrazo.capitalmanagement.R.id.tv_merge_comment,
            com.obrazo.capitalmanagement.R.id.iv_preview,
            com.obrazo.capitalmanagement.R.id.tv_merge_industry_label,
            com.obrazo.capitalmanagement.R.id.tv_merge_type1,
            com.obrazo.capitalmanagement.R.id.tv_merge_type2,
            com.obrazo.capitalmanagement.R.id.tv_merge_type3,
            com.obrazo.capitalmanagement.R.id.tv_merge_type4,
            com.obrazo.capitalmanagement.R.id.tv_case_visit
        )
    }

    /**
     * The adapter uses this number to map rows to this provider, so it must not clash with the
     * type of any other provider in the same adapter.
     */
    override val itemViewType: Int get() {
        return 21
    }

    override val layoutId: Int get() {
        return if (showDescription) com.obrazo.capitalmanagement.R.layout.item_capital_vision else com.obrazo.capitalmanagement.R.layout.item_m_and_a_case
    }

    /**
     * A tap on the row body opens the detail screen; onChildClick sends tv_title taps here too.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: UserPublishedBean, position: Int) {
        super.onClick(helper, view, data, position)
        context.startActivity(
            CapitalVisionDetailsActivity.getCallingIntent(context, data)
        )
    }

    @IfLogin
    private fun share(item: UserPublishedBean) {
        val message = CustomObjectMessage(item)
        // The dialog gets the single object named by objectId and objectType, with the item itself
        // wrapped in a CustomObjectMessage.
        ShareAndMoreOperatingDialog.newInstance(
            item.objectId,
            item.objectType,
            singleShare = true
        ).setMessage(message)
            .show(currentActivity()?.supportFragmentManager!!, "share")
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, item: UserPublishedBean, position: Int) {
        when (view.id) {
            R.id.tv_title -> onClick(helper, view, item, position)
            // Opens the same detail screen as a row tap; the only difference is the extra true
            // argument.
            com.obrazo.capitalmanagement.R.id.tv_merge_comment -> context.startActivity(
                CapitalVisionDetailsActivity.getCallingIntent(context, item, true)
            )
            // Each label opens the case list for one category key, passing that category's name
            // and id. convert shows a label only when its name is non-empty, so a visible label
            // implies a name, but the matching id must also be non-null here.
            com.obrazo.capitalmanagement.R.id.tv_merge_industry_label ->
                MAndAProjectCaseActivity.start(context, item.mergeIndustryName!!, "INDUSTRY", item.mergeIndustry!!)
            com.obrazo.capitalmanagement.R.id.tv_merge_type1 ->
                MAndAProjectCaseActivity.start(context, item.mergeType1Name!!, "MERGE_TYPE1", item.mergeType1!!)
            com.obrazo.capitalmanagement.R.id.tv_merge_type2 ->
                MAndAProjectCaseActivity.start(context, item.mergeType2Name!!, "MERGE_TYPE2", item.mergeType2!!)
            com.obrazo.capitalmanagement.R.id.tv_merge_type3 ->
                MAndAProjectCaseActivity.start(context, item.mergeType3Name!!, "MERGE_TYPE3", item.mergeType3!!)
            com.obrazo.capitalmanagement.R.id.tv_merge_type4 ->
                MAndAProjectCaseActivity.start(context, item.mergeType4Name!!, "MERGE_TYPE4", item.mergeType4!!)
            com.obrazo.capitalmanagement.R.id.item_share -> share(item)
            // Builds a toggle: isSnap 1 means the entry is already liked, so the action sent is 2,
            // while any other value sends 1. This branch changes no view; the count and selected
            // state change only on a later bind.
            com.obrazo.capitalmanagement.R.id.item_thumb_up -> thumbUpViewModel.thumbUp(
                ThumbUpBody(
                    App.userId,
                    item.userId,
                    item.objectId,
                    item.objectType,
                    if (item.isSnap == 1) 2 else 1
                )
            )
            // fileType 2 opens all attachment urls in the image viewer, fileType 1 opens the video
            // preview, and any other value does nothing.
            com.obrazo.capitalmanagement.R.id.iv_preview -> if (item.fileType == 2)
                view.mojito(item.attachmentUrls!!)
            else if (item.fileType == 1)
                context.startActivity(
                    VideoPreviewActivity.getCallingIntent(
                        context = context,
                        coverUrl = item.videoImageUrl,
                        videoId = item.attachmentKeys,
                        videoUrl = item.videoUrl
                    )
                )
            // Uses item.id, unlike the other actions, which use objectId.
            com.obrazo.capitalmanagement.R.id.tv_case_visit -> AnalysisCaseActivity.start(context,item.id)
        }
    }

    override fun convert(helper: BaseViewHolder, item: UserPublishedBean) {
        helper.setText(R.id.tv_title, item.title)
        // isAllNull over the attachment list and the video url decides whether any media branch
        // runs.
        val hasMedia = !isAllNull(item.attachmentUrls, item.videoUrl)
        val imageCount = item.attachmentUrls?.size ?: 0
        // The count badge shows only for image posts with at least one url. For example, fileType
        // 2 with three urls shows "3张", while an empty list hides the badge.
        helper.setGone(
            com.obrazo.capitalmanagement.R.id.tv_image_count,
            !(hasMedia && item.fileType == 2 && imageCount > 0)
        )
        // The play icon shows only for video posts that have media.
        helper.setGone(com.obrazo.capitalmanagement.R.id.iv_play, !(hasMedia && item.fileType == 1))
        if (hasMedia) {
            if (item.fileType == 2) {
                helper.setImageUrl(com.obrazo.capitalmanagement.R.id.iv_preview, item.attachmentUrls?.getOrNull(0))
                helper.setText(com.obrazo.capitalmanagement.R.id.tv_image_count, "${imageCount}张")
            } else if (item.fileType == 1)
                helper.setImageUrl(com.obrazo.capitalmanagement.R.id.iv_preview, item.videoImageUrl)
        }
        // Merger layout: each label is hidden when its name is null or empty, and then its text is
        // set.
        if (!showDescription) {
            helper.setGone(
                com.obrazo.capitalmanagement.R.id.tv_merge_industry_label,
                item.mergeIndustryName.isNullOrEmpty()
            )
            helper.setGone(
                com.obrazo.capitalmanagement.R.id.tv_merge_type1,
                item.mergeType1Name.isNullOrEmpty()
            )
            helper.setGone(
                com.obrazo.capitalmanagement.R.id.tv_merge_type2,
                item.mergeType2Name.isNullOrEmpty()
            )
            helper.setGone(
                com.obrazo.capitalmanagement.R.id.tv_merge_type3,
                item.mergeType3Name.isNullOrEmpty()
            )
            helper.setGone(
                com.obrazo.capitalmanagement.R.id.tv_merge_type4,
                item.mergeType4Name.isNullOrEmpty()
            )
            helper.setText(com.obrazo.capitalmanagement.R.id.tv_merge_industry_label, item.mergeIndustryName)
            helper.setText(com.obrazo.capitalmanagement.R.id.tv_merge_type1, item.mergeType1Name)
            helper.setText(com.obrazo.capitalmanagement.R.id.tv_merge_type2, item.mergeType2Name)
            helper.setText(com.obrazo.capitalmanagement.R.id.tv_merge_type3, item.mergeType3Name)
            helper.setText(com.obrazo.capitalmanagement.R.id.tv_merge_type4, item.mergeType4Name)
        } else {
            helper.setText(R.id.tv_content, item.content)
            /**
             * 点赞数
             */
            helper.setText(com.obrazo.capitalmanagement.R.id.item_thumb_up, if (item.snapCount == "0") null else item.snapCount)
            // setSelection marks the thumb-up view as already liked when isSnap is 1.
            helper.setSelection(com.obrazo.capitalmanagement.R.id.item_thumb_up, item.isSnap == 1)
        }
        /**
         * 转发数
         */
        helper.setText(com.obrazo.capitalmanagement.R.id.item_share, if (item.shareCount == "0") null else item.shareCount)
        /**
         * 评论数
         */
        helper.setText(com.obrazo.capitalmanagement.R.id.tv_merge_comment, if (item.commentCount == "0") null else item.commentCount)
    }

    /**
     * Partial bind, so the rest of the row is left as it is. The payload list may hold both
     * markers, and each is handled on its own. Thumb-up is redrawn only in the description layout,
     * since only that layout binds it.
     */
    override fun convert(helper: BaseViewHolder, item: UserPublishedBean, payloads: List<Any>) {
        if (payloads.contains(NotifyItemType.THUMB_UP) && showDescription) {
            helper.setText(com.obrazo.capitalmanagement.R.id.item_thumb_up, if (item.snapCount == "0") null else item.snapCount)
            helper.setSelection(com.obrazo.capitalmanagement.R.id.item_thumb_up, item.isSnap == 1)
        }
        // The share count uses setTextIfNotNull here, while the full convert uses setText.
        if (payloads.contains(NotifyItemType.SHARE)) helper.setTextIfNotNull(
            com.obrazo.capitalmanagement.R.id.item_share,
            if (item.shareCount.equals("0")) null else item.shareCount
        )
    }

    /**
     * A span that opens the type list screen for the given type name and id.
     */
    class LinkClickableSpan(
        val context: Context,
        private val typeId: String,
        private val typeName: String
    ) : ClickableSpan() {

        /**
         * Keeps the base styling, then forces the colour to the app's blue and removes the
         * underline that ClickableSpan draws by default.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(context, com.obrazo.capitalmanagement.R.color.blue)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            context.startActivity(
                CapitalVisionTypeListActivity.getCallingIntent(
                    context,
                    typeName,
                    typeId
                )
            )
        }

    }

}
