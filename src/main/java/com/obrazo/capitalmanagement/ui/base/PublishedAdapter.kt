/*
 * Binds a list of published items of many kinds into a multi-type list and handles taps on them,
 * with each item's objectType choosing both its row layout and which binding sections run. A row
 * tap goes to onItemClick, which opens a detail screen for that type. Taps on registered child
 * views go to onItemChildClick, which opens screens, dialogs or chat conversations, or asks the
 * collect, follow and thumb-up view models to send a request. Those requests do not change the
 * item here; when the list is later notified with NotifyItemType payloads, the payload convert
 * redraws only the matching counters and selection states. While needRefreshHistory is true, every
 * item or child click also posts a RefreshSearchHistoryEvent.
 */
package com.obrazo.capitalmanagement.ui.base

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.finalteam.rxgalleryfinal.utils.TimeUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.NotifyItemType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ReportType
import com.obrazo.capitalmanagement.assist.mojito
import com.obrazo.capitalmanagement.assist.bus.RefreshSearchHistoryEvent
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.common.ext.setCompanyAndPosition
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.common.ext.setStockBoardText
import com.obrazo.capitalmanagement.common.ext.setStockColorByNumber
import com.obrazo.capitalmanagement.common.ext.setGoneIfNotNull
import com.obrazo.capitalmanagement.common.ext.setTextIfNotNull
import com.obrazo.capitalmanagement.custom.JZVideoPlayer
import com.obrazo.capitalmanagement.custom.SimpleExpandableTextView
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.im.message.TakeOrderMessage
import com.obrazo.capitalmanagement.network.body.CollectBody
import com.obrazo.capitalmanagement.network.body.CollectCompanyBody
import com.obrazo.capitalmanagement.network.body.ThumbUpBody
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.ai.dialog.AiReportGenerater
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.DemandDetailsActivity
import com.obrazo.capitalmanagement.ui.capital_operation.capital.CapitalServiceDetailsActivity
import com.obrazo.capitalmanagement.ui.capital_operation.company.SingleCompanyActivity
import com.obrazo.capitalmanagement.ui.common.BrowserActivity
import com.obrazo.capitalmanagement.ui.common.CommonDiscussListActivity
import com.obrazo.capitalmanagement.ui.common.PhotosPreviewActivity
import com.obrazo.capitalmanagement.ui.common.StockActivity
import com.obrazo.capitalmanagement.ui.common.VideoPreviewActivity
import com.obrazo.capitalmanagement.ui.common.adapter.TipAdapter
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.discovery.AnalysisStockActivity
import com.obrazo.capitalmanagement.ui.discovery.CompanyNoticeActivity
import com.obrazo.capitalmanagement.ui.discovery.DrivingFactorsActivity
import com.obrazo.capitalmanagement.ui.knowledge.CaseDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.CommunicateDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.DiscussDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.PublishKnowledgeActivity
import com.obrazo.capitalmanagement.ui.knowledge.plan.PlanDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.AnswerDetailsActivity
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.AnswerPhotosAdapter
import com.obrazo.capitalmanagement.ui.knowledge.q_and_a.QuestionDetailsActivity
import com.obrazo.capitalmanagement.ui.m_and_a.MAndAProjectDetailsActivity
import com.obrazo.capitalmanagement.ui.m_and_a.MAndAProjectListActivity
import com.obrazo.capitalmanagement.ui.mine.certification.MyCertificationActivity
import com.obrazo.capitalmanagement.utlis.isAllNull
import com.obrazo.capitalmanagement.utlis.isNull
import com.obrazo.capitalmanagement.utlis.openAnnex
import com.obrazo.capitalmanagement.utlis.showStock
import com.obrazo.capitalmanagement.viewmodel.common.AddVideoPlayCountViewModel
import com.obrazo.capitalmanagement.viewmodel.user.CollectViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.base.adapter.BaseMultiItemAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.custom.CenterSpaceImageSpan
import com.brivilin.ultra.custom.SuperGridView
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import com.willy.ratingbar.BaseRatingBar

import io.rong.imlib.model.Conversation

import kotlin.math.roundToInt

/**
 * fragmentManager is needed for the annex, share and more dialogs and is dereferenced with !!
 * there. The three view models are nullable, and a click that needs a missing one does nothing.
 * isUserCenter hides contact and follow controls and keeps avatar taps from opening a profile.
 * hideAnswerTitle hides the question line on answer rows. inviteId is passed on to the answer
 * detail screen.
 */
open class PublishedAdapter(var fragmentManager: FragmentManager?, val followViewModel: FollowViewModel?, val collectViewModel: CollectViewModel?,
            val thumbUpViewModel: ThumbUpViewModel?, val isUserCenter: Boolean = false, private val hideAnswerTitle: Boolean = false,
            private val inviteId: String? = null) : BaseMultiItemAdapter<UserPublishedBean>() {

    /**
     * Read on every click, after the item or child handler has returned, so a caller can switch it
     * on or off at any time after construction.
     */
    open var needRefreshHistory = false
    var addPlayCountViewModel: AddVideoPlayCountViewModel? = null

    init {
        // initItemType is open and is called from the constructor, so a subclass override runs
        // before that subclass's own properties are initialised and must not depend on them.
        initItemType()
        setOnItemClickListener { _, view, i ->
            onItemClick(view, i, getItem(i))
            // The event is posted after onItemClick has started its screen, so anything listening
            // sees it after the navigation request.
            if(needRefreshHistory) {
                Bus.post(RefreshSearchHistoryEvent())
            }
        }
        // Only the ids listed here reach onItemChildClick. A new branch added to its when block
        // has no effect until its view id is also registered here.
        addChildClickViewIds(R.id.rl_user_pic,
                R.id.fl_add_follow,
                R.id.tv_contact,
                R.id.fl_annex,
                R.id.fl_thumb_up,
                R.id.fl_collect,
                R.id.btn_more,
                R.id.tv_collect_question,
                R.id.tv_add_answer,
                R.id.iv_cover,
                R.id.tv_question_title,
                R.id.tv_other_answer_count,
                R.id.ll_file,
                R.id.tv_comment,
                R.id.tv_collect_controller,
                R.id.tv_share,
                R.id.tv_notice,
                R.id.btn_contact,
                R.id.tv_industry,
                R.id.tv_merge_region,
                R.id.tv_watch_analyse_report,
                R.id.tv_company_site,
                R.id.tv_analyse)
        // The stock price view is registered only if showStock() returns true when the adapter is
        // built; a later change in that setting does not add or remove the registration.
        if (showStock()) {
            addChildClickViewIds(R.id.fl_stock_price)
        }
        setOnItemChildClickListener { _, view, i ->
            onItemChildClick(view, i, getItem(i))
            if(needRefreshHistory) {
                Bus.post(RefreshSearchHistoryEvent())
            }
        }
    }

    /**
     * Picks the detail screen from objectType and passes the item id. CAPITAL and SERVICE share
     * one screen that also receives the type, while TAKE_ORDERS opens the same screen with a true
     * flag. Types with no branch, such as COMPANY, do nothing on a row tap.
     */
    open fun onItemClick(view: View, position: Int, item: UserPublishedBean) {
        when (item.objectType) {
            ObjectType.CAPITAL, ObjectType.SERVICE -> {
                context.startActivity(CapitalServiceDetailsActivity.getCallingIntent(context, item.id, item.objectType))
            }
            ObjectType.VIEWPOINT -> {
                context.startActivity(CaseDetailsActivity.getCallingIntent(context, item.id))
            }
            ObjectType.QUESTION -> {
                context.startActivity(QuestionDetailsActivity.getCallingIntent(context, item.id))
            }
            ObjectType.ANSWER -> {
                context.startActivity(AnswerDetailsActivity.getCallingIntent(context, item.id, inviteId))
            }
            ObjectType.TAKE_ORDERS -> {
                context.startActivity(CapitalServiceDetailsActivity.getCallingIntent(context, item.id, true))
            }
            ObjectType.PLAN -> {
                context.startActivity(PlanDetailsActivity.getCallingIntent(context, item.id))
            }
            ObjectType.COMMUNICATE -> {
                context.startActivity(CommunicateDetailsActivity.getCallingIntent(context, item.id))
            }
            ObjectType.DISCUSS -> {
                context.startActivity(DiscussDetailsActivity.getCallingIntent(context, item.id))
            }
            ObjectType.DEMAND -> {
                context.startActivity(DemandDetailsActivity.getCallingIntent(context, item.id))
            }
            ObjectType.MANDA_PROJECT -> {
                // This branch takes the id from getItem(position) instead of item; both read the
                // same row.
                MAndAProjectDetailsActivity.start(context, getItem(position).id)
            }
        }
    }

    /**
     * Dispatches on the tapped view's id, so one branch serves the same control on every row type
     * whose layout contains it. Early returns leave the whole method, and nothing runs after the
     * when block.
     */
    open fun onItemChildClick(view: View, position: Int, item: UserPublishedBean) {
        when (view.id) {
            R.id.btn_contact, R.id.tv_contact -> {//联系
                // The chat partner is contactUserId for DEMAND items and userId for all others.
                // The expert flag is turned into a Boolean by comparing isExpert with 1.
                IMManager.startConversation(context, Conversation.ConversationType.PRIVATE,
                        if (item.objectType == ObjectType.DEMAND) item.contactUserId else item.userId,
                        item.realName, item.isExpert == 1)
                // The take-order message goes to item.userId after the conversation has been
                // started, and carries the item id, csrType, region, province and quoted values.
                if (item.objectType == ObjectType.TAKE_ORDERS) {//接单
                    IMManager.sendTakeOrderMessage(item.userId,
                            TakeOrderMessage(item.id, item.csrType, item.region, item.province, item.quoted))
                }

            }
            R.id.fl_annex, R.id.ll_file, R.id.iv_cover -> {
                // A null isPublic, or any value other than 2, opens the material at once without a
                // login check. Only the value 2 takes the ifLogin path below.
                if (item.isPublic == null || item.isPublic != 2) {
                    openAnnex(context, fragmentManager!!, item)
                    return
                }
                ifLogin {
                    // Inside the login-gated block the publisher always opens their own material.
                    // Other users are let through only when the stored identityState is 1; an
                    // unset preference reads as 3 and leads to the prompt dialog.
                    if (App.userId != item.userId) {
                        // only certified users may open material restricted to them
                        if (Prefs.getInt("identityState", 3) == 1) {
                            openAnnex(context, fragmentManager!!, item)
                        } else {
                            // The dialog has no title and no cancel button. Its confirm button
                            // opens MyCertificationActivity and does not open the material
                            // afterwards.
                            AlertDialogFactory.Builder(context).hideTitle(true)
                                    .setMessage("该资料仅限已认证用户查看，快去认证身份吧~")
                                    .hideCancel(true)
                                    .setConfirmText("立即认证")
                                    .setOnConfirmClickListener { _, _ ->
                                        context.startActivity(Intent(context, MyCertificationActivity::class.java))
                                    }.build().show()
                        }
                        // Returns only from the lambda, so the publisher-only openAnnex call below
                        // is skipped for other users.
                        return@ifLogin
                    }
                    openAnnex(context, fragmentManager!!, item)
                }
            }
            R.id.tv_comment -> {//评论
                onClickComment(view, position, item)
            }
            R.id.btn_more -> {
                // isIpo is true whenever serviceObjectId is not empty. The item is also wrapped in
                // a CustomObjectMessage so the dialog can send it.
                ShareAndMoreOperatingDialog.newInstance(item.id, item.objectType, item.userId,
                        isBlocked = item.isBlocked, isIpo = !isEmpty(item.serviceObjectId))
                        .setMessage(CustomObjectMessage(item))
                        .show(fragmentManager!!, "share")
            }
            R.id.rl_user_pic -> {
                // The avatar opens the publisher's profile only outside the user center, for items
                // that are not system-created, and for types other than DEMAND, COMPANY and
                // INVESTMENT_INSTITUTIONS.
                if (!isUserCenter && item.isSystemCreated != 1
                        && item.objectType != ObjectType.DEMAND
                        && item.objectType != ObjectType.COMPANY
                        && item.objectType != ObjectType.INVESTMENT_INSTITUTIONS) {
                    context.startActivity(UserCenterActivity.getCallingIntent(context, item.userId))
                } else {
                    // In every other case the avatar tap is handed to the adapter's item-click
                    // handling, as if the row itself had been tapped.
                    setOnItemClick(view, position)
                }
            }
            R.id.tv_notice -> {
                // A null stockCode makes the tap do nothing.
                val stockCode = item.stockCode
                        ?: return
                context.startActivity(CompanyNoticeActivity.getCallingIntent(context, stockCode))
            }
            R.id.tv_collect_question, R.id.fl_collect -> {
                // The last argument flips the stored state: when isCollect is 1 it sends 2, and
                // for any other value, null included, it sends 1. The item and row are left
                // unchanged until the list is notified.
                collectViewModel?.collect(CollectBody(App.userId,
                        item.userId, item.id, item.objectType, if (item.isCollect == 1) 2 else 1))
            }
            R.id.tv_add_answer -> {//添加回答
                PublishKnowledgeActivity.start(context, ObjectType.ANSWER, item.title, item.id)
            }
            R.id.fl_add_follow -> {
                // Same flip as collect but tested the other way round: any isFocused other than 1
                // sends 1, and 1 sends 2.
                followViewModel?.follow(item.userId, if (item.isFocused != 1) 1 else 2)
            }
            // The question title and the other-answers count both open the parent question through
            // consultationId, and both do nothing when it is null.
            R.id.tv_question_title -> {//跳转到问题详情
                val consultationId = item.consultationId
                        ?: return
                context.startActivity(QuestionDetailsActivity.getCallingIntent(context, consultationId))
            }
            R.id.tv_other_answer_count -> {
                val consultationId = item.consultationId
                        ?: return
                context.startActivity(QuestionDetailsActivity.getCallingIntent(context, consultationId))
            }
            R.id.tv_company_site -> {
                // With no website the tap does nothing; the label bound in convert already shows
                // that no site is available.
                if (!isEmpty(item.companyWebsite)) {
                    context.startActivity(BrowserActivity.getCallingIntent(context, item.name, item.companyWebsite!!))
                }
            }
            R.id.tv_collect_controller -> {
                // The body uses the same 1/2 flip as the other collect actions. DEMAND items go to
                // collectController and every other type goes to collectListedCompany.
                val body = CollectCompanyBody(item.id, if (item.isCollect == 1) 2 else 1)
                if (item.objectType == ObjectType.DEMAND) {
                    collectViewModel?.collectController(body)
                } else {
                    collectViewModel?.collectListedCompany(body)
                }
            }
            R.id.tv_share -> {//分享
                // Unlike btn_more, only the id and type are passed, with singleShare set, so no
                // publisher or block data reaches the dialog.
                ShareAndMoreOperatingDialog.newInstance(item.id, item.objectType, singleShare = true)
                        .setMessage(CustomObjectMessage(item))
                        .show(fragmentManager!!, "share")
            }
            R.id.tv_industry -> {
                // Passes the industry name, the "MERGE_INDUSTRY" key and the industry code to the
                // project list screen; the region branch below does the same with the province
                // fields and "MERGE_PROVINCE".
                val mergeIndustryName = item.mergeIndustryName!!
                val mergeIndustry = item.mergeIndustry!!
                MAndAProjectListActivity.start(context, mergeIndustryName, "MERGE_INDUSTRY", mergeIndustry)
            }
            R.id.tv_merge_region -> {
                val mergeProvinceName = item.mergeProvinceName!!
                val mergeProvince = item.mergeProvince!!
                MAndAProjectListActivity.start(context, mergeProvinceName, "MERGE_PROVINCE", mergeProvince)
            }
            R.id.fl_stock_price -> {
                // A null supportedStockCode makes the tap do nothing. The title joins abbreviation
                // and code with a space, for example "ABC 600000".
                val supportedStockCode = item.supportedStockCode
                        ?: return
                StockActivity.start(context, "${item.stockAbbreviation} ${item.stockCode}", supportedStockCode)
            }
            R.id.tv_watch_analyse_report -> {
                // COMPANY rows pass the whole item to DrivingFactorsActivity. Every other type
                // opens the report generator with companyId, companyName and any existing
                // reportId.
                if (item.objectType == ObjectType.COMPANY) {
                    DrivingFactorsActivity.start(context, item)
                } else {
                    AiReportGenerater.start(context, ReportType.COMPANY_VALUE_ANALYSIS, item.companyId,
                            item.companyName, reportId = item.reportId)
                }
            }
            R.id.tv_analyse -> {
                AnalysisStockActivity.start(context, item.id, item.companyId!!, item.companyName!!)
            }
            R.id.fl_thumb_up -> {
                thumbUpViewModel?.thumbUp(ThumbUpBody(App.userId, item.userId, item.id, item.objectType, if (item.isSnap == 1) 2 else 1))
            }
        }
    }

    /**
     * Opens the screen in its comment or discussion mode. TAKE_ORDERS, DISCUSS, COMMUNICATE,
     * CAPITAL and SERVICE pass an extra true flag to their detail screens. Types with no branch do
     * nothing when the comment view is tapped.
     */
    open fun onClickComment(view: View, position: Int, item: UserPublishedBean) {
        when (item.objectType) {
            ObjectType.TAKE_ORDERS -> {
                context.startActivity(CapitalServiceDetailsActivity.getCallingIntent(context, item.id, true, true))
            }
            ObjectType.COMPANY, ObjectType.DEMAND -> {
                // The discussion list is titled with the stock abbreviation plus a fixed suffix,
                // and the subtitle is "abbreviation code". The phone passed is companyPhoneNumber,
                // or companyPhone when that is null.
                CommonDiscussListActivity.start(context, item.id, item.objectType, "${item.stockAbbreviation}交流区", "${item.stockAbbreviation} ${item.stockCode}",
                        item.realName, item.companyPhoneNumber ?: item.companyPhone, item.contactUserId)
            }
            ObjectType.DISCUSS -> {
                context.startActivity(DiscussDetailsActivity.getCallingIntent(context, item.id, true))
            }
            ObjectType.COMMUNICATE -> {
                context.startActivity(CommunicateDetailsActivity.getCallingIntent(context, item.id, isClickComment = true))
            }
            ObjectType.CAPITAL, ObjectType.SERVICE -> {
                context.startActivity(CapitalServiceDetailsActivity.getCallingIntent(context, item.id, item.objectType, true))
            }
        }
    }

    /**
     * Maps each objectType value to a layout resource for the multi-item base adapter. A type with
     * no entry here has no layout.
     */
    open fun initItemType() {
        // Type 1 is a spacer row using the system-bar layout; convert returns at once for it, so
        // it never binds data.
        addItemType(1, R.layout.common_fit_system_bar)
        addItemType(ObjectType.CAPITAL, R.layout.item_capitails)
        addItemType(ObjectType.SERVICE, R.layout.item_professional_service)
        addItemType(ObjectType.DEMAND, R.layout.item_subscription_of_major_shareholders)
        addItemType(ObjectType.COMPANY, R.layout.item_new_listed_company)
        addItemType(ObjectType.VIEWPOINT, R.layout.item_published_case)
        addItemType(ObjectType.QUESTION, R.layout.item_question)
        addItemType(ObjectType.ANSWER, R.layout.item_answer_with_quetion)
        addItemType(ObjectType.TAKE_ORDERS, R.layout.item_program_person)
        addItemType(ObjectType.PLAN, R.layout.item_published_plan)
        addItemType(ObjectType.COMMUNICATE, R.layout.item_communicate)
        // COMMUNICATE and DISCUSS share one layout. convert sets the views they display
        // differently, the collect versus praise controls and the comment icon, in both branches,
        // because recycled holders of this layout can come from either type.
        addItemType(ObjectType.DISCUSS, R.layout.item_communicate)
        addItemType(ObjectType.MANDA_PROJECT, R.layout.item_m_and_a_project)
    }

    /**
     * Runs a series of when blocks in order, each covering a set of types, so one item can pass
     * through several of them. The order matters: `list` is filled in the per-type block and used
     * later for tips, and the thumb-up section can return early from the whole method.
     */
    override fun convert(holder: BaseViewHolder, item: UserPublishedBean) {
        if (item.objectType == 1) {
            return
        }
        when (item.objectType) {//公共的部分
            // The header fields shared by these nine types. Badges are hidden unless their flag is
            // exactly 1, so null hides them too.
            ObjectType.CAPITAL, ObjectType.SERVICE, ObjectType.VIEWPOINT, ObjectType.QUESTION, ObjectType.ANSWER, ObjectType.TAKE_ORDERS, ObjectType.PLAN, ObjectType.COMMUNICATE, ObjectType.DISCUSS -> {
                holder.setImageUrl(R.id.rl_user_pic, item.headImage)
                holder.setText(R.id.tv_realName, item.realName)
                holder.setGone(R.id.iv_certificated, item.isIdentificationAudit != 1)
                holder.setGone(R.id.iv_membership, item.isMembership != 1)
                holder.setGone(R.id.iv_expert_label, item.isExpert != 1)
                holder.setText(R.id.tv_publish_date, item.createTime)
            }
        }
        // Stays null for types that do not fill it. A null list later hides the tips row for
        // CAPITAL, SERVICE and TAKE_ORDERS.
        var list: MutableList<String>? = null
        when (item.objectType) {
            ObjectType.CAPITAL -> {
                holder.setText(R.id.tv_investor, item.investPreferenceName)
                // Splits on single spaces into tip chips, for example "A B C" becomes three chips.
                list = item.investStageName?.split(" ")?.toMutableList()
                holder.setText(R.id.tv_investment, item.investAmountName)
            }
            ObjectType.SERVICE -> {
                holder.setText(R.id.tv_profession_service, item.serviceType)
                // The profession line is hidden only when qualification and career time are both
                // null.
                holder.setGone(R.id.tv_profession, isAllNull(item.professionalQualification, item.careerTime))
                holder.setGone(R.id.tv_service_compare, isEmpty(item.serviceObjectName))
                holder.setText(R.id.tv_service_compare, "服务对象：${item.serviceObjectName}")
                val workTimeHint = String.format(context.getString(R.string.working_time_formatter), item.careerTime)
                // When the two-value isEmpty check passes, only one part is shown: the
                // qualification if it is not null, otherwise the work-time hint. Otherwise both
                // are shown, joined by " | ".
                if (isEmpty(item.professionalQualification, item.careerTime)) {
                    holder.setText(R.id.tv_profession, item.professionalQualification ?: workTimeHint)
                } else {
                    holder.setText(R.id.tv_profession, "${item.professionalQualification} | $workTimeHint")
                }
                list = item.industry?.split(" ")?.toMutableList()
                holder.setGone(R.id.tv_expert_field, item.isExpert != 1 || isEmpty(item.expertDomains))
                // Spaces in expertDomains become " | ", for example "tax law" shows as "tax |
                // law". The line is hidden unless the publisher is an expert with domains.
                holder.setText(R.id.tv_expert_field, "擅长领域：${item.expertDomains?.replace(" ", " | ")}")
            }
            ObjectType.VIEWPOINT -> {
                holder.setText(R.id.tv_expert_field, item.recommend ?: "擅长领域：${item.domain}")
                holder.setText(io.rong.imkit.R.id.tv_title, item.title)
                holder.setText(io.rong.imkit.R.id.tv_content, item.description)
                // The file icon card is shown only for fileType 3.
                holder.setGone(R.id.cv_file_icon, item.fileType == null || item.fileType != 3)
            }
            ObjectType.QUESTION -> {
                val tvTitle = holder.getView<TextView>(io.rong.imkit.R.id.tv_title)
                val title = SpannableString(" ${item.title}")
                // the leading space is replaced by the question icon
                val drawable = ContextCompat.getDrawable(context, R.mipmap.ic_question_title)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    // The image span covers index 0 to 1, exactly the leading space, and leaves a
                    // 5dp gap before the title. If the drawable cannot be loaded, the title is
                    // shown with that space and no icon.
                    title.setSpan(CenterSpaceImageSpan(drawable, marginRight = context.dp2Px(5f)), 0, 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                tvTitle.text = title
                holder.setText(R.id.tv_answer_count, "有${item.answerCount}个回答")
                holder.setText(R.id.tv_view_count, "${item.viewCount}阅读")
                holder.setText(R.id.tv_collect_question, if (item.isCollect == 1) "已收藏" else "收藏问题")
                // The same label and selection logic is repeated in the COLLECT payload branch, so
                // the two must be kept in step.
                holder.setSelection(R.id.tv_collect_question, item.isCollect == 1)
            }
            ObjectType.ANSWER -> {//专业解答
                holder.setGone(R.id.tv_question_title, hideAnswerTitle)
                holder.setGone(R.id.iv_question, hideAnswerTitle)
                holder.setText(R.id.tv_question_title, item.title)
                holder.setGone(R.id.tv_expert_field, isEmpty(item.domain))
                holder.setText(R.id.tv_expert_field, "擅长领域：${item.domain}")
                holder.getView<ExpandableTextView>(io.rong.imkit.R.id.tv_content).setContent(item.answer)
                // Tapping expand or contract opens the answer detail, the same screen as a row
                // tap.
                holder.getView<ExpandableTextView>(io.rong.imkit.R.id.tv_content).setExpandOrContractClickListener({
                    context.startActivity(AnswerDetailsActivity.getCallingIntent(context, item.id, inviteId))
                }, false)
                // Hidden when the count is empty, the literal "0", or when answer titles are
                // hidden.
                holder.setGone(R.id.tv_other_answer_count, isEmpty(item.answerCount) || "0" == item.answerCount || hideAnswerTitle)
                holder.setText(R.id.tv_other_answer_count, "该提问下共有${item.answerCount}个回答")
                val grid = holder.getView<SuperGridView>(R.id.grid)
                // Every media view gets an explicit visibility in both branches, because a
                // recycled holder keeps whatever the previous item set. fileType 2 shows the photo
                // grid, 1 shows cover, play icon, play count and duration, and other values show
                // none of them.
                if (!isNull(item.attachmentUrls)) {
                    grid.visibility = if (item.fileType == 2) View.VISIBLE else View.GONE
                    holder.setGone(R.id.iv_cover, item.fileType != 1)
                    holder.setGone(R.id.iv_answer_play, item.fileType != 1)
                    holder.setGone(R.id.tv_play_count, item.fileType != 1)
                    holder.setGone(io.rong.sight.R.id.tv_duration, item.fileType != 1)
                    when (item.fileType) {
                        2 -> {
                            // More than two photos use three columns, otherwise two; for example 4
                            // photos give 3 columns and 2 photos give 2.
                            grid.numColumns = if ((item.attachmentUrls?.size ?: 0) > 2) 3 else 2
                            grid.adapter = AnswerPhotosAdapter(context, item.attachmentUrls?.toMutableList()
                                    ?: mutableListOf(), true)
                            // Touches on parts of the grid with no cell are turned into a click on
                            // the whole row.
                            grid.setOnTouchInvalidPositionListener { holder.itemView.performClick() }
                            grid.setOnItemClickListener { _, _, position, _ ->
                                context.startActivity(PhotosPreviewActivity.getCallingIntent(context,
                                        item.attachmentUrls as ArrayList<String?>, position))
                            }
                        }
                        1 -> {
                            holder.setImageUrl(R.id.iv_cover, item.videoImageUrl)
                            holder.setText(R.id.tv_play_count, item.videoPlayCount)
                            // The duration is rounded to whole seconds, and null becomes 0; for
                            // example 61.6 becomes 62 before formatting.
                            holder.setText(io.rong.sight.R.id.tv_duration, TimeUtils.secToTime(item.videoDuration?.roundToInt() ?: 0))
                        }
                    }
                } else {
                    grid.visibility = View.GONE
                    holder.setGone(R.id.iv_cover, true)
                    holder.setGone(R.id.iv_answer_play, true)
                    holder.setGone(R.id.tv_play_count, true)
                    holder.setGone(io.rong.sight.R.id.tv_duration, true)
                }
            }
            ObjectType.TAKE_ORDERS -> {//签约个人
                // TAKE_ORDERS rows replace the contact label with the advisory string.
                holder.setText(R.id.tv_contact, R.string.advisory)
                holder.setGone(R.id.tv_profession, isAllNull(item.profession, item.professionalTitle, item.careerTime))
                if (!isAllNull(item.profession, item.professionalTitle, item.careerTime)) {
                    // Only non-empty parts are collected and joined with " | "; for example
                    // profession "A", an empty title and career time "5" give "A | " followed by
                    // the formatted work-time text for 5.
                    val tips = mutableListOf<String>()
                    if (!isEmpty(item.profession)) {
                        tips.add(item.profession!!)
                    }
                    if (!isEmpty(item.professionalTitle)) {
                        tips.add(item.professionalTitle!!)
                    }
                    if (!isEmpty(item.careerTime)) {
                        tips.add(String.format(context.getString(R.string.working_time_formatter), item.careerTime))
                    }
                    holder.setText(R.id.tv_profession, tips.joinToString(separator = " | "))
                } else {
                    holder.setText(R.id.tv_profession, "")
                }
                list = item.industry?.split(" ")?.toMutableList()
                holder.setText(R.id.tv_region, item.region + " | " + item.province)
                holder.setText(R.id.tv_quoted, item.quoted)
                // The publish date bound in the shared header is hidden again for this type, and
                // the order count falls back to "0" when null.
                holder.setGone(R.id.tv_publish_date, true)
                holder.setGone(R.id.tv_order_count, false)
                holder.setText(R.id.tv_order_count, item.orderTakerCount ?: "0")
            }
            ObjectType.PLAN -> {
                if (isEmpty(item.domain)) {
                    holder.setCompanyAndPosition(R.id.tv_expert_field, item.companyName, item.positionName)
                } else {
                    holder.setText(R.id.tv_expert_field, "擅长领域：${item.domain}")
                }
                holder.setText(io.rong.imkit.R.id.tv_title, item.title)
                holder.setText(io.rong.imkit.R.id.tv_content, item.description)

                // The attachment line is shown when any of fileType, attachmentUrls or
                // attachmentKeys is not null.
                val hasAttachment = !isAllNull(item.fileType, item.attachmentUrls, item.attachmentKeys)
                holder.setGone(R.id.ll_file, !hasAttachment)
                holder.setGone(R.id.tv_simple_case_desc, !hasAttachment)
                holder.setText(R.id.tv_simple_case_desc, item.goodsPriceDescription)
                // Video attachments are named by videoName and others by the first attachment
                // name. If neither applies, the text is not set here.
                if (item.fileType == 1) {
                    holder.setText(R.id.tv_accessory_name, item.videoName)
                } else if (item.attachmentNames?.isNotEmpty() == true) {
                    holder.setText(R.id.tv_accessory_name, item.attachmentNames?.get(0))
                }
            }
            ObjectType.COMMUNICATE, ObjectType.DISCUSS -> {
                // The contact button is hidden on the viewer's own posts and in the user center.
                holder.setGone(R.id.tv_contact, App.userId == item.userId || isUserCenter)
                if (isEmpty(item.domain)) {
                    holder.setCompanyAndPosition(R.id.tv_expert_field, item.companyName, item.positionName)
                } else {
                    holder.setGone(R.id.tv_expert_field, false)
                    holder.setText(R.id.tv_expert_field, "擅长领域：${item.domain}")
                }
                val tvContent = holder.getView<SimpleExpandableTextView>(io.rong.imkit.R.id.tv_content)
                tvContent.setExpandOrContractClickListener({
                    // Subtracting the header count turns the holder's adapter position into a data
                    // index; for example with one header, adapter position 3 is item 2.
                    setOnItemClick(holder.itemView, holder.adapterPosition - headerLayoutCount)
                }, false)
                tvContent.setHighLightTextColor(ContextCompat.getColor(tvContent.context, R.color.blue))
                // The parent name and code are wrapped in "$" and registered as highlight text in
                // blue. Tapping it opens a demand or company detail by consultationId, depending
                // on parentObjectType; other parent types do nothing.
                tvContent.setHighLightText("\$${item.parentName} ${item.parentCode}\$") { view ->
                    when (item.parentObjectType) {
                        ObjectType.DEMAND -> {
                            view.context.startActivity(DemandDetailsActivity.getCallingIntent(view.context, item.consultationId!!))
                        }
                        ObjectType.COMPANY -> {
                            view.context.startActivity(SingleCompanyActivity.getCallingIntent(view.context, item.consultationId!!))
                        }
                    }
                }
                // description is preferred, and the answer text is used when it is null.
                val description = item.description ?: item.answer
                if (!isEmpty(item.title)) {
                    val builder = SpannableStringBuilder("【${item.title}】")
                    // The bold span is set over the bracketed title before the description is
                    // appended, so only the title is bold.
                    builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append(description)
                    tvContent.setContent(builder)
                } else {
                    tvContent.setContent(description)
                }
                val gvPhotos = holder.getView<SuperGridView>(R.id.grid)
                val videoPlayer = holder.getView<JZVideoPlayer>(R.id.jz_video)
                val hasAttachment = !isNull(item.attachmentUrls)
                // The grid, video player and file line are each shown only when fileType matches
                // (2, 1 and 3) and attachmentUrls passes the isNull check.
                gvPhotos.visibility = if (item.fileType == 2 && hasAttachment) View.VISIBLE else View.GONE
                videoPlayer.visibility = if (item.fileType == 1 && hasAttachment) View.VISIBLE else View.GONE
                holder.setGone(R.id.ll_file, item.fileType != 3 || !hasAttachment)
                if (hasAttachment) {
                    when (item.fileType) {
                        2 -> {
                            gvPhotos.numColumns = if ((item.attachmentUrls?.size ?: 0) > 2) 3 else 2
                            val photosAdapter = AnswerPhotosAdapter(gvPhotos.context, item.attachmentUrls?.toMutableList()
                                    ?: mutableListOf())
                            // Tapping a photo passes the url list, the tapped index and the
                            // iv_photo id to the mojito extension on the grid.
                            photosAdapter.setOnItemClickListener { _, position ->
                                gvPhotos.mojito(item.attachmentUrls!!, position, R.id.iv_photo)
                            }
                            gvPhotos.adapter = photosAdapter
                            gvPhotos.setOnTouchInvalidPositionListener { holder.itemView.performClick() }
                        }
                        1 -> {
                            videoPlayer.setCoverUrl(item.videoImageUrl)
                            videoPlayer.setPlayCount(item.videoPlayCount)
                            videoPlayer.setDuration(TimeUtils.secToTime(item.videoDuration?.roundToInt() ?: 0))
                            // Both the UI-toggle and the start callbacks open the preview screen
                            // instead of playing inline.
                            videoPlayer.setClickUiListener(object : JZVideoPlayer.ClickUiListener {
                                override fun onClickUiToggle(player: JZVideoPlayer): Boolean {
                                    return onPlayVideo(item)
                                }

                                override fun onClickStart(player: JZVideoPlayer): Boolean {
                                    return onPlayVideo(item)
                                }
                            })
                        }
                        3 -> {
                            // Takes the first comma-separated key and keeps what follows its last
                            // dot; for example "dir/report.pdf,x.doc" gives "pdf". A key with no
                            // dot makes lastIndexOf return -1, so the whole key is kept.
                            val fileSuffix = item.attachmentKeys?.split(",")?.get(0)?.let { it.substring(it.lastIndexOf(".") + 1) }
                            holder.getView<ImageView>(R.id.iv_file_icon).setFileIcon(fileSuffix)
                            holder.setText(R.id.tv_accessory_name, item.attachmentNames?.get(0))
                        }
                    }
                }
            }
            ObjectType.COMPANY, ObjectType.DEMAND -> {
                // The text avatar is used only when both the company image and the head image are
                // null.
                val noCompanyImage = isAllNull(item.companyImage, item.headImage)
                val tvAvatar = holder.getViewOrNull<TextView>(R.id.tv_text_avatar)
                tvAvatar?.visibility = if (noCompanyImage) View.VISIBLE else View.GONE
                holder.setVisible(R.id.rl_user_pic, !noCompanyImage)
                if (noCompanyImage) {
                    // mutate() gives this row its own copy of the background, so the colour set
                    // here does not spread to other views that share the same drawable resource.
                    val background = tvAvatar?.background?.mutate() as GradientDrawable
                    background.setColor(Color.parseColor(item.backgroundColor))
                    // The first two characters of the stock abbreviation, or of the company name
                    // when the abbreviation is null.
                    val text = item.stockAbbreviation?.take(2)
                            ?: item.companyName?.take(2)
                    tvAvatar?.text = text
                } else {
                    holder.setImageUrl(R.id.rl_user_pic, item.companyImage ?: item.headImage)
                }
                holder.setText(R.id.tv_company_abbr, item.stockAbbreviation)
                holder.setText(R.id.tv_stock_code, item.stockCode)
                holder.setStockBoardText(R.id.tv_industry_sector, item.boardIndustryName, item.boardRegionName)
                if (item.objectType == ObjectType.DEMAND) {
                    val ratingBar = holder.getView<BaseRatingBar>(R.id.srb_rank)
                    // The rating bar is shown only for a rank of 4 or more; null or lower ranks
                    // hide it.
                    ratingBar.visibility = if (item.rank == null || (item.rank ?: 0) < 4) View.GONE else View.VISIBLE
                    // When ipoPrice equals the fixed inquiry string it is shown as is. Any other
                    // value gets a currency suffix.
                    holder.setText(R.id.tv_issue_price, if (item.ipoPrice == "询价") item.ipoPrice else "${item.ipoPrice}元")
                    holder.setText(R.id.tv_latest_price, "${item.latestPrice}元")
                    holder.setStockColorByNumber(R.id.tv_latest_price, item.raisedCent)
                    holder.setText(R.id.tv_nature_phase, item.influenceFactor)
                    holder.setText(R.id.tv_total_funding, item.expectedIpoAmount)//预计筹资
                } else {
                    if (isEmpty(item.latestPrice)) {
                        holder.setText(R.id.tv_latest_price, "-")
                    } else {
                        val hint: String
                        // A positive hitTopDays adds a prefix and uses the primary colour instead
                        // of the rise/fall colour. 1 gives the first-day wording, and 3 gives the
                        // wording with the count 3 in it.
                        if (item.hitTopDays != null && item.hitTopDays!! > 0) {
                            hint = if (item.hitTopDays == 1) "首日涨停 | " else "连续${item.hitTopDays}日涨停 | "
                            holder.setTextColorRes(R.id.tv_latest_price, R.color.colorPrimary)
                        } else {
                            hint = ""
                            holder.setStockColorByNumber(R.id.tv_latest_price, item.raisedCent)
                        }
                        holder.setText(R.id.tv_latest_price, "${hint}${item.latestPrice}元")
                    }
                    // Text and colour both follow whether a website is present, which matches the
                    // tap handling on tv_company_site.
                    holder.setText(R.id.tv_company_site, if (isEmpty(item.companyWebsite)) "未获得公司官网" else "查看公司官网")
                    holder.setTextColorRes(R.id.tv_company_site, if (isEmpty(item.companyWebsite)) R.color.lightTextColor else R.color.blue)
                }
                holder.setSelection(R.id.tv_collect_controller, item.isCollect == 1)
                // A count of "0" sets null text so the view shows nothing instead of a zero; the
                // same rule is used for the other counters below.
                holder.setText(R.id.tv_share, if (item.shareCount == "0") null else item.shareCount)
                holder.setText(R.id.tv_comment, if (item.answerCount == "0") null else item.answerCount)
            }
        }
        when (item.objectType) {
            ObjectType.CAPITAL, ObjectType.SERVICE, ObjectType.TAKE_ORDERS -> {
                holder.setCompanyAndPosition(R.id.tv_user_company_name, item.companyName, item.positionName)
                // The attachment icon card is shown only for fileType 3.
                holder.setGone(R.id.cv_icon, item.fileType == null || item.fileType != 3)
            }
        }
        when (item.objectType) {
            ObjectType.CAPITAL, ObjectType.SERVICE, ObjectType.TAKE_ORDERS -> {
                holder.setGone(R.id.tv_contact, App.userId == item.userId || isUserCenter)
                // The tips row is hidden when no tip list was built for this item.
                holder.setGoneIfNotNull(R.id.rv_tips, list == null)
                if (list != null) {//tips相同的部分
                    val superRecyclerView = holder.getView<RecyclerView>(R.id.rv_tips)
                    // Touches on the tips list are passed to the row's own touch handling and its
                    // result is returned, so a tap on the chips acts as a tap on the row.
                    superRecyclerView.setOnTouchListener { _, event ->
                        holder.itemView.onTouchEvent(event)
                    }
                    val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    layoutManager.isAutoMeasureEnabled = true
                    superRecyclerView.layoutManager = layoutManager
                    // Built through the open getTipAdapter so subclasses can supply their own chip
                    // adapter.
                    superRecyclerView.adapter = getTipAdapter(list!!)
                }
            }
        }
        when (item.objectType) {//公共的部分
            ObjectType.CAPITAL, ObjectType.SERVICE, ObjectType.VIEWPOINT, ObjectType.TAKE_ORDERS, ObjectType.PLAN -> {
                // The annex frame is shown when the isNull check on fileType and attachmentKeys
                // fails, and is hidden otherwise.
                if (!isNull(item.fileType, item.attachmentKeys)) {
                    holder.setGone(R.id.fl_annex, false)
                    holder.setGone(R.id.iv_file_icon, item.fileType == null || item.fileType != 3)
                    // && binds tighter than ||, so the cover is shown exactly for fileType 1 or 2
                    // and hidden for null or any other value.
                    holder.setGone(R.id.iv_cover, item.fileType == null || item.fileType != 1 && item.fileType != 2)
                    holder.setGone(R.id.iv_play, item.fileType == null || item.fileType != 1)
                    // PLAN rows skip the photo count and the type-2 cover image; their attachment
                    // name is set in the PLAN branch above instead.
                    if (item.objectType != ObjectType.PLAN) {
                        holder.setGone(R.id.tv_photo_count, item.fileType == null || item.fileType != 2)
                    }
                    when (item.fileType) {
                        2 -> {
                            if (item.objectType != ObjectType.PLAN) {
                                // Shows "+" followed by the number of urls, for example "+3", with
                                // the first url as the cover.
                                holder.setText(R.id.tv_photo_count, "+${item.attachmentUrls?.size}")
                                holder.setImageUrl(R.id.iv_cover, item.attachmentUrls?.firstOrNull())
                            }
                        }
                        1 -> {
                            holder.setImageUrl(R.id.iv_cover, item.videoImageUrl)
                        }
                        3 -> {
                            // TAKE_ORDERS always uses the fixed PDF icon. Other types pick the
                            // icon from the first key's suffix, as in the communicate branch.
                            if (item.objectType == ObjectType.TAKE_ORDERS) {
                                holder.setImageResource(R.id.iv_file_icon, R.mipmap.ic_simple_pdf)
                            } else {
                                val fileSuffix = item.attachmentKeys?.split(",")?.get(0)?.let { it.substring(it.lastIndexOf(".") + 1) }
                                holder.getView<ImageView>(R.id.iv_file_icon).setFileIcon(fileSuffix)
                            }
                        }
                    }
                } else {
                    holder.setGone(R.id.fl_annex, true)
                }
            }
        }
        when (item.objectType) {
            ObjectType.CAPITAL, ObjectType.SERVICE, ObjectType.VIEWPOINT, ObjectType.ANSWER, ObjectType.TAKE_ORDERS, ObjectType.PLAN, ObjectType.COMMUNICATE, ObjectType.DISCUSS -> {
                // Follow is hidden on the viewer's own items, in the user center, and on
                // system-created items.
                holder.setGone(R.id.fl_add_follow, App.userId == item.userId || isUserCenter || item.isSystemCreated == 1)
                holder.setSelection(R.id.fl_add_follow, item.isFocused == 1)
                holder.setText(R.id.fl_add_follow, if (item.isFocused == 1) R.string.followed else R.string.add_follow)
                // Returns from the whole convert when the layout has no thumb-up view, so the
                // collect, praise and comment updates below are skipped for it. MANDA_PROJECT is
                // not in this branch, so its section below still runs.
                holder.getViewOrNull<View>(R.id.fl_thumb_up) ?: return
                holder.setText(R.id.fl_thumb_up, if (item.snapCount == "0") null else item.snapCount)
                holder.setSelection(R.id.fl_thumb_up, item.isSnap == 1)
                // DISCUSS rows swap collect for a praise control, which is enabled only when
                // allowTip is 1.
                if (item.objectType == ObjectType.DISCUSS) {
                    holder.setGone(R.id.fl_collect, true)
                    holder.setGone(R.id.tv_praise, false)
                    holder.setEnabled(R.id.tv_praise, item.allowTip == 1)
                } else {
                    holder.setGone(R.id.fl_collect, false)
                    holder.setText(R.id.fl_collect, if (item.collectCount == "0") null else item.collectCount)
                    holder.setSelection(R.id.fl_collect, item.isCollect == 1)
                }
                val tvComment = holder.getView<TextView>(R.id.tv_comment)
                // COMMUNICATE shows answerCount with the discuss icon and hint. Other types show
                // commentCount with the comment icon and hint.
                if (item.objectType == ObjectType.COMMUNICATE) {
                    tvComment.text = if (item.answerCount == "0") null else item.answerCount
                    tvComment.setHint(R.string.communicate)
                    tvComment.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_discuss, 0, 0, 0)
                } else {
                    tvComment.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_comment_small, 0, 0, 0)
                    tvComment.setHint(R.string.comment)
                    tvComment.text = if (item.commentCount == "0") null else item.commentCount
                }
            }
        }
        // MANDA_PROJECT has no entry in the earlier when blocks, so all of its fields, the header
        // included, are bound here.
        if (item.objectType == ObjectType.MANDA_PROJECT) {
            holder.setText(R.id.tv_m_and_a_description, item.mergeDescription)
            holder.setText(R.id.tv_industry, item.mergeIndustryName)
            holder.setText(R.id.tv_merge_region, item.mergeProvinceName)

            holder.setImageUrl(R.id.rl_user_pic, item.headImage)
            holder.setText(R.id.tv_realName, item.realName)
            holder.setGone(R.id.ll_contact, item.userId == App.userId)

            // The text begins with "#" plus the type name, and the clickable span covers that tag.
            val builder = SpannableStringBuilder("#${item.mergeTypeName} ${item.mergeTitle}")
            // Tapping the tag opens the project list for that merge type. updateDrawState draws it
            // in the primary colour without an underline.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val mergeTypeName = item.mergeTypeName!!
                    val mergeType = item.mergeType!!
                    MAndAProjectListActivity.start(context, mergeTypeName, "MERGE_TYPE", mergeType)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.colorPrimary)
                    ds.isUnderlineText = false
                }
            }
            // The end index is the name length plus one for the "#"; for example type name "AB"
            // spans 0 to 3, covering "#AB". A null name gives an empty span.
            builder.setSpan(clickableSpan, 0, item.mergeTypeName?.length?.plus(1) ?: 0,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            val mergeTitle = holder.getView<TextView>(R.id.tv_merge_title)
            //先设置可以点击
            mergeTitle.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight stops the tapped span from flashing a background colour.
            mergeTitle.highlightColor = Color.TRANSPARENT
            //再设置文本
            mergeTitle.text = builder
        }
    }

    /**
     * Open hook so a subclass can change how tip chips look while convert keeps the same layout
     * manager and touch forwarding.
     */
    open fun getTipAdapter(tips: MutableList<String>): BaseAdapter<String> = TipAdapter(tips)

    /**
     * Partial rebind: each NotifyItemType in the payloads updates only its own views, and several
     * can be handled in one call. Payloads that match none of these keys change nothing here
     * beyond the super call.
     */
    override fun convert(holder: BaseViewHolder, item: UserPublishedBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.contains(NotifyItemType.THUMB_UP)) {
            holder.setTextIfNotNull(R.id.fl_thumb_up, if (item.snapCount == "0") null else item.snapCount)
            holder.setSelection(R.id.fl_thumb_up, item.isSnap == 1)
        }
        if (payloads.contains(NotifyItemType.COLLECT)) {
            when (item.objectType) {
                ObjectType.QUESTION -> {//收藏问题
                    // QUESTION rows keep collect state on the text button, COMPANY and DEMAND on
                    // tv_collect_controller, and every other type on the fl_collect counter.
                    holder.setTextIfNotNull(R.id.tv_collect_question, if (item.isCollect == 1) "已收藏" else "收藏问题")
                    holder.setSelection(R.id.tv_collect_question, item.isCollect == 1)
                }
                ObjectType.COMPANY, ObjectType.DEMAND -> {
                    holder.setSelection(R.id.tv_collect_controller, item.isCollect == 1)
                }
                else -> {
                    holder.setTextIfNotNull(R.id.fl_collect, if (item.collectCount == "0") null else item.collectCount)
                    holder.setSelection(R.id.fl_collect, item.isCollect == 1)
                }
            }
        }
        // QUESTION rows are skipped, so a FOLLOW payload does not touch their views.
        if (payloads.contains(NotifyItemType.FOLLOW) && item.objectType != ObjectType.QUESTION) {
            holder.setSelection(R.id.fl_add_follow, item.isFocused == 1)
            holder.setTextIfNotNull(R.id.fl_add_follow, if (item.isFocused == 1) R.string.followed else R.string.add_follow)
        }
        if (payloads.contains(NotifyItemType.SHARE)) {
            holder.setTextIfNotNull(R.id.tv_share, if (item.shareCount == "0") null else item.shareCount)
        }

    }

    /**
     * Opens the full-screen preview with the cover, attachment keys and video url. The true result
     * is returned as both player callbacks' answer.
     */
    private fun onPlayVideo(bean: UserPublishedBean): Boolean {
        bean.apply {
            context.startActivity(VideoPreviewActivity.getCallingIntent(context, videoImageUrl, attachmentKeys, videoUrl))
        }
        return true
    }

    // login is checked by the IfLogin aspect before the body runs
    @IfLogin
    fun ifLogin(function: () -> Unit) {
        function()
    }
}
