/*
 * Binds a published demand item to its row: the poster's avatar, name and badges, company and
 * position, investment stage, amount and share offered, description, an optional attachment
 * preview, the snapshot, collect and comment counters, and the follow button. It extends
 * PublishedAdapter, passing every constructor argument through unchanged, and adds only the row
 * layout and the per-row binding.
 */
package com.obrazo.capitalmanagement.ui.homepage.adapter

import android.widget.ImageView

import androidx.fragment.app.FragmentManager

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.base.PublishedAdapter
import com.obrazo.capitalmanagement.utlis.isNull
import com.obrazo.capitalmanagement.viewmodel.user.CollectViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel

class DemandAdapter(fragmentManager: FragmentManager,
                    followViewModel: FollowViewModel,
                    collectViewModel: CollectViewModel,
                    thumbUpViewModel: ThumbUpViewModel,
                    isUserCenter: Boolean = false,
                    hideAnswerTitle: Boolean = false,
                    inviteId: String? = null) : PublishedAdapter(fragmentManager, followViewModel, collectViewModel, thumbUpViewModel, isUserCenter, hideAnswerTitle, inviteId) {

    /**
     * Maps item type 25 to the demand row layout.
     */
    override fun initItemType() {
        addItemType(25, R.layout_2.item_invest_demand)
    }

    override fun convert(holder: BaseViewHolder, item: UserPublishedBean) {
        //用户头像
        holder.setImageUrl(R.id.iv_user, item.headImage)
        //用户名称
        holder.setText(R.id.tv_user_name, item.realName)
        //用户认证标识 && 公司认证标识
        holder.setGone(R.id.iv_certificated, !(item.isIdentificationAudit() == 1 && item.isCompanyAudit() == 1))
        //是否是会员
        holder.setGone(R.id.iv_member, item.isMembership() != 1)
        //是否是专家
        holder.setGone(R.id.tv_expert, item.isExpert() != 1)
        //发布日期
        holder.setText(R.id.tv_publish_date, item.createTime)
        //公司名称
        holder.setText(R.id.tv_company_name, item.companyName)
        //职位名称
        holder.setText(R.id.tv_position, item.positionName)
        //投资阶段
        holder.setText(R.id.tv_sub_type, " | ${item.investStage}")
        //金额与出让股比
        holder.setText(R.id.tv_invest_capital, "金额：${item.increaseCapital}万    出让股比：${item.transferStockPercentage}%")
        //描述详情
        holder.setText(R.id.tv_description, item.advantage)
        // The attachment frame is shown only when isNull clears fileType, attachmentUrls and
        // attachmentKeys. Each fileType then shows its own views: 2 hides iv_file and iv_play and
        // shows iv_video and tv_images, while 3 shows only iv_file.
        if (!isNull(item.fileType, item.attachmentUrls, item.attachmentKeys)) {
            holder.setGone(R.id.fl_annex, false)
            holder.setGone(R.id.iv_file, item.fileType != 3)
            holder.setGone(R.id.iv_video, !(item.fileType == 1 || item.fileType == 2))
            holder.setGone(R.id.iv_play, item.fileType != 1)
            holder.setGone(R.id.tv_images, item.fileType != 2)
            when (item.fileType) {
                1 -> holder.setImageUrl(R.id.iv_video, item.videoImageUrl)
                // Image posts show the count as "+N", so three URLs give "+3", and use the first
                // URL as the preview.
                2 -> {
                    //显示图片数量及第一张图片
                    holder.setText(R.id.tv_images, "+${item.attachmentUrls?.size}")
                    holder.setImageUrl(R.id.iv_video, item.attachmentUrls?.get(0))
                }
                3 -> {
                    // Takes the first comma-separated key and keeps what follows its last dot, so
                    // "doc/plan.pdf,x.png" gives "pdf". A key without a dot gives the whole key,
                    // because lastIndexOf returns -1.
                    val ext = item.attachmentKeys?.split(",")?.get(0)?.run { substring(lastIndexOf(".") + 1) }
                    holder.getView<ImageView>(R.id.iv_file).setFileIcon(ext)
                }
            }
        } else {
            // Hiding the frame is needed because a recycled holder may still show an earlier row's
            // attachment.
            holder.setGone(R.id.fl_annex, true)
        }
        //快照
        holder.setText(R.id.tv_from, if (item.snapCount.equals("0")) null else item.snapCount)
        // A count of "0" was bound as null text just above, so the counter shows no number. The
        // selected state follows isSnap() == 1, and the collect counter below uses the same
        // pattern.
        holder.setSelection(R.id.tv_from, item.isSnap() == 1)
        //收藏
        holder.setText(R.id.tv_collect, if (item.collectCount.equals("0")) null else item.collectCount)
        holder.setSelection(R.id.tv_collect, item.isCollect() == 1)
        //评论
        holder.setText(R.id.tv_answer, if (item.commentCount.equals("0")) null else item.commentCount)


        // The button is selected and labelled as followed when isFocused() is 1. It is hidden on
        // the viewer's own posts, where App.userId matches, and whenever isUserCenter is set.
        holder.setSelection(R.id.iv_follow, item.isFocused() == 1)
        holder.setText(R.id.iv_follow, if (item.isFocused() == 1) R.string.followed else R.string.add_follow)
        holder.setGone(R.id.iv_follow, App.userId.equals(item.userId) || isUserCenter)

    }
}
