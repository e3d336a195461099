/*
 * Builds the shared detail screen for a published item and keeps its bottom bar in step with
 * thumb-up, collect, follow, comment, block and delete events. Subclasses pass the layout and call
 * initBottomBar (which stores publishedInfo), then initAnnex and the other init* methods to fill
 * the profile, company and attachment sections. Until initBottomBar has run, every action reads a
 * null publishedInfo and does nothing. Thumb-up, collect and follow go through view models whose
 * results are posted as bus events. The @Subscribe handlers then match each event to publishedInfo
 * by id and objectType, update its counts and flags, and redraw the icons. Attachment access is
 * decided once in initAnnex and kept in canWatchAnnex, which later clicks on files, photos and the
 * blurred video cover consult.
 */
package com.obrazo.capitalmanagement.ui.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.finalteam.rxgalleryfinal.utils.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.BlockEvent
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.assist.bus.OnCollectChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnCommentSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnPublishedDeleteEvent
import com.obrazo.capitalmanagement.assist.bus.OnThumbUpChangedEvent
import com.obrazo.capitalmanagement.assist.mojito
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.custom.JZVideoPlayer
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.network.body.CollectBody
import com.obrazo.capitalmanagement.network.body.ThumbUpBody
import com.obrazo.capitalmanagement.network.model.PublishedDetailsBean
import com.obrazo.capitalmanagement.network.model.RecordBean
import com.obrazo.capitalmanagement.ui.common.BrowserActivity
import com.obrazo.capitalmanagement.ui.common.VideoPreviewActivity
import com.obrazo.capitalmanagement.ui.common.dialog.CommentListDialog
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.mine.certification.MyCertificationActivity
import com.obrazo.capitalmanagement.utlis.isAllNull
import com.obrazo.capitalmanagement.utlis.openDocFile
import com.obrazo.capitalmanagement.viewmodel.user.CollectViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.assist.fresco.FrescoUtils
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.custom.CenterSpaceImageSpan
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import com.brivilin.ultra.utils.sp2px
import io.rong.imlib.model.Conversation
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Subclasses supply the layout id; that layout must contain every view looked up here without a
 * null check, or the lookup throws.
 */
abstract class BasePublishedDetailsActivity(layoutIdRes: Int) : BaseActivity(layoutIdRes) {
    protected val thumbUpViewModel by viewModel<ThumbUpViewModel>()
    protected val collectViewModel by viewModel<CollectViewModel>()
    protected val followViewModel by viewModel<FollowViewModel>()

    /**
     * Read once from the launching intent and empty when the extra is missing; onComment matches
     * comment events against this value rather than publishedInfo.id.
     */
    protected val objectId by lazy { intent.getStringExtra("objectId").orEmpty() }

    protected var publishedDetails: PublishedDetailsBean? = null
    /**
     * The card all actions and bus handlers operate on; it is assigned only in initBottomBar, and
     * the event handlers mutate it in place so later toggles read the current state.
     */
    protected var publishedInfo: PublishedDetailsBean.CommonCardVo? = null
    /**
     * Three states: null means initAnnex has not set up an attachment, so openFile ignores taps;
     * true allows viewing; false routes taps to the certification dialog.
     */
    private var canWatchAnnex: Boolean? = null
    /**
     * One listener is shared by every clickable view and dispatches on the view id, so a new
     * button needs both an id branch here and a registration in initListener.
     */
    private val onClickListener by lazy {
        View.OnClickListener {
            when (it?.id) {
                R.id.sdv_blur_cover, R.id.tv_video_certification_hint -> showCertificationDialog()
                R.id.iv_file_icon -> openFile()
                R.id.tv_official_website -> startWeb()
                R.id.tv_private_chat -> chat()
                R.id.ll_thumb_up -> thumbUp()
                R.id.ll_collection -> collect()
                R.id.ll_comment -> comment()
            }
        }
    }

    /**
     * initListener looks views up by id, so the layout passed to the constructor has to be in
     * place once super.onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
        initBaseViewModel()
    }

    private fun initBaseViewModel() {
        thumbUpViewModel.observe(this) {
            if (it.isOk()) {
                val data = it.data
                Bus.post(OnThumbUpChangedEvent(data?.objectId, data?.status, data?.objectType))
            } else {
                showToast(it.msg)
            }
        }
        collectViewModel.observe(this) {
            if (it.isOk()) {
                val data = it.data
                Bus.post(OnCollectChangedEvent(data?.objectId, data?.status, data?.objectType))
            } else {
                showToast(it.msg)
            }
        }
        // isFocused is written straight onto publishedInfo because follow() reads it on the next
        // tap to choose between following and the unfollow confirmation.
        followViewModel.observe(this) {
            if (it.isOk()) {
                publishedInfo?.let { data ->
                    val data1 = it.data
                    data.isFocused = data1?.status
                }
                val data2 = it.data
                Bus.post(OnFollowedChangedEvent(data2?.userId, data2?.status))
            } else {
                showToast(it.msg)
            }
        }
    }

    /**
     * Views reached with ?. may be absent from some subclass layouts; the last four are required
     * by every layout.
     */
    private fun initListener() {
        findViewById<SimpleDraweeView>(R.id.sdv_blur_cover)?.setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.tv_video_certification_hint)?.setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.iv_file_icon)?.setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.tv_official_website)?.setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.tv_private_chat).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_comment).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_collection).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.ll_thumb_up).setOnClickListener(onClickListener)
    }

    /**
     * Subclasses can call this to open any attachment, not only the first one of the card.
     */
    protected fun openFile(fileUrl: String?, fileSize: String?, fileName: String?) {
        openDocFile(this, fileName, fileUrl, fileSize, supportFragmentManager)
    }

    /**
     * Opens only the first attachment of the card. For example, with canWatchAnnex true and URLs
     * ["u1", "u2"], it opens "u1" with the first size and name.
     */
    private fun openFile() {
        if (canWatchAnnex == true) {
            val data = publishedInfo ?: return
            val fileUrl = data.attachmentUrls?.get(0)
            val fileSize = data.attachmentSizes?.get(0)
            val fileName = data.attachmentNames?.get(0)
            openFile(fileUrl, fileSize, fileName)
        } else if (canWatchAnnex == false) {
            showCertificationDialog()
        }
    }

    /**
     * 显示分享dialog
     */
    protected open fun showShareDialog() {
        // isIpo is true whenever serviceObjectId has any text. The attached CustomObjectMessage
        // carries the whole card so it can be sent as a chat message.
        val data = publishedInfo ?: return
        val dialog = ShareAndMoreOperatingDialog.newInstance(
            data.id, data.objectType, data.userId,
            isBlocked = data.isBlocked, isIpo = !data.serviceObjectId.isNullOrEmpty()
        ).setMessage(CustomObjectMessage(data))
        dialog.show(supportFragmentManager, "share")
    }

    /**
     * Only a block change for this item's author is applied, and a null state is ignored; the flag
     * feeds the next share dialog.
     */
    @Subscribe
    fun onBlock(event: BlockEvent) {
        val data = publishedInfo
        if (data?.userId == null || data.userId != event.userId) return
        val state = event.state ?: return
        data.isBlocked = state
    }

    /**
     * Both id and objectType must match, so a delete event for the same id under another type
     * leaves the screen open.
     */
    @Subscribe
    fun onDelete(event: OnPublishedDeleteEvent) {
        val data = publishedInfo
        if (data?.id == null || data.id != event.objectId) return
        if (publishedInfo?.objectType == event.objectType) {
            finish()
        }
    }

    private fun startWeb() {
        val url = findViewById<TextView>(R.id.tv_official_website).text.toString()
        if (url.isEmpty()) return
        if (url.startsWith("http")) {
            startActivity(BrowserActivity.getCallingIntent(this, "", url))
        } else {
            startActivity(BrowserActivity.getCallingIntent(this, "", "http://$url"))
        }
    }

    /**
     * A comment counts only when the event's objectId equals the intent's objectId and its
     * objectType equals the card's.
     */
    @Subscribe
    fun onComment(event: OnCommentSuccessEvent) {
        if (event.objectId != null && event.objectId == objectId &&
            event.objectType != null && event.objectType == publishedInfo?.objectType
        ) {
            addCommentCount()
        }
    }

    /**
     * Open so subclasses can add to it. The count is a string: "12" becomes "13" when isCollect is
     * 1 and "11" otherwise; a value containing "." is shown as it is.
     */
    @Subscribe
    open fun onCollect(event: OnCollectChangedEvent) {
        publishedInfo?.let {
            if (it.id != null && it.id == event.objectId && it.objectType == event.objectType) {
                it.isCollect = event.isCollect
                if (!it.collectCount.contains(".")) {
                    it.collectCount = (
                        when (it.isCollect) {
                            1 -> (it.collectCount.toLong() + 1).toString()
                            else -> (it.collectCount.toLong() - 1).toString()
                        }
                    )
                }
                // A count of "0" clears the text, so the label shows nothing instead of zero.
                findViewById<TextView>(R.id.tv_collection_count).text =
                    if (it.collectCount == "0") null else it.collectCount
                findViewById<ImageView>(R.id.iv_collect).isSelected = it.isCollect == 1
            }
        }
    }

    @Subscribe
    fun onThumbUp(event: OnThumbUpChangedEvent) {
        publishedInfo?.let {
            if (it.id != null && it.id == event.objectId && it.objectType == event.objectType) {
                it.isSnap = event.isThumbUp
                // Same rule as for collect: "7" becomes "8" on thumb-up and "6" when removed; an
                // empty value or one containing "." is left unchanged.
                if (!it.snapCount.isEmpty() && !it.snapCount.contains(".")) {
                    it.snapCount = (
                        when (it.isSnap) {
                            1 -> (it.snapCount.toLong() + 1).toString()
                            else -> (it.snapCount.toLong() - 1).toString()
                        }
                    )
                }
                // As with collect, "0" is shown as an empty label.
                findViewById<TextView>(R.id.tv_thumbs_up_count).text =
                    if (it.snapCount == "0") null else it.snapCount
                findViewById<ImageView>(R.id.iv_thumb_up).isSelected = it.isSnap == 1
            }
        }
    }

    /**
     * Re-runs the attachment setup after login, since canWatchAnnex depends on the logged-in user
     * id and the stored identity state.
     */
    @Subscribe
    fun onLogin(event: LoginEvent) {
        publishedInfo?.let {
            initAnnex(it)
        }
    }

    /**
     * Adds one to a plain integer count, e.g. "5" becomes "6". A null, empty or dotted count is
     * left alone, but the label is always refreshed from the card.
     */
    private fun addCommentCount() {
        if (!publishedInfo?.commentCount.isNullOrEmpty()) {
            if (publishedInfo?.commentCount?.contains(".") == false) {
                publishedInfo?.let {
                    it.commentCount = ((it.commentCount?.toLong() ?: 0L) + 1).toString()
                }
            }
        }
        findViewById<TextView>(R.id.tv_comment_count).text = publishedInfo?.commentCount
    }

    /**
     * An empty list hides the whole section; otherwise RecordAdapter lists each entry's name and
     * info.
     */
    protected fun initCompanyRecord(careerInfo: List<PublishedDetailsBean.CareerInfo>) {
        if (careerInfo.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_company_record).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_work_records).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rv_work_records).adapter = RecordAdapter(careerInfo)
        } else {
            findViewById<LinearLayout>(R.id.ll_company_record).visibility = View.GONE
        }
    }

    /**
     * Uses the same RecordAdapter as the career list.
     */
    protected fun initEducationExperience(eduInfo: List<PublishedDetailsBean.EducationInfo>) {
        if (eduInfo.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_education_experience).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_education_experience).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rv_education_experience).adapter = RecordAdapter(eduInfo)
        } else {
            findViewById<LinearLayout>(R.id.ll_education_experience).visibility = View.GONE
        }
    }

    /**
     * Returns without touching any view when isAllNull holds for all six fields. Otherwise the
     * section is shown and each row is shown only when its own field is non-empty.
     */
    protected open fun initCompanyInfo(companyInfo: PublishedDetailsBean.CompanyInfo) {
        if (isAllNull(
                companyInfo.companyName, companyInfo.qualifications,
                companyInfo.companyProfile, companyInfo.companyIndustry,
                companyInfo.officeAddress, companyInfo.officialWebsite
            )
        ) return
        findViewById<LinearLayout>(R.id.ll_company_info).visibility = View.VISIBLE
        // 企业名称
        if (!companyInfo.companyName.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_company_name).visibility = View.VISIBLE
            if (companyInfo.isCompanyAudit == 1) {
                // The trailing space is the character the certification icon replaces. For "Acme"
                // the text has 5 characters and the span covers index 4 to 5, which is the space.
                // The icon is sized 14sp square and placed with a 5dp gap.
                val spannableString = SpannableString("${companyInfo.companyName} ")
                ContextCompat.getDrawable(this, R.mipmap.ic_certification_small)?.let {
                    it.setBounds(0, 0, sp2px(this, 14f), sp2px(this, 14f))
                    spannableString.setSpan(
                        CenterSpaceImageSpan(it, dp2Px(this, 5f)),
                        companyInfo.companyName.length, companyInfo.companyName.length + 1,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                findViewById<TextView>(R.id.tv_company_name_form_info)
                    .setText(spannableString, TextView.BufferType.SPANNABLE)
            } else {
                findViewById<TextView>(R.id.tv_company_name_form_info).text = companyInfo.companyName
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_company_name).visibility = View.GONE
        }
        // 企业资质
        if (!companyInfo.qualifications.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_company_qualification).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_company_qualification).text = companyInfo.qualifications
            // The small certification mark appears only when isQualificationsAudit is 1.
            findViewById<ImageView>(R.id.iv_company_qualification_certification)
                .setVisibility(if (companyInfo.isQualificationsAudit == 1) View.VISIBLE else View.GONE)
        } else {
            findViewById<LinearLayout>(R.id.ll_company_qualification).visibility = View.GONE
        }
        // 企业简介
        if (!companyInfo.companyProfile.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_company_introduction).visibility = View.VISIBLE
            // ExpandableTextView takes text through setContent rather than setText.
            findViewById<ExpandableTextView>(R.id.tv_company_introduction).setContent(companyInfo.companyProfile)
        } else {
            findViewById<LinearLayout>(R.id.ll_company_introduction).visibility = View.GONE
        }
        // 所属行业
        if (!companyInfo.companyIndustry.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_company_industry).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_company_industry).text = companyInfo.companyIndustry
        } else {
            findViewById<LinearLayout>(R.id.ll_company_industry).visibility = View.GONE
        }
        // 公司地址
        if (!companyInfo.officeAddress.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_company_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_company_address).text = companyInfo.officeAddress
        } else {
            findViewById<LinearLayout>(R.id.ll_company_address).visibility = View.GONE
        }
        // 官网
        if (!companyInfo.officialWebsite.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_official_website).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_official_website).text = companyInfo.officialWebsite
        } else {
            findViewById<LinearLayout>(R.id.ll_official_website).visibility = View.GONE
        }
    }

    /**
     * An empty profile returns early, so the section keeps whatever visibility the layout gives
     * it.
     */
    protected open fun initUserIntroduction(userInfo: PublishedDetailsBean.UserInfo) {
        if (userInfo.profile.isEmpty()) return
        findViewById<LinearLayout>(R.id.ll_user_introduction).visibility = View.VISIBLE
        findViewById<ExpandableTextView>(R.id.tv_user_introduction).setContent(userInfo.profile)
    }

    /**
     * Same pattern as initCompanyInfo. professionalQualifications and title are lists checked with
     * isNotEmpty and shown through QualificationAdapter; the other fields are strings checked with
     * isNullOrEmpty.
     */
    protected fun initUserInfo(userInfo: PublishedDetailsBean.UserInfo) {
        if (isAllNull(
                userInfo.professionalQualifications,
                userInfo.title,
                userInfo.diplomaName,
                userInfo.degreeName,
                userInfo.workingTime,
                userInfo.nativePlace
            )
        ) return
        findViewById<LinearLayout>(R.id.ll_user_info).visibility = View.VISIBLE
        // 专业资格
        if (userInfo.professionalQualifications.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_professional_qualification).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_professional_qualification).layoutManager = LinearLayoutManager(this)
            // Adds 8dp spacing between qualification rows.
            findViewById<RecyclerView>(R.id.rv_professional_qualification)
                .addItemDecoration(LinearSpaceItemDecoration(dp2Px(this, 8f)))
            findViewById<RecyclerView>(R.id.rv_professional_qualification).adapter =
                QualificationAdapter(userInfo.professionalQualifications)
        } else {
            findViewById<LinearLayout>(R.id.ll_professional_qualification).visibility = View.GONE
        }
        // 职称
        if (userInfo.title.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ll_job_title).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_job_title).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rv_job_title)
                .addItemDecoration(LinearSpaceItemDecoration(dp2Px(this, 8f)))
            findViewById<RecyclerView>(R.id.rv_job_title).adapter =
                QualificationAdapter(userInfo.title)
        } else {
            findViewById<LinearLayout>(R.id.ll_job_title).visibility = View.GONE
        }
        // 学历
        if (!userInfo.diplomaName.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_education).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_education).text = userInfo.diplomaName
            findViewById<ImageView>(R.id.iv_education_certification)
                .setVisibility(if (userInfo.isDiplomaAudit == 1) View.VISIBLE else View.GONE)
        } else {
            findViewById<LinearLayout>(R.id.ll_education).visibility = View.GONE
        }
        // 学位
        if (!userInfo.degreeName.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_degree).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_degree).text = userInfo.degreeName
            findViewById<ImageView>(R.id.iv_degree_certification)
                .setVisibility(if (userInfo.isDegreeAudit == 1) View.VISIBLE else View.GONE)
        } else {
            findViewById<LinearLayout>(R.id.ll_degree).visibility = View.GONE
        }
        // 工作时间
        if (!userInfo.workingTime.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_working_time).visibility = View.VISIBLE
            // Appends the unit 年 (years), so "5" is shown as "5年".
            findViewById<TextView>(R.id.tv_working_time).text = "${userInfo.workingTime}年"
        } else {
            findViewById<LinearLayout>(R.id.ll_working_time).visibility = View.GONE
        }
        // 籍贯
        if (!userInfo.nativePlace.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_original_hometown).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_original_hometown).text = userInfo.nativePlace
        } else {
            findViewById<LinearLayout>(R.id.ll_original_hometown).visibility = View.GONE
        }
    }

    /**
     * Needs a fileType and at least one attachment URL. Access is locked only when isPublic is 2,
     * the viewer is not the author, and the stored identityState is not 1. An unset preference
     * defaults to 3, so it counts as uncertified. Locked content is still shown, but blurred.
     */
    protected fun initAnnex(publishedInfo: PublishedDetailsBean.CommonCardVo) {
        if (publishedInfo.fileType == null || (publishedInfo.attachmentUrls?.size ?: 0) == 0) return
        findViewById<ConstraintLayout>(R.id.cl_annex).visibility = View.VISIBLE
        canWatchAnnex = true
        val certified = Prefs.getInt("identityState", 3) == 1
        if (publishedInfo.isPublic == 2 && App.userId != publishedInfo.userId && !certified) {
            canWatchAnnex = false
        }
        findViewById<TextView>(R.id.tv_attachment_type).visibility = View.VISIBLE
        // 1 is video, 2 is photos and 3 is a document. Any other value leaves only the type label
        // visible with its text unchanged.
        when (publishedInfo.fileType) {
            1 -> {
                findViewById<TextView>(R.id.tv_attachment_type).text = "视频资料"
                if (canWatchAnnex == true) {
                    findViewById<SimpleDraweeView>(R.id.sdv_blur_cover).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_video_certification_hint).visibility = View.GONE
                    findViewById<JZVideoPlayer>(R.id.player).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_play_count).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_duration).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_play_count).text = publishedInfo.videoPlayCount
                    // The duration is rounded to whole seconds before formatting, e.g. 125.6
                    // becomes 126.
                    findViewById<TextView>(R.id.tv_duration).text =
                        TimeUtils.secToTime(publishedInfo.videoDuration.roundToInt())
                    findViewById<JZVideoPlayer>(R.id.player).setCoverUrl(publishedInfo.videoImageUrl)
                    // A tap on the player UI and a tap on its start control both open
                    // VideoPreviewActivity with the cover, attachment keys and video URL.
                    findViewById<JZVideoPlayer>(R.id.player).setClickUiListener(object : JZVideoPlayer.ClickUiListener {
                        override fun onClickUiToggle(player: JZVideoPlayer): Boolean {
                            startActivity(
                                VideoPreviewActivity.getCallingIntent(
                                    this@BasePublishedDetailsActivity,
                                    publishedInfo.videoImageUrl,
                                    publishedInfo.attachmentKeys,
                                    publishedInfo.videoUrl
                                )
                            )
                            return true
                        }

                        override fun onClickStart(player: JZVideoPlayer): Boolean {
                            startActivity(
                                VideoPreviewActivity.getCallingIntent(
                                    this@BasePublishedDetailsActivity,
                                    publishedInfo.videoImageUrl,
                                    publishedInfo.attachmentKeys,
                                    publishedInfo.videoUrl
                                )
                            )
                            return true
                        }
                    })
                } else {
                    findViewById<JZVideoPlayer>(R.id.player).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_play_count).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_duration).visibility = View.GONE
                    // A locked video shows only a blurred cover and the hint; tapping either opens
                    // the certification dialog through onClickListener.
                    findViewById<SimpleDraweeView>(R.id.sdv_blur_cover).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_video_certification_hint).visibility = View.VISIBLE
                    FrescoUtils.showUrlBlur(
                        findViewById<SimpleDraweeView>(R.id.sdv_blur_cover),
                        Uri.parse(publishedInfo.videoImageUrl), 10, 10
                    )
                }
            }
            2 -> {
                findViewById<TextView>(R.id.tv_attachment_type).text = "图片资料"
                findViewById<TextView>(R.id.tv_photo_count).visibility = View.VISIBLE
                // The label is the attachment count with the unit 张, e.g. 3 URLs give "3张".
                findViewById<TextView>(R.id.tv_photo_count).text = "${publishedInfo.attachmentUrls?.size ?: 0}张"
                findViewById<RecyclerView>(R.id.rv_photos).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_photos).layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                // The guard stops repeated calls, such as the one from onLogin, from stacking
                // another spacing decoration on the list.
                findViewById<RecyclerView>(R.id.rv_photos).takeIf { it.itemDecorationCount == 0 }
                    ?.addItemDecoration(
                        LinearSpaceItemDecoration(dp2Px(this, 8f), orientation = LinearLayoutManager.HORIZONTAL)
                    )
                // The !! cannot fail because canWatchAnnex was set to true or false above. The
                // adapter keeps its own copy of the flag for blurring, while the click handler
                // re-reads the field at tap time.
                val adapter =
                    PhotoAdapter(publishedInfo.attachmentUrls ?: arrayListOf(), canWatchAnnex!!)
                adapter.setOnItemClickListener { _, _, position ->
                    if (canWatchAnnex == true) {
                        findViewById<RecyclerView>(R.id.rv_photos).mojito(adapter.data, position, R.id.iv_photo)
                    } else {
                        showCertificationDialog()
                    }
                }
                findViewById<RecyclerView>(R.id.rv_photos).adapter = adapter
            }
            3 -> {
                findViewById<TextView>(R.id.tv_attachment_type).text = "文件资料"
                // Takes the extension of the first comma-separated key: "a/b.pdf,c.doc" gives
                // "pdf". A key with no dot has lastIndexOf -1, so the whole key is used.
                val fileType = publishedInfo.attachmentKeys.split(",")[0].let { it.substring(it.lastIndexOf(".") + 1) }
                findViewById<ImageView>(R.id.iv_file_icon).setFileIcon(fileType)
                findViewById<ImageView>(R.id.iv_file_icon).visibility = View.VISIBLE
            }
        }
    }

    /**
     * This is the only place publishedInfo is assigned, so it must run before any action or bus
     * handler can have an effect. The private-chat button is hidden on the author's own item.
     */
    protected open fun initBottomBar(publishedInfo: PublishedDetailsBean.CommonCardVo) {
        this.publishedInfo = publishedInfo
        if (publishedInfo.userId == App.userId) {
            findViewById<TextView>(R.id.tv_private_chat).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_comment_count).text =
            if (publishedInfo.commentCount == "0") null else publishedInfo.commentCount
        findViewById<TextView>(R.id.tv_collection_count).text =
            if (publishedInfo.collectCount == "0") null else publishedInfo.collectCount
        findViewById<TextView>(R.id.tv_thumbs_up_count).text =
            if (publishedInfo.snapCount == "0") null else publishedInfo.snapCount
        findViewById<ImageView>(R.id.iv_thumb_up).isSelected = publishedInfo.isSnap == 1
        findViewById<ImageView>(R.id.iv_collect).isSelected = publishedInfo.isCollect == 1
        // Going through performClick sends the tap through onClickListener to comment(), the same
        // path as a real tap.
        if (intent.getBooleanExtra("isClickComment", false)) {
            findViewById<LinearLayout>(R.id.ll_comment).performClick()
        }
    }

    /**
     * 打开评论
     */
    @IfLogin
    open fun comment() {
        // The current comment count is passed so the dialog can start from it.
        publishedInfo?.let {
            val dialog = CommentListDialog.newInstance(
                it.id, it.objectType, it.userId, it.commentCount
            )
            dialog.show(supportFragmentManager, "comment")
        }
    }

    /**
     * 聊天
     */
    @IfLogin
    protected open fun chat() {
        // The expert flag is true only when isExpert is 1.
        IMManager.startConversation(
            this, Conversation.ConversationType.PRIVATE, publishedInfo?.userId,
            publishedInfo?.realName, publishedInfo?.isExpert == 1
        )
    }

    /**
     * 点赞
     */
    @IfLogin
    private fun thumbUp() {
        // Sends the opposite of the current state: isSnap 1 sends status 2, and any other value,
        // including null, sends 1. The view is updated only later, when the result event comes
        // back.
        publishedInfo?.let {
            val status = when (it.isSnap) {
                1 -> 2
                else -> 1
            }
            val body = ThumbUpBody(
                App.userId, it.userId, it.id, it.objectType, status
            )
            thumbUpViewModel.thumbUp(body)
        }
    }

    /**
     * 收藏
     */
    @IfLogin
    private fun collect() {
        // Same toggle as thumbUp, based on isCollect.
        publishedInfo?.let {
            val status = when (it.isCollect) {
                1 -> 2
                else -> 1
            }
            val body = CollectBody(
                App.userId, it.userId, it.id, it.objectType, status
            )
            collectViewModel.collect(body)
        }
    }

    @IfLogin
    protected fun follow() {
        // Unfollowing (status 2) asks for confirmation first, "Are you sure you want to unfollow
        // this user?"; following (status 1) is sent at once.
        val data = publishedInfo ?: return
        if (data.isFocused == 1) {
            AlertDialogFactory.getInstance(this, "确定要取消对该用户的关注吗？") { _, _ ->
                followViewModel.follow(publishedInfo!!.userId, 2)
            }.show()
        } else {
            followViewModel.follow(data.userId, 1)
        }
    }

    @IfLogin
    private fun showCertificationDialog() {
        // The dialog has a single confirm button that opens MyCertificationActivity; its message
        // says the material is only for certified users.
        AlertDialogFactory.Builder(this).hideTitle(true)
            .setMessage("该资料仅限已认证用户查看，快去认证身份吧~").hideCancel(true)
            .setConfirmText("立即认证")
            .setOnConfirmClickListener { _, _ ->
                startActivity(Intent(this, MyCertificationActivity::class.java))
            }.build().show()
    }

    /**
     * Each photo is drawn sharp when viewable; otherwise it is blurred and the per-item
     * certification hint is shown.
     */
    class PhotoAdapter(data: List<String>, val canWatchAnnex: Boolean) :
        BaseAdapter<String>(R.layout.item_annex_photo, data.toMutableList()) {
        override fun convert(helper: BaseViewHolder, item: String) {
            // setGone with true hides the hint, so it is visible only while access is locked.
            helper.setGone(R.id.tv_certification_hint, canWatchAnnex)
            if (canWatchAnnex) {
                helper.setImageUrl(R.id.iv_photo, item)
            } else {
                FrescoUtils.showUrlBlur(helper.getView(R.id.iv_photo), Uri.parse(item), 10, 10)
            }
        }
    }

    /**
     * Shared by the career and education lists, both of which supply RecordBean items.
     */
    class RecordAdapter(data: List<RecordBean>) :
        BaseAdapter<RecordBean>(R.layout.item_common_record, data.toMutableList()) {
        override fun convert(helper: BaseViewHolder, item: RecordBean) {
            helper.setText(R.id.tv_name, item.name)
            helper.setText(R.id.tv_info, item.info)
        }
    }

    /**
     * Used for both qualifications and job titles; the certification mark is hidden unless isAudit
     * is 1.
     */
    class QualificationAdapter(data: List<PublishedDetailsBean.UserInfo.ProfessionalQualification>) :
        BaseAdapter<PublishedDetailsBean.UserInfo.ProfessionalQualification>(
            R.layout.item_qualificaiton, data.toMutableList()
        ) {
        override fun convert(helper: BaseViewHolder, item: PublishedDetailsBean.UserInfo.ProfessionalQualification) {
            helper.setText(R.id.tv_title, item.name)
            helper.setGone(R.id.iv_certification, item.isAudit != 1)
        }
    }
}
