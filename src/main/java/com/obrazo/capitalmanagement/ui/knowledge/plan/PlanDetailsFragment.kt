/*
 * Shows the details of a plan-type knowledge item as a header placed above an inherited comment
 * list. newInstance stores the object id and the PLAN type in the arguments. The headerView getter
 * inflates the header and sends all its clicks to onClick, and initHeader fills it from a details
 * bean. Click handlers read the inherited details and open a profile, a chat, a video, a file or a
 * payment dialog. Two EventBus subscribers reload the item after a matching payment and update the
 * follow button in place.
 */
package com.obrazo.capitalmanagement.ui.knowledge.plan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil

import cn.finalteam.rxgalleryfinal.utils.TimeUtils

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.GoodsId
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.bus.PaySuccessEvent
import com.obrazo.capitalmanagement.common.ext.setCompanyAndPosition
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.databinding.HeaderPlanDetailsBinding
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.body.GetPayDataBody
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean
import com.obrazo.capitalmanagement.ui.common.VideoPreviewActivity
import com.obrazo.capitalmanagement.ui.common.comment.CommentListFragment
import com.obrazo.capitalmanagement.ui.common.dialog.PaymentDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.BaseKnowledgeDetailsFragment
import com.obrazo.capitalmanagement.utlis.isAllNull
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast

import io.rong.imlib.model.Conversation

import kotlin.math.roundToInt

import org.greenrobot.eventbus.Subscribe

class PlanDetailsFragment : BaseKnowledgeDetailsFragment() {

    companion object {
        /**
         * The return type is the CommentListFragment supertype, so callers only see that type.
         */
        fun newInstance(objectId: String): CommentListFragment = PlanDetailsFragment().apply {
            arguments = Bundle().apply {
                putString("objectId", objectId)
                putInt("type", ObjectType.PLAN)
            }
        }
    }

    /**
     * This is lateinit and is assigned only by the headerView getter. That getter must therefore
     * run before initHeader or onFollow touch the binding, or an
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var headerBinding: HeaderPlanDetailsBinding

    /**
     * This is recomputed by each initHeader call. It decides whether the video block, the file
     * row, the buy button and the amount can appear at all.
     */
    private var hasAnnex = false

    /**
     * This is a getter, so each read inflates a fresh layout and reassigns headerBinding. Later
     * header updates go to whichever binding was inflated last. The layout is inflated with
     * attachToRoot false, so the caller decides where it is added.
     */
    override val headerView: View get() {
        headerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.header_plan_details,
            recyclerView,
            false
        )
        headerBinding.sdvAvatar.setOnClickListener(this)
        headerBinding.tvUsername.setOnClickListener(this)
        headerBinding.tvFollow.setOnClickListener(this)
        headerBinding.tvPrivateChat.setOnClickListener(this)
        headerBinding.sdvCover.setOnClickListener(this)
        headerBinding.rlFile.setOnClickListener(this)
        headerBinding.tvBuy.setOnClickListener(this)
        return headerBinding.root
    }

    /**
     * A null bean leaves the header unchanged and does not throw.
     */
    override fun initHeader(data: KnowledgeDetailsBean.Vo?) {
        if (data == null) return

        headerBinding.run {
            tvTitle.text = data.title
            tvContent.text = data.description
            headerBinding.sdvAvatar.setImageURI(data.headImage)
            headerBinding.tvUsername.text = data.realName
            // The certification badge needs both audit flags to equal 1; either one alone hides
            // it.
            ivCertification.isVisible = data.isIdentificationAudit == 1 && data.isCompanyAudit == 1
            ivVip.isVisible = data.isMembership == 1
            ivExpert.isVisible = data.isExpert == 1
            // The chat and follow buttons are hidden when the author is the logged-in user.
            tvPrivateChat.isVisible = data.userId != App.userId
            tvFollow.isVisible = data.userId != App.userId
            tvFollow.isSelected = data.isFocused == 1
            tvFollow.text =
                getString(if (data.isFocused == 1) R.string.followed else R.string.add_follow)
            // A non-empty domain takes priority over the company and position line.
            if (isEmpty(data.domain))
                headerBinding.tvExpertField.setCompanyAndPosition(data.positionName, data.companyName)
            else
                headerBinding.tvExpertField.text = "擅长领域：${data.domain}"

            // hasAnnex is the negation of isAllNull over the attachment keys and the file type.
            hasAnnex = !isAllNull(data.attachmentKeys, data.fileType)
            // For fileType 1, the cover, play icon, play count and duration are shown together.
            // They are all hidden for any other type or when hasAnnex is false.
            sdvCover.isVisible = hasAnnex && data.fileType == 1
            headerBinding.ivPlayIcon.isVisible = hasAnnex && data.fileType == 1
            tvPlayCount.isVisible = hasAnnex && data.fileType == 1
            tvDuration.isVisible = hasAnnex && data.fileType == 1
            if (hasAnnex && data.fileType == 1) {
                headerBinding.sdvCover.setImageURI(data.videoImageUrl)
                tvPlayCount.text = data.videoPlayCount
                // The duration is rounded to whole seconds, so 65.4 becomes 65. A null duration
                // becomes 0.
                tvDuration.text = TimeUtils.secToTime(data.videoDuration?.roundToInt() ?: 0)
            }
            headerBinding.rlFile.isVisible = hasAnnex && data.fileType == 3
            if (hasAnnex && data.fileType == 3) {
                // Only the first comma-separated key is used, and its text after the last dot
                // becomes the extension. "docs/plan.pdf,b.doc" gives "pdf". A key with no dot is
                // passed whole, because lastIndexOf returns -1 and substring starts at 0.
                ivFileIcon.setFileIcon(data.attachmentKeys?.split(",")?.get(0)?.run {
                    substring(lastIndexOf(".") + 1)
                })
                tvFileName.text = data.attachmentNames?.get(0)
            }
            if (hasAnnex) {
                // INVISIBLE keeps the button's space when there is an attachment. GONE, used in
                // the else branch, removes that space.
                tvBuy.visibility =
                    if (App.userId != data.userId
                        && GoodsId.FREE != data.goodsId
                        && GoodsId.CONSULT != data.goodsId
                        && data.allowAttachments == 2
                    ) View.VISIBLE else View.INVISIBLE
            } else {
                tvBuy.visibility = View.GONE
            }
            tvAmount.isVisible = hasAnnex
            tvAmount.text = data.goodsPriceDescription
            tvPublishDate.text = "发布于${data.createTime}"
            tvViewCount.text = "阅读 ${data.viewCount}"
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sdv_avatar, R.id.tv_username -> {
                details?.let { startActivity(UserCenterActivity.getCallingIntent(requireContext(), it.userId)) }
            }
            R.id.tv_follow -> follow()
            R.id.tv_private_chat -> IMManager.startConversation(
                requireContext(),
                Conversation.ConversationType.PRIVATE,
                details?.userId,
                details?.realName,
                details?.isExpert == 1
            )
            // This requires a non-empty video url when the price is above zero. A null price
            // counts as 0.0, so it is not blocked here.
            R.id.sdv_cover -> {
                // Without a video url, a paid attachment has to be bought first
                if (isEmpty(details?.videoUrl) && (details?.goodsPrice?.toDouble() ?: 0.0) > 0.0) {
                    showToast("该附件需要先购买才可以观看")
                    return
                }
                // When the url is null, nothing happens and no message is shown.
                details?.videoUrl?.let {
                    startActivity(
                        VideoPreviewActivity.getCallingIntent(
                            requireContext(),
                            details!!.videoImageUrl,
                            details!!.attachmentKeys,
                            it
                        )
                    )
                }
            }
            R.id.rl_file -> {
                // This is the same purchase check as the cover, but it tests the attachment url
                // list instead of a video url.
                if (details?.attachmentUrls.isNullOrEmpty() && (details?.goodsPrice?.toDouble() ?: 0.0) > 0.0) {
                    showToast("该附件需要先购买才可以观看")
                    return
                }
                openFile()
            }
            R.id.tv_buy -> buy()
        }
    }

    @IfLogin
    private fun buy() {
        // The pay body is built from the current details, so a null details object passes a null
        // goods id and price.
        PaymentDialog().apply {
            payDataBody = GetPayDataBody(
                objectId,
                objectType,
                details?.goodsId,
                3,
                details?.goodsPrice
            )
        }.show(childFragmentManager, "PAY")
    }

    @Subscribe
    fun onPaySuccess(event: PaySuccessEvent) {
        val id = event.objectId
        val type = event.objectType
        // A null event type never matches. The id and the type must both equal those of the shown
        // item before it is reloaded.
        if (id == details?.id && type != null && type == details?.objectType) {
            refresh()
        }
    }

    @Subscribe
    fun onFollow(event: OnFollowedChangedEvent) {
        if (event.userId != null && event.userId == (details?.userId)) {
            // A null isFollow is treated as 1, which shows the button in its followed state.
            details?.isFocused = event.isFollow ?: 1
            headerBinding.tvFollow.isSelected = details?.isFocused == 1
            headerBinding.tvFollow.text =
                getString(if (details?.isFocused == 1) R.string.followed else R.string.add_follow)
        }
    }
}
