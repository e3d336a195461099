/*
 * Shows the detail header of a knowledge item, either an answer or a viewpoint, above the comment
 * list it inherits, and routes the header's taps to user pages, media previews, follow and
 * tipping. getData asks the shared details view model for the item. Its observer stores the item,
 * publisher id and tip info, fills the header through initHeader, and only then loads the
 * comments. Follow and goods-list results come back through their own observers. The event-bus
 * subscribers keep the follow state, tip count and content in step with changes posted from
 * elsewhere. contentBinding is assigned in initView only for ANSWER and VIEWPOINT, so everything
 * that reads it assumes one of those two types.
 */
package com.obrazo.capitalmanagement.ui.knowledge.common

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import cn.finalteam.rxgalleryfinal.utils.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.GoodsType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnModifyPublishedContextEvent
import com.obrazo.capitalmanagement.assist.bus.PaySuccessEvent
import com.obrazo.capitalmanagement.assist.bus.Scroll2CommentAreaEvent
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.common.ext.setCompanyAndPosition
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.databinding.CommonKnowledgeDetailsContentBinding
import com.obrazo.capitalmanagement.databinding.HeaderAnswerDetailsBinding
import com.obrazo.capitalmanagement.databinding.HeaderCaseDetailsBinding
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.network.model.CommentBean
import com.obrazo.capitalmanagement.network.model.GoodBean
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean.UserInfo
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean.Vo
import com.obrazo.capitalmanagement.ui.common.PhotosPreviewActivity
import com.obrazo.capitalmanagement.ui.common.VideoPreviewActivity
import com.obrazo.capitalmanagement.ui.common.comment.CommentListFragment
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.AnswerPhotosAdapter
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.QuestionDetailsActivity
import com.obrazo.capitalmanagement.utlis.isAllNull
import com.obrazo.capitalmanagement.utlis.openDocFile
import com.obrazo.capitalmanagement.viewmodel.common.GoodsListViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.KnowledgeDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.custom.CenterSpaceImageSpan
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import com.zhy.adapter.abslistview.ViewHolder
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class KnowledgeDetailsFragment : CommentListFragment(), View.OnClickListener {

    companion object {
        fun newInstance(objectId: String, objectType: Int): CommentListFragment {
            val bundle = Bundle()
            bundle.putString("objectId", objectId)
            bundle.putInt("type", objectType)
            val fragment = KnowledgeDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the activity and this fragment
     * observe the same details result.
     */
    private val detailsViewModel by sharedViewModel<KnowledgeDetailsViewModel>()

    private val followViewModel by viewModel<FollowViewModel>()

    /**
     * Internal, so code elsewhere in the module can use this fragment's goods list loader.
     */
    internal val goodsListViewModel by viewModel<GoodsListViewModel>()

    /**
     * Inflated on first use with recyclerView as the layout parent but not attached (false);
     * initView attaches the root as an adapter header.
     */
    private val answerHeaderBinding by lazy {
        DataBindingUtil.inflate<HeaderAnswerDetailsBinding>(
            LayoutInflater.from(requireContext()),
            R.layout.header_answer_details, recyclerView, false
        )
    }

    private val caseHeaderBinding by lazy {
        DataBindingUtil.inflate<HeaderCaseDetailsBinding>(
            LayoutInflater.from(requireContext()),
            R.layout.header_case_details, recyclerView, false
        )
    }

    /**
     * Feeds the avatar grid of users who tipped. Each cell loads that user's headImage into the
     * circle photo view.
     */
    private val praiseUserAdapter by lazy {
        object : BaseListAdapter<UserInfo>(
            requireContext(),
            R.layout.item_circle_photo
        ) {

            override fun getCount(): Int {
                // Caps the grid at ten cells: 14 tippers show 10 avatars, 3 tippers show 3.
                return if (super.getCount() <= 10) super.getCount() else 10
            }

            override fun convert(holder: ViewHolder?, item: UserInfo?, position: Int) {
                holder?.getView<SimpleDraweeView>(R.id.sdv_avatar)?.setImageURI(item?.headImage)
            }
        }
    }

    /**
     * Points at the content section of whichever header initView chose, so initHeader can fill
     * shared fields without branching.
     */
    private lateinit var contentBinding: CommonKnowledgeDetailsContentBinding

    /**
     * Stays null until a details load succeeds. Click handlers and subscribers check it first, so
     * taps before loading do nothing.
     */
    internal var details: Vo? = null

    /**
     * Cache of tip amount options. Null means not fetched yet, so the first tip tap loads it and
     * later taps reuse it.
     */
    internal var praiseAmountList: List<GoodBean>? = null

    private var rewardUserInfo: KnowledgeDetailsBean.RewardUserInfo? = null

    /**
     * Set in initHeader from isAllNull over the attachment keys and URLs. It gates every
     * attachment view.
     */
    private var hasAnnex = false

    override fun initView(view: View) {
        super.initView(view)
        // The when has no else branch: any other object type adds no header and leaves
        // contentBinding unassigned.
        when (objectType) {
            ObjectType.ANSWER -> {
                contentBinding = answerHeaderBinding.content
                (getAdapter() as BaseQuickAdapter<CommentBean, BaseViewHolder>).addHeaderView(
                    answerHeaderBinding.root
                )
            }
            ObjectType.VIEWPOINT -> {
                contentBinding = caseHeaderBinding.content
                (getAdapter() as BaseQuickAdapter<CommentBean, BaseViewHolder>).addHeaderView(
                    caseHeaderBinding.root
                )
            }
        }
        // Order matters here: details and publisherUserId are set before initHeader reads them,
        // and the comment list is requested only after the header is filled.
        detailsViewModel.observe(this) {
            if (it.isOk) {
                val bean = it.data
                details = bean?.vo
                publisherUserId = details?.userId
                rewardUserInfo = bean?.rewardUserInfo
                initHeader(details)
                getCommentList()
            } else {
                // On failure the list's loading is ended with true and the server message is
                // shown; the header stays unfilled.
                loadComplete(true)
                showToast(it.msg)
            }
        }
        // A follow result is broadcast instead of applied directly. The header's follow button
        // changes in onFollow when the event reaches this fragment's subscriber.
        followViewModel.observe(this) {
            if (it.isOk) {
                val bean = it.data
                Bus.post(
                    OnFollowedChangedEvent(
                        bean?.userId,
                        bean?.status
                    )
                )
            } else {
                showToast(it.msg)
            }
        }
        goodsListViewModel.observe(this) {
            // Pairs with the showLoading call made before the goods list request in the tip click
            // handler.
            dismissLoading()
            if (it.isOk) {
                // Caching the list here lets later tip taps open the dialog with no new request.
                praiseAmountList = it.data
                showPraiseDialog()
            } else {
                showToast(it.msg)
            }
        }
    }

    override fun getData() {
        // objectId!! throws if the fragment was created without an id argument.
        detailsViewModel.getDetails(
            ObjectIdBody(
                objectId!!,
                objectType
            )
        )
    }

    private fun initHeader(data: Vo?) {
        // A null item leaves the header exactly as it was.
        if (data == null) return
        when (objectType) {
            ObjectType.VIEWPOINT -> {
                caseHeaderBinding.tvTitle.text = data.title
                contentBinding.tvContent.text = data.description
                // Viewpoint subtitle priority: recommend text first, then a domain label, then
                // company and position.
                if (isEmpty(data.recommend)) {
                    if (isEmpty(data.domain)) {
                        contentBinding.tvExpertField.setCompanyAndPosition(
                            data.positionName,
                            data.companyName
                        )
                    } else {
                        contentBinding.tvExpertField.text = "擅长领域：${data.domain}"
                    }
                } else {
                    contentBinding.tvExpertField.text = data.recommend
                }
            }
            ObjectType.ANSWER -> {
                // The leading space is a placeholder that the image span over index 0 to 1 covers.
                // For title "X" the text becomes " X" and the question icon replaces index 0.
                val sb = SpannableString(" ${data.title}")
                var drawable = ContextCompat.getDrawable(
                    requireContext(),
                    R.mipmap.ic_question_title
                )
                // Bounds must be set for the span to draw. The drawable's minimum size is used,
                // with a 5dp right margin added by the span.
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                drawable?.let {
                    val imageSpan =
                        CenterSpaceImageSpan(it, marginRight = requireContext().dp2Px(5.0f))
                    sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                answerHeaderBinding.tvTitle.text = sb
                // Hidden when the answer count is empty or "0". The text is still written, so a
                // later visible state needs no extra step.
                answerHeaderBinding.tvAnswerCount.visibility =
                    if (isEmpty(data.answerCount) || "0" == data.answerCount) View.GONE else View.VISIBLE
                answerHeaderBinding.tvAnswerCount.text = "该提问下共有${data.answerCount}个回答"
                answerHeaderBinding.tvTitle.setOnClickListener(this)
                answerHeaderBinding.tvAnswerCount.setOnClickListener(this)
                contentBinding.tvContent.text = data.answer
                if (isEmpty(data.domain)) {
                    contentBinding.tvExpertField.setCompanyAndPosition(
                        data.positionName,
                        data.companyName
                    )
                } else {
                    contentBinding.tvExpertField.text = "擅长领域：${data.domain}"
                }
            }
        }
        contentBinding.sdvAvatar.setImageURI(data.headImage)
        contentBinding.sdvAvatar.setOnClickListener(this)
        contentBinding.tvUsername.text = data.realName
        contentBinding.tvUsername.setOnClickListener(this)
        // The certification badge needs both identity and company audit flags equal to 1.
        contentBinding.ivCertification.visibility =
            if (data.isIdentificationAudit == 1 && data.isCompanyAudit == 1) View.VISIBLE else View.GONE
        contentBinding.ivVip.visibility =
            if (data.isMembership == 1) View.VISIBLE else View.GONE
        contentBinding.ivExpert.visibility =
            if (data.isExpert == 1) View.VISIBLE else View.GONE
        // The follow button is hidden on the viewer's own content.
        contentBinding.tvFollow.visibility =
            if (data.userId == App.userId) View.GONE else View.VISIBLE
        contentBinding.tvFollow.isSelected = data.isFocused == 1
        contentBinding.tvFollow.text =
            getString(if (data.isFocused == 1) R.string.followed else R.string.add_follow)
        contentBinding.tvFollow.setOnClickListener(this)
        // fileType chooses how attachments appear: 2 gives a photo grid, 1 a video cover, 3 a file
        // row, and any other value shows none of them.
        hasAnnex = !isAllNull(data.attachmentKeys, data.attachmentUrls)
        contentBinding.gvPhotos.visibility =
            if (hasAnnex && data.fileType == 2) View.VISIBLE else View.GONE
        if (hasAnnex && data.fileType == 2) {
            contentBinding.gvPhotos.numColumns =
                if (data.attachmentUrls?.size ?: 0 > 2) 3 else 2
            contentBinding.gvPhotos.adapter =
                AnswerPhotosAdapter(requireContext(), data.attachmentUrls?.toMutableList() ?: ArrayList())
            // The preview opens at the tapped grid index over the full URL list, cast to ArrayList
            // for the intent.
            contentBinding.gvPhotos.setOnItemClickListener { parent, view, position, id ->
                val intent = PhotosPreviewActivity.getCallingIntent(
                    requireContext(),
                    data.attachmentUrls as ArrayList<String?>, position
                )
                startActivity(intent)
            }
        }
        contentBinding.sdvCover.visibility =
            if (hasAnnex && data.fileType == 1) View.VISIBLE else View.GONE
        contentBinding.ivPlayIcon.visibility =
            if (hasAnnex && data.fileType == 1) View.VISIBLE else View.GONE
        contentBinding.tvPlayCount.visibility =
            if (hasAnnex && data.fileType == 1) View.VISIBLE else View.GONE
        contentBinding.tvDuration.visibility =
            if (hasAnnex && data.fileType == 1) View.VISIBLE else View.GONE
        if (hasAnnex && data.fileType == 1) {
            contentBinding.sdvCover.setImageURI(data.videoImageUrl)
            contentBinding.tvPlayCount.text = data.videoPlayCount
            // videoDuration is rounded to whole seconds before formatting; null becomes 0.
            contentBinding.tvDuration.text = TimeUtils.secToTime(
                data.videoDuration?.roundToInt() ?: 0
            )
            contentBinding.sdvCover.setOnClickListener(this)
        }
        contentBinding.rlFile.visibility =
            if (hasAnnex && data.fileType == 3) View.VISIBLE else View.GONE
        if (hasAnnex && data.fileType == 3) {
            // The icon type is the extension after the last dot of the first comma-separated key,
            // so "a.pdf,b.doc" gives "pdf". A name with no dot yields the whole name, because
            // lastIndexOf returns -1 and the substring starts at 0.
            val name = data.attachmentKeys?.split(",")?.get(0)
            val type = name?.substring(name.lastIndexOf(".") + 1)
            contentBinding.ivFileIcon.setFileIcon(type)
            // The shown name comes from attachmentNames, not from the key used for the icon.
            contentBinding.tvFileName.text = data.attachmentNames?.get(0)
            contentBinding.rlFile.setOnClickListener(this)
        }
        contentBinding.tvPublishDate.text = "发布于${data.createTime}"
        contentBinding.tvViewCount.text = "阅读 ${data.viewCount}"
        contentBinding.tvPraise.visibility =
            if (data.allowTip == 1) View.VISIBLE else View.GONE
        contentBinding.tvPraise.setOnClickListener(this)
        // The tipper row appears only when totalRewards is neither empty nor "0". onPaySuccess can
        // also show it later.
        if (!isEmpty(rewardUserInfo?.totalRewards) && "0" != rewardUserInfo?.totalRewards) {
            showPraiseUserLayout()
        }
    }

    /**
     * Reveals the tip row and binds the avatars. A tap opens the user page for that index of
     * userInfos, which fits because the grid shows at most the first ten.
     */
    private fun showPraiseUserLayout() {
        contentBinding.tvPraiseCount.visibility = View.VISIBLE
        contentBinding.gvAvatars.visibility = View.VISIBLE
        contentBinding.leftDivider.visibility = View.VISIBLE
        contentBinding.rightDivider.visibility = View.VISIBLE
        contentBinding.grayDot.visibility = View.VISIBLE
        contentBinding.tvPraiseCount.text = "共赞赏${rewardUserInfo?.totalRewards}次"
        praiseUserAdapter.setItems(rewardUserInfo?.userInfos)
        contentBinding.gvAvatars.adapter = praiseUserAdapter
        contentBinding.gvAvatars.setOnItemClickListener { _, _, position, _ ->
            val intent = UserCenterActivity.getCallingIntent(
                requireContext(),
                rewardUserInfo!!.userInfos!![position].userId
            )
            startActivity(intent)
        }
    }

    /**
     * Both header layouts share this handler. The title and answer count get listeners only in the
     * answer branch of initHeader.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_title, R.id.tv_answer_count -> {
                details?.consultationId?.let {
                    val intent = QuestionDetailsActivity.getCallingIntent(requireContext(), it)
                    startActivity(intent)
                }
            }
            R.id.tv_username, R.id.sdv_avatar -> {
                details?.let {
                    val intent = UserCenterActivity.getCallingIntent(requireContext(), it.userId)
                    startActivity(intent)
                }
            }
            R.id.tv_follow -> follow()
            R.id.sdv_cover -> {
                details?.let {
                    val intent = VideoPreviewActivity.getCallingIntent(
                        requireContext(),
                        it.videoImageUrl,
                        it.attachmentKeys,
                        it.videoUrl
                    )
                    startActivity(intent)
                }
            }
            R.id.rl_file -> openFile()
            // Runs only after the ifLogin check. Self-tipping is refused; otherwise the first tap
            // fetches amounts and the goods observer opens the dialog.
            R.id.tv_praise -> ifLogin() {
                if (App.userId == details?.userId) {
                    showToast("不能给自己赞赏哦")
                    return@ifLogin
                }
                if (praiseAmountList == null) {
                    showLoading()
                    goodsListViewModel.getGoodsList(GoodsType.PRAISE)
                } else {
                    showPraiseDialog()
                }
            }
        }
    }

    /**
     * Does nothing before details load. It passes the item id, type, publisher name and avatar,
     * plus the cached amounts, to the dialog.
     */
    internal fun showPraiseDialog() {
        details?.apply {
            val dialog = PraiseDialog.newInstance(
                id, objectType, realName, headImage,
                praiseAmountList as ArrayList<GoodBean>
            )
            dialog.show(childFragmentManager, "PRAISE")
        }
    }

    /**
     * 打开文档文件
     */
    private fun openFile() {
        // Passes only the first attachment's name, URL and size, together with goodsPrice and the
        // type, so openDocFile can decide how to open or pay.
        details?.apply {
            openDocFile(
                requireContext(), attachmentNames?.get(0),
                attachmentUrls?.get(0), attachmentSizes?.get(0), childFragmentManager, goodsPrice, objectType
            )
        }
    }

    @IfLogin
    private fun follow() {
        details?.apply {
            // Toggles the follow state: when isFocused is 1 it sends 2, otherwise 1.
            followViewModel.follow(userId, if (isFocused == 1) 2 else 1)
        }
    }

    //*******************************event bus start*******************************
    @Subscribe
    fun onFollow(event: OnFollowedChangedEvent) {
        // Reacts only to events about this publisher. A null isFollow is stored as 1, which shows
        // as followed.
        if (event.userId != null && event.userId == details?.userId) {
            details?.isFocused = event.isFollow ?: 1
            contentBinding.tvFollow.isSelected = details?.isFocused == 1
            contentBinding.tvFollow.text = getString(
                if (details?.isFocused == 1) R.string.followed else R.string.add_follow
            )
        }
    }

    @Subscribe
    fun scroll2CommentArea(event: Scroll2CommentAreaEvent) {
        // Scrolls only when both id and type match the loaded item. Position headerLayoutCount is
        // the first comment row, placed at the top with zero offset.
        if (event.objectId != null && event.objectId == details?.id && event.objectType != null && event.objectType == details?.objectType) {
            (recyclerView.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
                getAdapter().headerLayoutCount, 0
            )
        }
    }

    @Subscribe
    fun onPaySuccess(event: PaySuccessEvent) {
        // A matching payment adds the current user as a tipper locally, without reloading the
        // details.
        if (event.objectId == details?.id && event.objectType != null && event.objectType == details?.objectType) {
            val user = KnowledgeDetailsBean.UserInfo(
                App.userAvatar,
                App.userName,
                App.userId
            )
            if (rewardUserInfo == null) {
                // With no tip info yet, a count of "1" is created holding just this user.
                rewardUserInfo = KnowledgeDetailsBean.RewardUserInfo("1", mutableListOf(user))
            } else {
                rewardUserInfo!!.apply {
                    // A count with a decimal point stays unchanged. Otherwise "7" becomes "8", and
                    // a non-numeric or null count becomes "1".
                    val newAmount = if (totalRewards?.contains(".") == true) {
                        totalRewards
                    } else {
                        "${(totalRewards?.toLongOrNull() ?: 0) + 1}"
                    }
                    totalRewards = newAmount
                    // The user is inserted at index 0, so the newest tipper is the first avatar in
                    // the grid.
                    if (userInfos == null) userInfos = mutableListOf(user)
                    else (userInfos as MutableList<KnowledgeDetailsBean.UserInfo>?)?.add(0, user)
                }
            }
            // Redraws the tip row and rebinds the adapter with the updated list.
            showPraiseUserLayout()
        }
    }

    @Subscribe
    fun onModify(event: OnModifyPublishedContextEvent) {
        // Refetches details when the edited content matches this id and type. The details observer
        // then rebuilds the header and reloads the comments.
        if (objectType != null && objectType == event.objectType && (objectId != null && objectId == event.objectId)) {
            detailsViewModel.getDetails(
                ObjectIdBody(
                    objectId!!,
                    objectType
                )
            )
        }
    }
    //********************************event bus end********************************
}
