/*
 * Shows a paged list of interaction notices in a RecyclerView and routes taps to the matching
 * detail, profile or publish screens. The type argument from newInstance picks which view-model
 * request getData issues for each page, and the view model's results come back through
 * handleResult. One multi-item adapter binds each row by objectType, and its payload overload
 * repaints only the follow or answer button. Follow toggles go through FollowViewModel, whose
 * observer posts an OnFollowedChangedEvent on the bus that onFollow applies to every matching row.
 * AnswerSuccessEvent updates invitation rows the same way through onAnswer.
 */
package com.obrazo.capitalmanagement.ui.message.interactive_message

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.NotifyItemType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.AnswerSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.InteractiveMessageBean
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.DemandDetailsActivity
import com.obrazo.capitalmanagement.ui.capital_operation.capital.CapitalServiceDetailsActivity
import com.obrazo.capitalmanagement.ui.capital_operation.company.SingleCompanyActivity
import com.obrazo.capitalmanagement.ui.common.comment.SubCommentAdapter
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.homepage.VideoDetailsActivity
import com.obrazo.capitalmanagement.ui.homepage.capitalvision.CapitalVisionDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.CaseDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.CommunicateDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.DiscussDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.PublishKnowledgeActivity
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.AnswerDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.QuestionDetailsActivity
import com.obrazo.capitalmanagement.utlis.isNull
import com.obrazo.capitalmanagement.viewmodel.message.InteractiveMessageViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseMultiItemAdapter
import com.brivilin.ultra.custom.CenterSpaceImageSpan
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import com.brivilin.ultra.utils.sp2px
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class InteractiveMessageFragment : BaseRecyclerViewFragment<InteractiveMessageBean>() {
    private val followViewModel: FollowViewModel by viewModel()
    val viewModel: InteractiveMessageViewModel by viewModel()

    /**
     * Read once from the arguments; a fragment built without arguments falls back to ALL. The
     * value drives getData, the unread-count clearing and the live refresh subscription, and must
     * equal one of the companion constants or getData requests nothing.
     */
    val type: Int by lazy { arguments?.getInt(TYPE) ?: ALL }

    val imageSpan: CenterSpaceImageSpan by lazy {
        var questionDrawable =
            ContextCompat.getDrawable(requireContext(), R.mipmap.ic_question_title)!!
        questionDrawable.setBounds(
            0, 0,
            sp2px(requireContext(), 14f),
            sp2px(requireContext(), 14f)
        )

        CenterSpaceImageSpan(
            questionDrawable,
            marginRight = dp2Px(requireContext(), 5f)
        )
    }

    /**
     * Each objectType constant is registered with a layout; COMMENT and DISCUSS share one layout,
     * so both kinds of row expose the same view ids to convert.
     */
    private val adapter = object :
        BaseMultiItemAdapter<InteractiveMessageBean>() {
        init {
            addItemType(FANS, R.layout.item_notice_follow)
            addItemType(THUMB_UP, R.layout.item_notice_thumb_up)
            addItemType(COMMENT, R.layout.item_notice_comment)
            addItemType(DISCUSS, R.layout.item_notice_comment)
            addItemType(INVITE, R.layout.item_notice_invite)
        }

        // Full bind: the shared header fields (avatar, name, badges) first, then the type-specific
        // action line and body, then the attachment block for comment, like and discuss rows.
        override fun convert(holder: BaseViewHolder, item: InteractiveMessageBean) {
            holder.setImageUrl(R.id.iv_avatar, item.headImage)
            holder.setText(R.id.tv_nickname, item.realName)
            // The certified badge shows only when both audit flags equal 1; identification 1 with
            // company 0, for example, hides it.
            holder.setGone(
                R.id.iv_certified_icon,
                item.isIdentificationAudit != 1 || item.isCompanyAudit != 1
            )
            holder.setGone(R.id.iv_vip_icon, item.isMembership != 1)
            holder.setGone(R.id.iv_expert_icon, item.isExpert != 1)

            // There is no branch for other objectType values, so such rows get only the header
            // fields.
            when (item.objectType) {
                THUMB_UP -> holder.setText(
                    R.id.tv_action,
                    "${item.createTime} | 点赞了你发布的${item.innerObjectTypeString}"
                )
                FANS -> {
                    holder.setText(R.id.tv_action, "${item.createTime} | 关注了你")
                    // Same label and selection rule as the FOLLOW payload path in the other
                    // convert; the two must stay in step or a partial refresh would show a
                    // different state than a full bind.
                    holder.setText(
                        R.id.tv_follow,
                        if (item.isFocused == 1) "互关" else "回关"
                    )
                    holder.setSelection(R.id.tv_follow, item.isFocused == 1)
                }
                COMMENT, DISCUSS -> {
                    val action = StringBuilder()
                    action.append(item.createTime).append(" | ")
                    // DISCUSS rows use one fixed text; COMMENT rows about VISION, COMPANY or
                    // DEMAND use a shorter prefix joined straight to the type name, and all other
                    // inner types use the longer wording.
                    action.append(
                        if (item.objectType == DISCUSS)
                            "交流了你发布的【合投】" else {
                            when (item.innerObjectType) {
                                ObjectType.VISION,
                                ObjectType.COMPANY,
                                ObjectType.DEMAND -> "评论了" + item.innerObjectTypeString
                                else -> "评论了你发布的${item.innerObjectTypeString}"
                            }
                        }
                    )
                    holder.setText(R.id.tv_action, action.toString())
                    val userId = item.repliedUserId
                    val realName = item.repliedUserRealName
                    // Only when both replied-user fields are present does the body become a reply
                    // with a tappable name; otherwise it is plain text, the answer for DISCUSS and
                    // the comment for everything else.
                    if (userId.isEmpty() || realName.isEmpty()) {
                        holder.setText(
                            R.id.tv_comment_context,
                            if (DISCUSS == item.objectType) item.answer else item.comment
                        )
                    } else {
                        val stringBuilder = SpannableStringBuilder("回复 ")
                        // the link covers "@name："
                        val start = stringBuilder.length
                        stringBuilder.append("@$realName")
                        stringBuilder.append("：")
                        // end is taken before the comment is appended, so the comment text lies
                        // outside the link; for a name "Li", start is 3 (after the three-character
                        // prefix) and end is 7.
                        val end = stringBuilder.length
                        stringBuilder.append(item.comment)
                        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start would join the
                        // link while text at end would not.
                        stringBuilder.setSpan(
                            SubCommentAdapter.LinkClickableSpan(context, userId),
                            start,
                            end,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        val commentTv = holder.getView<TextView>(R.id.tv_comment_context)
                        // The transparent highlight hides the pressed background on the link, and
                        // LinkMovementMethod is what lets the ClickableSpan receive taps at all.
                        commentTv.highlightColor = Color.TRANSPARENT
                        commentTv.movementMethod = LinkMovementMethod.getInstance()
                        commentTv.text = stringBuilder
                    }
                }
                INVITE -> {
                    holder.setText(R.id.tv_action, "${item.createTime} | 邀请你交流")
                    holder.getView<TextView>(R.id.tv_question_title).text = item.title

                    holder.setText(
                        R.id.tv_answer_count,
                        "共${item.answerCount}个观点"
                    )
                    holder.setText(
                        R.id.tv_view_count,
                        "${item.viewCount}阅读"
                    )
                    // Same label and selection rule as the ANSWER payload path in the other
                    // convert.
                    holder.setText(
                        R.id.tv_answer,
                        if (item.whetherAnswer == 1) "查看" else "交流"
                    )
                    holder.setSelection(
                        R.id.tv_answer,
                        item.whetherAnswer == 1
                    )
                }
            }


            /** 邀请没有附件 **/
            if ((item.objectType == COMMENT
                        || item.objectType == THUMB_UP
                        || item.objectType == DISCUSS)
            ) {
                // Whatever isNull decides for these three fields, the whole attachment frame is
                // hidden or shown as one, and the inner views are then toggled by fileType.
                if (isNull(item.fileType, item.attachmentUrls, item.attachmentKeys)) {
                    holder.setGone(R.id.fl_annex, true)
                } else {
                    holder.setGone(R.id.fl_annex, false)
                    // fileType 3 shows the file-icon view, 1 shows the cover with the play icon, 2
                    // shows the cover with the count; any other value hides all four inner views
                    // while the frame stays visible.
                    holder.setGone(R.id.iv_snapshot_of_material, item.fileType != 3)
                    holder.setGone(
                        R.id.iv_cover,
                        item.fileType != 1 && item.fileType != 2
                    )
                    holder.setGone(R.id.iv_play, item.fileType != 1)
                    holder.setGone(R.id.tv_img_text_count, item.fileType != 2)
                    when (item.fileType) {
                        3 -> {
                            // Only the first comma-separated key is used, and its extension is the
                            // text after the last dot, so "docs/a.report.pdf" gives "pdf"; a key
                            // with no dot yields the whole key, because lastIndexOf returns -1 and
                            // substring starts at 0.
                            val attachmentKey =
                                item.attachmentKeys!!.split(",").toTypedArray()[0]
                            val fileType =
                                attachmentKey.substring(attachmentKey.lastIndexOf(".") + 1)
                            holder.getView<ImageView>(R.id.iv_snapshot_of_material).setFileIcon(fileType)
                        }
                        1 -> holder.setImageUrl(R.id.iv_cover, item.videoImageUrl)
                        2 -> {
                            // N is the size of the whole attachmentUrls list, and the first URL is
                            // used as the cover; an empty list shows no cover.
                            holder.setText(
                                R.id.tv_img_text_count,
                                "+${item.attachmentUrls!!.size}"
                            )
                            holder.setImageUrl(R.id.iv_cover, item.attachmentUrls!!.firstOrNull())
                        }
                    }
                }
            }
        }

        // Payload bind: the adapter library calls this overload when a change carries payloads, so
        // it updates only the button named by the payload and leaves the rest of the row as it
        // was.
        override fun convert(
            holder: BaseViewHolder,
            item: InteractiveMessageBean,
            payloads: List<Any>
        ) {
            when (item.objectType) {
                // A FOLLOW payload on a row that is not FANS changes nothing here.
                FANS -> if (payloads.contains(NotifyItemType.FOLLOW)) {
                    holder.setText(
                        R.id.tv_follow,
                        if (item.isFocused == 1) "互关" else "回关"
                    )
                    holder.setSelection(R.id.tv_follow, item.isFocused == 1)
                }
            }

            if (item.objectType == INVITE && payloads.contains(NotifyItemType.ANSWER)) {
                holder.setText(
                    R.id.tv_answer,
                    if (item.whetherAnswer == 1) "查看" else "交流"
                )
                holder.setSelection(R.id.tv_answer, item.whetherAnswer == 1)
            }
        }

    }

    /**
     * Gives the base fragment this single adapter instance, so the list it fills is the one bound
     * above.
     */
    override fun getAdapter(): BaseMultiItemAdapter<InteractiveMessageBean> = adapter

    /**
     * super.initView runs before recyclerView is touched, and then the decoration, click routing,
     * both view-model observers and, for the ALL tab only, the live refresh are wired.
     */
    override fun initView(view: View) {
        super.initView(view)
        recyclerView.addItemDecoration(
            RecyclerViewDivider(
                context = requireContext(),
                drawableResId = R.drawable.divider_user_item
            )
        )

        // Row taps route by the notice's own objectType; COMMENT and THUMB_UP then route again by
        // innerObjectType and open the referenced content using innerObjectId.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as InteractiveMessageBean
            when (item.objectType) {
                // comments and likes open the content they refer to
                COMMENT, THUMB_UP -> {
                    // An innerObjectType not listed here makes the tap do nothing.
                    when (item.innerObjectType) {
                        ObjectType.VIEWPOINT -> {
                            startActivity(
                                CaseDetailsActivity.getCallingIntent(
                                    requireContext(),
                                    item.innerObjectId
                                )
                            )
                        }
                        ObjectType.QUESTION -> {
                            startActivity(
                                QuestionDetailsActivity.getCallingIntent(
                                    requireContext(),
                                    item.innerObjectId
                                )
                            )
                        }
                        ObjectType.ANSWER -> {
                            startActivity(
                                AnswerDetailsActivity.getCallingIntent(
                                    requireContext(),
                                    item.innerObjectId
                                )
                            )
                        }
                        ObjectType.COMMUNICATE -> {
                            startActivity(
                                CommunicateDetailsActivity.getCallingIntent(
                                    requireContext(),
                                    item.innerObjectId
                                )
                            )
                        }
                        ObjectType.VISION -> {
                            startActivity(
                                CapitalVisionDetailsActivity.getCallingIntent(
                                    requireContext(),
                                    item.innerObjectId
                                )
                            )
                        }
                        ObjectType.DISCUSS -> {
                            startActivity(
                                DiscussDetailsActivity.getCallingIntent(
                                    requireContext(),
                                    item.innerObjectId
                                )
                            )
                        }
                        // CAPITAL, SERVICE and TAKE_ORDERS open the same screen and also pass
                        // innerObjectType as the extra argument.
                        ObjectType.CAPITAL -> {
                            startActivity(
                                CapitalServiceDetailsActivity.getCallingIntent(
                                    requireContext(),
                                    item.innerObjectId,
                                    item.innerObjectType
                                )
                            )
                        }
                        ObjectType.SERVICE -> {
                            startActivity(
                                CapitalServiceDetailsActivity.getCallingIntent(
                                    requireContext(),
                                    item.innerObjectId,
                                    item.innerObjectType
                                )
                            )
                        }
                        ObjectType.TAKE_ORDERS -> {
                            startActivity(
                                CapitalServiceDetailsActivity.getCallingIntent(
                                    requireContext(),
                                    item.innerObjectId,
                                    item.innerObjectType
                                )
                            )
                        }
                        ObjectType.COMPANY -> {
                            startActivity(
                                SingleCompanyActivity.getCallingIntent(
                                    requireContext(),
                                    item.innerObjectId
                                )
                            )
                        }
                        ObjectType.DEMAND -> {
                            startActivity(
                                DemandDetailsActivity.getCallingIntent(
                                    requireContext(),
                                    item.innerObjectId
                                )
                            )
                        }
                        ObjectType.VIDEO -> {
                            startActivity(
                                VideoDetailsActivity.getCallingIntent(
                                    requireContext(),
                                    item.innerObjectId
                                )
                            )
                        }
                    }
                }
                // DISCUSS and INVITE open the consultation by consultationId rather than
                // innerObjectId, and INVITE also passes the invitation id.
                DISCUSS -> {
                    startActivity(
                        CommunicateDetailsActivity.getCallingIntent(
                            requireContext(),
                            item.consultationId
                        )
                    )
                }
                FANS -> {
                    startActivity(UserCenterActivity.getCallingIntent(requireContext(), item.userId))
                }
                INVITE -> {
                    startActivity(
                        CommunicateDetailsActivity.getCallingIntent(
                            requireContext(),
                            item.consultationId, item.id
                        )
                    )
                }
            }
        }

        // Only views registered here reach the child click listener below, and those clicks
        // replace the row tap for that view.
        adapter.addChildClickViewIds(
            R.id.iv_avatar,
            R.id.tv_nickname,
            R.id.tv_follow,
            R.id.tv_answer
        )
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as InteractiveMessageBean
            when (view.id) {
                R.id.iv_avatar,
                R.id.tv_nickname -> {
                    startActivity(UserCenterActivity.getCallingIntent(requireContext(), item.userId))
                }
                // Sends 2 when the user is already focused and 1 otherwise; the row itself is not
                // changed here but later, when the resulting OnFollowedChangedEvent reaches
                // onFollow.
                R.id.tv_follow -> {
                    followViewModel.follow(
                        item.userId,
                        if (item.isFocused == 1) 2 else 1
                    )
                }
                R.id.tv_answer -> {
                    // Answered invites open the answer by answerId, which onAnswer fills from
                    // AnswerSuccessEvent; unanswered ones open the publish screen with the title,
                    // consultationId and invitation id.
                    if (item.whetherAnswer == 1) {
                        startActivity(
                            DiscussDetailsActivity.getCallingIntent(
                                requireContext(),
                                item.answerId!!
                            )
                        )
                    } else {
                        startActivity(
                            PublishKnowledgeActivity.getCallingIntent(
                                requireContext(),
                                ObjectType.DISCUSS,
                                item.title, item.consultationId, item.id
                            )
                        )
                    }
                }
            }
        }

        // A success is rebroadcast on the bus so that subscribers, onFollow here included, update
        // their rows; a failure only shows the message.
        followViewModel.observe(this) {
            if (it.isOk) {
                Bus.post(OnFollowedChangedEvent(it.data?.userId, it.data?.status))
            } else {
                showToast(it.msg)
            }
        }

        viewModel.observe(this) {
            // The unread count for category 1 is cleared only after the first page of the ALL tab
            // loads successfully; later pages and filtered tabs leave it alone. handleResult still
            // runs for every result, successful or not.
            if (it.isOk && pageIndex == 1 && type == ALL) {
                IMManager.getInstance().clearUnreadCountByType(1)
            }
            handleResult(it)
        }

        if (type == ALL) {
            // Only the ALL tab refreshes, and only for a notification whose first value is 1 and
            // whose second is positive: (1, 3) refreshes, while (1, 0) or (2, 5) do not.
            IMManager.getInstance().customNotification.observeInActivity(activity) {
                if (it.first == 1 && it.second > 0) {
                    refresh()
                }
            }
        }
    }

    /**
     * Each type maps to exactly one paged request using the current pageIndex, and a type outside
     * the companion constants loads nothing.
     */
    override fun getData() {
        when (type) {
            ALL -> viewModel.getAllInteractiveMessage(pageIndex)
            COMMENT -> viewModel.getCommentMessage(pageIndex)
            DISCUSS -> viewModel.getDiscussMessage(pageIndex)
            THUMB_UP -> viewModel.getThumbUpMessage(pageIndex)
            INVITE -> viewModel.getInvitationMessage(pageIndex)
            FANS -> viewModel.getFansMessage(pageIndex)
        }
    }

    /**
     * One user can appear in several notices, so every row by this user is updated and repainted
     * with the FOLLOW payload. headerLayoutCount is added because adapter positions count header
     * views: with one header, data index 2 is position 3. An event whose isFollow is null changes
     * nothing.
     */
    @Subscribe
    fun onFollow(event: OnFollowedChangedEvent) {
        var index = 0
        adapter.data.forEach {
            if (it.userId == event.userId && event.isFollow != null) {
                it.isFocused = event.isFollow
                adapter.notifyItemChanged(index + adapter.headerLayoutCount, NotifyItemType.FOLLOW)
            }
            index++
        }
    }

    @Subscribe
    fun onAnswer(event: AnswerSuccessEvent) {
        var index = 0
        adapter.data.forEach {
            if (it.objectType == INVITE && it.id == event.inviteId) {
                it.whetherAnswer = 1
                it.answerId = event.answerId
                adapter.notifyItemChanged(index + adapter.headerLayoutCount, NotifyItemType.ANSWER)
            }
            index++
        }
    }

    /**
     * Opts this fragment into the base fragment's lazy loading.
     */
    override fun useLazy() = true

    /**
     * The values are compared with item.objectType and also select the tab's request in getData;
     * ALL is only a tab type and has no row layout registered.
     */
    companion object {
        const val ALL = 0
        const val COMMENT = 10
        const val THUMB_UP = 12
        const val INVITE = 13
        const val FANS = 14
        const val DISCUSS = 23
        private const val TYPE = "type"

        /**
         * Stores the type in the arguments Bundle, so the value survives the fragment being
         * re-created by the system.
         */
        fun newInstance(type: Int): InteractiveMessageFragment {
            val args = Bundle()
            args.putInt(TYPE, type)
            val fragment = InteractiveMessageFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
