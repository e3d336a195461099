/*
 * Shows a question and its answers: the activity holds the toolbar and a nested fragment, and the
 * fragment shows the question header above a paged list of answers. Both use one activity-scoped
 * KnowledgeDetailsViewModel. The fragment asks for details on the first page; the activity watches
 * the same result to set the title and keep a copy for its write-answer, invite and share actions.
 * Both read the "objectId" and "inviteId" intent extras that getCallingIntent writes. EventBus
 * subscribers in both classes keep block, delete, follow, collect and new-answer state in step
 * with other screens.
 */
package com.obrazo.capitalmanagement.ui.knowledge.q_and_a

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import cn.finalteam.rxgalleryfinal.utils.TimeUtils

import com.ctetin.expandabletextviewlibrary.app.StatusType.STATUS_CONTRACT
import com.ctetin.expandabletextviewlibrary.app.StatusType.STATUS_EXPAND
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.AnswerSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.BlockEvent
import com.obrazo.capitalmanagement.assist.bus.OnCollectChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnPublishedDeleteEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.databinding.HeaderQuestionDetailsBinding
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.network.body.CollectBody
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.ui.common.PhotosPreviewActivity
import com.obrazo.capitalmanagement.ui.common.VideoPreviewActivity
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.PublishKnowledgeActivity
import com.obrazo.capitalmanagement.utlis.isAllNull
import com.obrazo.capitalmanagement.viewmodel.knowledge.KnowledgeDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.KnowledgeListViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.custom.CenterSpaceImageSpan
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast

import kotlin.math.roundToInt

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * description: 问答细节
 */
class QuestionDetailsActivity : BaseActivity(R.layout.activity_question_details), View.OnClickListener {
    /**
     * Null unless the caller passed an invitation id; it is only forwarded to
     * PublishKnowledgeActivity when writing an answer.
     */
    private val inviteId by lazy { intent.getStringExtra("inviteId") }

    /**
     * The fragment's sharedViewModel resolves to this same activity-scoped instance, so the
     * activity never calls getDetails itself and only receives what the fragment requests.
     */
    private val questionDetailsViewModel by viewModel<KnowledgeDetailsViewModel>()

    /**
     * Stays null until the first successful details result, so every click handler and subscriber
     * below does nothing before loading finishes.
     */
    private var details: KnowledgeDetailsBean.Vo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        // 邀请
        findViewById<TextView>(R.id.tv_invite).setOnClickListener(this)
        // 写回答
        findViewById<TextView>(R.id.tv_write_answer).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_more).setOnClickListener(this)

        // The fragment's getData issues the details request whose result the observer below
        // receives.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.container, QuestionDetailsFragment())
            .commit()

        // Failed results are ignored here; the fragment observes the same result and shows the
        // error toast.
        questionDetailsViewModel.observe(this) { result ->
            if (result.isOk()) {
                val data = result.data
                details = data?.vo
                findViewById<TextView>(R.id.tv_title).text = details?.title
            }
        }
    }

    /**
     * Back and more act at once; the two write/invite actions are wrapped in ifLogin and also need
     * loaded details.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.ib_more -> showShareDialog()
            // 写回答
            R.id.tv_write_answer -> ifLogin {
                details?.let {
                    startActivity(
                        PublishKnowledgeActivity.getCallingIntent(
                            this,
                            ObjectType.ANSWER,
                            it.title,
                            it.id,
                            inviteId
                        )
                    )
                }
            }
            // 邀请回答
            R.id.tv_invite -> ifLogin {
                details?.let { startActivity(Invitation2AnswerActivity.getCallingIntent(this, it.id)) }
            }
        }
    }

    /**
     * Builds an IM share card from the cached details and opens the share/more dialog; nothing
     * happens before details load.
     */
    private fun showShareDialog() {
        details?.let {
            val message = CustomObjectMessage()
            message.objectType = it.objectType
            message.objectId = it.id
            message.userId = it.userId
            message.username = it.realName
            message.userAvatar = it.headImage
            message.companyName = it.companyName
            // For a question with 3 answers the subtitle reads "已有3个回答".
            message.subTitle = "已有${it.answerCount}个回答"
            message.description = it.title
            message.mediaType = it.fileType ?: 0
            message.mediaCount = it.attachmentUrls?.size ?: 0
            // A null list fails this check and goes to the else branch, so only an empty non-null
            // list forces mediaType to 0; mediaCount is 0 in both cases.
            if (it.attachmentUrls?.isEmpty() == true) {
                message.mediaType = 0
            } else {
                // The cover URL depends on fileType: 2 takes the first photo, 1 the video cover, 3
                // the attachment keys; any other value leaves mediaUrl unset.
                when (it.fileType) {
                    2 -> message.mediaUrl = it.attachmentUrls?.get(0)
                    1 -> message.mediaUrl = it.videoImageUrl
                    3 -> message.mediaUrl = it.attachmentKeys
                }
            }
            // isBlocked is read at open time, which is why onBlock keeps it current.
            val dialog = ShareAndMoreOperatingDialog
                .newInstance(it.id, it.objectType, it.userId, isBlocked = it.isBlocked)
                .setMessage(message)
            dialog.show(supportFragmentManager, "share")
        }
    }

    /**
     * Only updates the cached flag for this question's author; a null state leaves it unchanged,
     * and the next share dialog picks up the new value.
     */
    @Subscribe
    fun onBlock(event: BlockEvent) {
        if (details?.userId == event.userId) {
            event.state?.let { details?.isBlocked = it }
        }
    }

    /**
     * Closes the screen when this exact question is deleted elsewhere; id and objectType must both
     * match, and a null id never matches.
     */
    @Subscribe
    fun onDelete(event: OnPublishedDeleteEvent) {
        if (details?.id != null && details?.id == event.objectId && details?.objectType == event.objectType) {
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context, questionId: String, inviteId: String? = null): Intent {
            val intent = Intent(context, QuestionDetailsActivity::class.java)
            intent.putExtra("objectId", questionId)
            intent.putExtra("inviteId", inviteId)
            return intent
        }
    }

    /**
     * Header plus answer list; paging, the adapter, the empty view and the collect/follow view
     * models come from BasePublishedListFragment.
     */
    class QuestionDetailsFragment : BasePublishedListFragment(), View.OnClickListener {
        /**
         * 是否已经展开
         */
        private var isExpand = false

        /**
         * 文字内容是否可以展开
         */
        private var contentTextCanExpand = false

        /**
         * 是否有附件
         */
        private var hasAnnex = false

        private val answerViewModel by viewModel<KnowledgeListViewModel>()

        private val questionDetailsViewModel by sharedViewModel<KnowledgeDetailsViewModel>()

        /**
         * Inflated against recyclerView with attach false so header layout params resolve. It must
         * not be touched before the base class has set up recyclerView; initView first uses it
         * after super.initView.
         */
        private val headerBinding: HeaderQuestionDetailsBinding by lazy {
            DataBindingUtil.inflate(
                LayoutInflater.from(requireContext()),
                R.layout.header_question_details,
                recyclerView as ViewGroup, false
            )
        }

        /**
         * Fragment's own copy, set only in initHeader and mutated by the follow/collect
         * subscribers.
         */
        private var details: KnowledgeDetailsBean.Vo? = null

        override var hideAnswerTitle = true

        override var emptyLayoutId = R.layout.empty_placeholder_question_details

        override fun initView(view: View) {
            super.initView(view)

            // The empty-placeholder button is handled as btn_empty_action in onClick.
            emptyButton.setOnClickListener(this)

            adapter.addHeaderView(headerBinding.root)

            // handleResult feeds each page of answers into the inherited list and paging state.
            answerViewModel.observe(this) { result ->
                handleResult(result)
            }

            // Unlike the activity, the fragment toasts failures; a successful result with null vo
            // leaves the header untouched.
            questionDetailsViewModel.observe(this) { result ->
                if (result.isOk()) {
                    val data = result.data
                    initHeader(data?.vo)
                } else {
                    showToast(result.msg)
                }
            }
        }

        /**
         * Details are refetched only when loading page 1 (first load or refresh); answers load for
         * every page. A missing extra is sent as an empty id.
         */
        override fun getData() {
            // 获取相关知识详情，只在第一页访问
            if (pageIndex == 1) {
                questionDetailsViewModel.getDetails(
                    ObjectIdBody(
                        activity?.intent?.getStringExtra("objectId") ?: "",
                        ObjectType.QUESTION
                    )
                )
            }

            answerViewModel.getAnswers(activity?.intent?.getStringExtra("objectId") ?: "", pageIndex)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                // 作者头像
                R.id.sdv_avatar,
                // 作者名
                R.id.tv_username -> {
                    details?.let {
                        startActivity(
                            UserCenterActivity.getCallingIntent(
                                requireContext(),
                                it.userId
                            )
                        )
                    }
                }
                // 添加关注
                R.id.tv_follow -> follow()
                R.id.tv_collect_question -> collect()
                // Same as the activity's write-answer action, reading inviteId straight from the
                // host intent.
                R.id.btn_empty_action -> details?.let {
                    PublishKnowledgeActivity.start(
                        requireContext(),
                        ObjectType.ANSWER,
                        it.title,
                        it.id,
                        activity?.intent?.getStringExtra("inviteId")
                    )
                }
                R.id.sdv_cover -> details?.let {
                    startActivity(
                        VideoPreviewActivity.getCallingIntent(
                            requireContext(),
                            it.videoImageUrl,
                            it.attachmentKeys,
                            it.videoUrl
                        )
                    )
                }
            }
        }

        /**
         * Toggles collection by sending 2 when already collected (isCollect == 1) and 1 otherwise.
         * The header is not updated here; it changes when OnCollectChangedEvent arrives.
         */
        @IfLogin
        private fun collect() {
            details?.let { data ->
                collectViewModel.collect(
                    CollectBody(
                        App.userId,
                        data.userId,
                        data.id,
                        data.objectType,
                        if (data.isCollect == 1) 2 else 1
                    )
                )
            }
        }

        /**
         * Same toggle rule as collect; the button updates only through onFollowQuestioner.
         */
        @IfLogin
        private fun follow() {
            details?.let { data ->
                followViewModel.follow(data.userId, if (data.isFocused == 1) 2 else 1)
            }
        }

        /**
         * 初始化头部布局
         */
        private fun initHeader(data: KnowledgeDetailsBean.Vo?) {
            // A null payload leaves the header and cached details as they were.
            data ?: return
            this.details = data
            // 标题，前面加空格给问题图标留出位置
            val s = SpannableString(" " + data.title)
            ContextCompat.getDrawable(requireContext(), R.mipmap.ic_question_title)?.let {
                // 将Drawable封装成span并将其与空格字符位置关联
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                s.setSpan(
                    CenterSpaceImageSpan(
                        it, 0,
                        dp2Px(requireContext(), 5f)
                    ), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            headerBinding.tvTitle.text = s

            // 作者信息
            headerBinding.sdvAvatar.setImageURI(data.headImage)
            headerBinding.sdvAvatar.setOnClickListener(this)
            headerBinding.tvUsername.text = data.realName
            headerBinding.tvUsername.setOnClickListener(this)
            // 认证
            headerBinding.ivCertificated.visibility =
                if (data.isIdentificationAudit == 1 && data.isCompanyAudit == 1) View.VISIBLE else View.GONE
            // 会员
            headerBinding.ivVip.visibility = if (data.isMembership == 1) View.VISIBLE else View.GONE
            headerBinding.ivExpert.visibility = if (data.isExpert == 1) View.VISIBLE else View.GONE
            // 关注提问者（如果不是自己的话）
            headerBinding.tvFollow.visibility = if (data.userId == App.userId) View.GONE else View.VISIBLE
            headerBinding.tvFollow.isSelected = data.isFocused == 1
            headerBinding.tvFollow.text =
                if (data.isFocused == 1) getString(R.string.followed) else getString(R.string.add_follow)
            headerBinding.tvFollow.setOnClickListener(this)

            // 简介内容
            headerBinding.tvContent.visibility = if (isEmpty(data.description)) View.GONE else View.VISIBLE
            headerBinding.tvContent.setContent(data.description)
            // Blank expand text keeps the content view from showing its own toggle; tvExpand
            // drives expanding instead.
            headerBinding.tvContent.setExpandString("")
            // 文字内容可展开或有附件时显示展开按钮
            headerBinding.tvContent.setOnGetLineCountListener { _, isCanExpand ->
                contentTextCanExpand = isCanExpand
                headerBinding.tvExpand.visibility = if (!isCanExpand && !hasAnnex) View.GONE else View.VISIBLE
            }
            // 点击文字内容
            headerBinding.tvContent.setExpandOrContractClickListener(
                { status -> if (status == STATUS_CONTRACT) headerBinding.tvContent.currStatus = STATUS_EXPAND },
                false
            )
            // 展开折叠按钮
            hasAnnex = !isAllNull(
                data.videoImageUrl,
                data.videoDuration,
                data.attachmentKeys,
                data.attachmentUrls
            )
            headerBinding.tvExpand.visibility = if (hasAnnex) View.VISIBLE else View.GONE

            // 图片
            headerBinding.gvPhotos.visibility = if (data.fileType == 2) View.VISIBLE else View.GONE
            if (hasAnnex && data.fileType == 2) {
                // More than 2 photos gives 3 columns; otherwise 2. For example, 4 photos → 3
                // columns and 2 photos → 2.
                headerBinding.gvPhotos.setNumColumns(if ((data.attachmentUrls?.size ?: 0) > 2) 3 else 2)
                headerBinding.gvPhotos.setAdapter(AnswerPhotosAdapter(requireContext(), data.attachmentUrls?.toMutableList() ?: mutableListOf()))
                headerBinding.gvPhotos.setOnItemClickListener { _, _, position, _ ->
                    startActivity(
                        PhotosPreviewActivity.getCallingIntent(
                            requireContext(),
                            data.attachmentUrls as ArrayList<String?>,
                            position
                        )
                    )
                }
            }
            // 视频
            headerBinding.sdvCover.visibility = if (data.fileType == 1) View.VISIBLE else View.GONE
            headerBinding.ivPlayIcon.visibility = if (data.fileType == 1) View.VISIBLE else View.GONE
            headerBinding.tvPlayCount.visibility = if (data.fileType == 1) View.VISIBLE else View.GONE
            headerBinding.tvDuration.visibility = if (data.fileType == 1) View.VISIBLE else View.GONE
            // Visibility above depends only on fileType, but content and the cover click are bound
            // only when attachments exist.
            if (hasAnnex && data.fileType == 1) {
                headerBinding.sdvCover.setImageURI(data.videoImageUrl)
                headerBinding.tvPlayCount.text = data.videoPlayCount
                // Duration is rounded to whole seconds before formatting, e.g. 61.6 → 62; null
                // becomes 0.
                headerBinding.tvDuration.text = TimeUtils.secToTime(data.videoDuration?.roundToInt() ?: 0)
                headerBinding.sdvCover.setOnClickListener(this)
            }
            // 展开按钮
            headerBinding.tvExpand.setOnClickListener {
                val expand = isExpand
                if (!expand) {
                    if (contentTextCanExpand) {
                        headerBinding.tvContent.currStatus = STATUS_EXPAND
                    }
                    if (hasAnnex) {
                        headerBinding.elAnnex.expand(true)
                    }
                    headerBinding.tvExpand.text = "收起"
                } else {
                    if (contentTextCanExpand) {
                        headerBinding.tvContent.currStatus = STATUS_CONTRACT
                    }
                    if (hasAnnex) {
                        headerBinding.elAnnex.collapse(true)
                    }
                    this.let { headerBinding.tvExpand.text = "展开" }
                }
                isExpand = !expand
            }

            // 回答数量
            headerBinding.tvAnswerCount.text = if (isEmpty(data.answerCount) || data.answerCount == "0") {
                "还没有人回答"
            } else {
                "有${data.answerCount}个回答"
            }
            // 阅读数量
            headerBinding.tvViewCount.text = "阅读 ${data.viewCount}"
            // 收藏
            headerBinding.tvCollectQuestion.isSelected = data.isCollect == 1
            headerBinding.tvCollectQuestion.setText(if (data.isCollect == 1) R.string.collected else R.string.collect_question)
            headerBinding.tvCollectQuestion.setOnClickListener(this)
        }

        /**
         * Updates the follow button when this author's follow state changes anywhere; a null
         * isFollow counts as followed (1).
         */
        @Subscribe
        fun onFollowQuestioner(event: OnFollowedChangedEvent) {
            val isSameUser = event.userId != null && event.userId == details?.userId
            if (isSameUser) {
                details?.isFocused = event.isFollow ?: 1
                headerBinding.tvFollow.isSelected = details?.isFocused == 1
                headerBinding.tvFollow.text =
                    if (details?.isFocused == 1) getString(R.string.followed) else getString(R.string.add_follow)
            }
        }

        /**
         * Ignores events for other objects, a question without an id, or a null isCollect; only
         * then is the cached flag and the button updated.
         */
        @Subscribe
        fun onCollectQuestion(event: OnCollectChangedEvent) {
            if (details?.objectType != event.objectType) {
                return
            }
            if (details?.id == null || details?.id != event.objectId) {
                return
            }
            // 更新收藏状态
            event.isCollect ?: return
            details?.isCollect = event.isCollect
            headerBinding.tvCollectQuestion.isSelected = details?.isCollect == 1
            headerBinding.tvCollectQuestion.setText(if (details?.isCollect == 1) R.string.collected else R.string.collect_question)
        }

        /**
         * Reacts only to answers on this loaded question. It clears the empty-placeholder
         * background and reloads through refresh.
         */
        @Subscribe
        fun onAnswer(event: AnswerSuccessEvent) {
            val detailQuestionId = details?.id ?: return
            if (detailQuestionId != event.questionId) return
            // 删除空数据占位控件的背景
            recyclerView.setBackgroundResource(0)
            refresh()
        }
    }
}
