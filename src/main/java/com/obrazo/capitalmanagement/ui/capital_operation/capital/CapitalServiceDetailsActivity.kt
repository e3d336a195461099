/*
 * Shows the details of a published capital (investment and financing) card, a service card or an
 * order-taking post, on top of a shared published-details base activity. The launching intent
 * carries objectId plus either type or isOrder, and onCreate reads type, wires the click targets,
 * toggles the capital and service sections, then observes the view model and issues one of three
 * load requests. A successful result sets details, recomputes type from the card's modelType and
 * fills the profile, order, attachment and type-specific views. It then hands the nested user,
 * company, career and education objects to base-class initializers. Subscriber methods keep the
 * follow button in sync and reload the card when a matching publication is modified.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.capital

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.finalteam.rxgalleryfinal.utils.TimeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnModifyPublishedContextEvent
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.custom.JZVideoPlayer
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.im.message.TakeOrderMessage
import com.obrazo.capitalmanagement.network.model.PublishedDetailsBean
import com.obrazo.capitalmanagement.ui.base.BasePublishedDetailsActivity
import com.obrazo.capitalmanagement.ui.common.PhotosPreviewActivity
import com.obrazo.capitalmanagement.ui.common.VideoPreviewActivity
import com.obrazo.capitalmanagement.ui.common.dialog.CommentListDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.publish.PublishedDetailsViewModel
import com.brivilin.ultra.assist.fresco.FrescoUtils
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import com.brivilin.ultra.utils.StatusBarUtils
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the single click listener for the back, share, follow, name, avatar and sample-file
 * views registered in onCreate.
 */
class CapitalServiceDetailsActivity : BasePublishedDetailsActivity(R.layout.activity_capital_details),
    View.OnClickListener {
    /**
     * Its observe callback is the only place the layout is filled from server data; results arrive
     * after getCapital, getService or getOrderTaker is called.
     */
    private val detailsViewModel by viewModel<PublishedDetailsViewModel>()

    /** 投融资、服务 类型 */
    private var type = -1

    /** 是否是接单 */
    private val isOrder by lazy {
        // Only the second getCallingIntent sets this extra, so screens opened through the first
        // factory are never in order-taking mode.
        intent.getBooleanExtra("isOrder", false)
    }

    /**
     * Null until the first successful result; click handlers and video callbacks read it through
     * safe calls, so before loading they pass nulls onward.
     */
    var details: PublishedDetailsBean? = null

    companion object {
        /** 投融资类型 */
        const val CAPITAL = 2

        /** 服务类型 */
        const val SERVICE = 3

        /**
         * Builds the intent for a plain capital or service card; type should be CAPITAL or SERVICE
         * because it picks the load request in initViewModel.
         */
        @JvmStatic
        fun getCallingIntent(
            context: Context,
            id: String,
            type: Int,
            isClickComment: Boolean = false
        ): Intent {
            val intent = Intent(context, CapitalServiceDetailsActivity::class.java)
            intent.putExtra("objectId", id)
            intent.putExtra("type", type)
            intent.putExtra("isClickComment", isClickComment)
            return intent
        }

        /**
         * Builds the intent for an order-taking post; no type is put, so type stays -1 until the
         * card loads.
         */
        @JvmStatic
        fun getCallingIntent(
            context: Context,
            id: String,
            isOrder: Boolean,
            isClickComment: Boolean = false
        ): Intent {
            val intent = Intent(context, CapitalServiceDetailsActivity::class.java)
            intent.putExtra("objectId", id)
            intent.putExtra("isClickComment", isClickComment)
            intent.putExtra("isOrder", isOrder)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtils.StatusBarLightMode(this,true)
        // Read before super.onCreate runs, so type is already set during any base-class setup in
        // that call.
        type = intent.getIntExtra("type", -1)
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_more).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_follow).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_username).setOnClickListener(this)
        findViewById<SimpleDraweeView>(R.id.sdv_avatar).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_simple_file_icon).setOnClickListener(this)

        // initType here uses only the intent's type; initViewModel registers the observer before
        // issuing the request so the result cannot be missed.
        initType()
        initViewModel()
    }

    /** 根据类型处理布局的VISIBLE  */
    private fun initType() {
        // With -1, as for order-taking intents, both sections keep whatever visibility the layout
        // declares.
        if (type == -1) return
        // Any value other than CAPITAL, including SERVICE, shows the service section and hides the
        // investment one.
        if (type == CAPITAL) {
			findViewById<ConstraintLayout>(R.id.cl_invest).setVisibility(View.VISIBLE)
			findViewById<ConstraintLayout>(R.id.cl_service).setVisibility(View.GONE)
        } else {
			findViewById<ConstraintLayout>(R.id.cl_service).setVisibility(View.VISIBLE)
			findViewById<ConstraintLayout>(R.id.cl_invest).setVisibility(View.GONE)
        }
    }

    private fun initViewModel() {
        detailsViewModel.observe(this) { result ->
            if (result.isOk) {
                details = result.data
                // The double bang throws a NullPointerException if an ok result carries no data or
                // no commonCardVo.
                val commonCardVo = details?.commonCardVo!!
                // Replaces the intent value: a modelType equal to CAPITAL_STAFF gives CAPITAL and
                // every other value gives SERVICE, so order-taking posts get their type here.
                type = if (IdentityType.CAPITAL_STAFF == commonCardVo.modelType) CAPITAL else SERVICE
				findViewById<SimpleDraweeView>(R.id.sdv_avatar).setImageURI(commonCardVo.headImage)
                FrescoUtils.showUrlBlur(findViewById<SimpleDraweeView>(R.id.sdv_header_bg),
                    Uri.parse(commonCardVo.headImage))
                val isMe = commonCardVo.userId == App.userId
                //不是我的发布，显示关注
				if (isMe) {
					findViewById<TextView>(R.id.tv_follow).setVisibility(View.INVISIBLE)
				} else {
					findViewById<TextView>(R.id.tv_follow).setVisibility(View.VISIBLE)
					// Only isFocused == 1 counts as followed; any other value shows the add-follow
					// text and an unselected button.
					findViewById<TextView>(R.id.tv_follow).setSelected(commonCardVo.isFocused == 1)
					findViewById<TextView>(R.id.tv_follow).setText(if (commonCardVo.isFocused == 1) R.string.followed else R.string.add_follow)
				}
				findViewById<TextView>(R.id.tv_username).setText(commonCardVo.realName)
                if (!isEmpty(commonCardVo.positionName)) {
					// Prefixes the position with a slash, so "Manager" is shown as "/Manager"
					// after the name.
					findViewById<TextView>(R.id.tv_position).setText("/" + commonCardVo.positionName)
                }
				findViewById<ImageView>(R.id.iv_vip).setVisibility(if (commonCardVo.isMembership == 1) View.VISIBLE else View.GONE)
                // The certification icon, the "认证：" prefix and the primary colour appear only when
                // both isIdentificationAudit and isCompanyAudit are 1; otherwise the plain company
                // name is shown.
                if (commonCardVo.isIdentificationAudit == 1) {
                    if (commonCardVo.isCompanyAudit == 1) {
						findViewById<ImageView>(R.id.iv_company_certification).setVisibility(View.VISIBLE)
						findViewById<TextView>(R.id.tv_company_name).setText("认证：" + commonCardVo.companyName)
						findViewById<TextView>(R.id.tv_company_name)
                            .setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    } else {
						findViewById<TextView>(R.id.tv_company_name).setText(commonCardVo.companyName)
                    }
                } else {
					findViewById<TextView>(R.id.tv_company_name).setText(commonCardVo.companyName)
                }
                if (commonCardVo.isExpert == 1 && !isEmpty(commonCardVo.domain)) {
					findViewById<TextView>(R.id.tv_expert).setVisibility(View.VISIBLE)
					findViewById<TextView>(R.id.tv_expert).setText("擅长领域：" + commonCardVo.domain)
                }
				// An empty careerTime hides the label and the divider, yet the text is still set;
				// a value of 5 reads "从业5年".
				findViewById<TextView>(R.id.tv_working_time_in_card).setVisibility(if (isEmpty(commonCardVo.careerTime)) View.GONE else View.VISIBLE)
				findViewById<View>(R.id.divider).setVisibility(if (isEmpty(commonCardVo.careerTime)) View.INVISIBLE else View.VISIBLE)
				findViewById<TextView>(R.id.tv_working_time_in_card).setText("从业" + commonCardVo.careerTime + "年")
				// 接单
				if (isOrder) {
					findViewById<LinearLayout>(R.id.ll_order).setVisibility(View.VISIBLE)
					findViewById<TextView>(R.id.tv_private_chat).setText(R.string.advisory)
					findViewById<TextView>(R.id.tv_program_type).setText(details?.csrTypeName)
					// A null orderTakerCount is shown as "0".
					findViewById<TextView>(R.id.tv_take_order_count).setText(details?.orderTakerCount ?: "0")
					if (type == CAPITAL) {
						if (!isEmpty(commonCardVo.profession)) {
							findViewById<LinearLayout>(R.id.ll_qualify).setVisibility(View.VISIBLE)
						}
						// The text is set even when profession is empty, in which case ll_qualify
						// keeps its layout visibility.
						findViewById<TextView>(R.id.tv_qualify).setText(commonCardVo.profession)
					}
					findViewById<TextView>(R.id.tv_take_order_industry).setText(details?.orderTakerIndustry)
					// Joins region and province with " | ", so region A and province B read "A |
					// B".
					findViewById<TextView>(R.id.tv_business_area).setText(commonCardVo.region + " | " + commonCardVo.province)
					findViewById<TextView>(R.id.tv_service_single_price).setText(commonCardVo.quoted)
                    // fileType picks the sample preview: 3 for a document icon, 2 for a photo
                    // strip, 1 for a video player; any other value shows only the divider and
                    // title.
                    if (!isEmpty(details?.orderTakerAttachmentKeys)) {
						findViewById<View>(R.id.divider_simple).setVisibility(View.VISIBLE)
						findViewById<TextView>(R.id.tv_simple_title).setVisibility(View.VISIBLE)
                        when (details?.fileType) {
                            3 -> { // 文件
								findViewById<ImageView>(R.id.iv_simple_file_icon).setVisibility(View.VISIBLE)
                                // Takes the first comma-separated key and keeps the text after its
                                // last dot, so "x/a.pdf,y/b.doc" gives "pdf"; with no dot,
                                // lastIndexOf is -1 and the whole key is kept.
                                val suffix =
                                    details?.orderTakerAttachmentKeys?.split(",")?.get(0)?.run {
                                        substring(lastIndexOf(".") + 1)
                                    }
                                findViewById<ImageView>(R.id.iv_simple_file_icon).setFileIcon(suffix)
                            }
							2 -> { // 照片
								findViewById<RecyclerView>(R.id.rv_simple_photos).setVisibility(View.VISIBLE)
								findViewById<RecyclerView>(R.id.rv_simple_photos).setLayoutManager(LinearLayoutManager(
									this,
									LinearLayoutManager.HORIZONTAL,
									false
								))
								findViewById<RecyclerView>(R.id.rv_simple_photos).addItemDecoration(
									LinearSpaceItemDecoration(dp2Px(8F), false, false, 0))
                                // A null URL list falls back to an empty list, so the strip shows
                                // nothing.
                                val photos = details?.orderTakerAttachmentUrls ?: ArrayList()
                                val photoAdapter = PhotoAdapter(photos, true)
                                // Opens the preview at the tapped position with the adapter's
                                // whole data list, cast to ArrayList.
                                photoAdapter.setOnItemClickListener { _, _, position ->
                                    startActivity( PhotosPreviewActivity.getCallingIntent(
                                            this, photoAdapter.data as ArrayList<String?>, position))
                                }
								findViewById<RecyclerView>(R.id.rv_simple_photos).setAdapter(photoAdapter)
                            }
                            1 -> { // 视频
								findViewById<JZVideoPlayer>(R.id.simple_player).setVisibility(View.VISIBLE)
								findViewById<TextView>(R.id.tv_simple_play_count).setVisibility(View.VISIBLE)
								findViewById<TextView>(R.id.tv_simple_duration).setVisibility(View.VISIBLE)
								findViewById<TextView>(R.id.tv_simple_play_count).setText(details?.videoPlayCount)
								// The duration is rounded to whole seconds before formatting, so
								// 61.6 becomes 62; a null duration shows as 0.
								findViewById<TextView>(R.id.tv_simple_duration).setText(
									TimeUtils.secToTime(details?.videoDuration?.roundToInt() ?: 0))
								findViewById<JZVideoPlayer>(R.id.simple_player).setCoverUrl(details?.videoImageUrl)
								// Both the UI toggle and the start button open the full video
								// preview with the cover, attachment key and video URL, and return
								// true.
								findViewById<JZVideoPlayer>(R.id.simple_player).setClickUiListener(
                                    object : JZVideoPlayer.ClickUiListener {
                                        override fun onClickUiToggle(player: JZVideoPlayer?): Boolean {
                                            val url = details?.videoImageUrl
                                            val key = details?.orderTakerAttachmentKeys
                                            startActivity(VideoPreviewActivity.getCallingIntent(
                                                    this@CapitalServiceDetailsActivity, url, key,
                                                    details?.videoUrl))
                                            return true
                                        }

                                        override fun onClickStart(player: JZVideoPlayer?): Boolean {
                                            val url = details?.videoImageUrl
                                            val key = details?.orderTakerAttachmentKeys
                                            startActivity(VideoPreviewActivity.getCallingIntent(
                                                    this@CapitalServiceDetailsActivity, url, key,
                                                    details?.videoUrl))
                                            return true
                                        }
                                    })
                            }
                        }
                    }
                    // Only releaseCapitalOrService == 1 shows the divider and re-applies initType
                    // with the recomputed type; for other values the sections keep the visibility
                    // set in onCreate.
                    when (details?.releaseCapitalOrService) {
                        1 -> {
							findViewById<View>(R.id.take_order_divider).setVisibility(View.VISIBLE)
                            initType()
                        }
                        else -> {
                        }
                    }
                } else {
                    // Outside order mode the sections are always re-toggled here, because type may
                    // differ from the intent's value.
                    initType()
                }
                // Fills only the block matching the recomputed type; each row's title and value
                // are hidden together when the value is empty.
                if (type == CAPITAL) {
					findViewById<TextView>(R.id.tv_invest_industry).setText(commonCardVo.investPreferenceName)
					findViewById<TextView>(R.id.tv_invest_round_title).setVisibility(if (isEmpty(commonCardVo.investStageName)) View.GONE else View.VISIBLE)
					findViewById<TextView>(R.id.tv_invest_round).setVisibility(if (isEmpty(commonCardVo.investStageName)) View.GONE else View.VISIBLE)
					findViewById<TextView>(R.id.tv_invest_round).setText(commonCardVo.investStageName)
					findViewById<TextView>(R.id.tv_single_invest_title).setVisibility(if (isEmpty(commonCardVo.investAmountName)) View.GONE else View.VISIBLE)
					findViewById<TextView>(R.id.tv_single_invest).setVisibility(if (isEmpty(commonCardVo.investAmountName)) View.GONE else View.VISIBLE)
					findViewById<TextView>(R.id.tv_single_invest).setText(commonCardVo.investAmountName)
                } else if (type == SERVICE) {
					findViewById<TextView>(R.id.tv_service_type).setText(commonCardVo.serviceType)
					findViewById<TextView>(R.id.tv_service_target).setText(commonCardVo.serviceObjectName)
					findViewById<TextView>(R.id.tv_focus_industry).setText(commonCardVo.industry)
					findViewById<TextView>(R.id.tv_professional_qualification).setText(commonCardVo.professionalQualification)
					findViewById<TextView>(R.id.tv_service_type_title).setVisibility(if (isEmpty(commonCardVo.serviceType)) View.GONE else View.VISIBLE)
					findViewById<TextView>(R.id.tv_service_type).setVisibility(if (isEmpty(commonCardVo.serviceType)) View.GONE else View.VISIBLE)
					findViewById<TextView>(R.id.tv_professional_qualification_title).setVisibility(if (isEmpty(commonCardVo.professionalQualification)) View.GONE else View.VISIBLE)
					findViewById<TextView>(R.id.tv_professional_qualification).setVisibility(if (isEmpty(commonCardVo.professionalQualification)) View.GONE else View.VISIBLE)
					findViewById<TextView>(R.id.tv_service_target_title).setVisibility(if (isEmpty(commonCardVo.serviceObjectName)) View.GONE else View.VISIBLE)
					findViewById<TextView>(R.id.tv_service_target).setVisibility(if (isEmpty(commonCardVo.serviceObjectName)) View.GONE else View.VISIBLE)
					findViewById<TextView>(R.id.tv_focus_industry_title).setVisibility(if (isEmpty(commonCardVo.industry)) View.GONE else View.VISIBLE)
					findViewById<TextView>(R.id.tv_focus_industry).setVisibility(if (isEmpty(commonCardVo.industry)) View.GONE else View.VISIBLE)
                }
                // Each nested object goes to its base-class initializer only when non-null;
                // userInfo feeds both the info and the introduction views.
                initBottomBar(commonCardVo)
                initAnnex(commonCardVo)
                details?.userInfo?.let { initUserInfo(it); initUserIntroduction(it) }
                details?.companyInfo?.let { initCompanyInfo(it) }
                details?.careerInfo?.let { initCompanyRecord(it) }
                details?.educationInfo?.let { initEducationExperience(it) }
            } else {
                // On failure nothing is filled and the result message is shown as a toast.
                showToast(result.msg)
            }
        }
        // isOrder wins; otherwise CAPITAL loads a capital card and any other type, including -1,
        // loads a service card.
        if (isOrder) {
            detailsViewModel.getOrderTaker(objectId)
        } else {
            if (type == CAPITAL) {
                detailsViewModel.getCapital(objectId)
            } else {
                detailsViewModel.getService(objectId)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> {
                finish()
            }
            R.id.ib_more -> { // 分享
                showShareDialog()
            }
            R.id.tv_username, R.id.sdv_avatar -> {
                // publishedInfo comes from the base class; while it or its userId is null, the tap
                // does nothing.
                publishedInfo?.userId?.let { startActivity(UserCenterActivity.getCallingIntent(this, it)) }
            }
            R.id.tv_follow -> {
                follow()
            }
            R.id.iv_simple_file_icon -> {
                // Uses the first URL, size and name of the attachments; get(0) throws if a list is
                // present but empty.
                val fileKey = details?.orderTakerAttachmentUrls?.get(0)
                val fileSize = details?.orderTakerAttachmentSizes?.get(0)
                val fileName = details?.orderTakerAttachmentNames?.get(0)
                openFile(fileKey, fileSize, fileName)
            }
            else -> {

            }
        }
    }

    override fun comment() {
       publishedInfo?.run {
            // The last argument is true only outside order mode.
            val dialog = CommentListDialog.newInstance(id, objectType, userId, commentCount, !isOrder)
            dialog.show(supportFragmentManager, "comment")
        }
    }

    override fun chat() {
        // The base chat runs first; in order mode a TakeOrderMessage with the post id, csrType,
        // region, province and quote is then sent to the publisher.
        super.chat()
        if (isOrder) {
            publishedInfo?.run {
                val message = TakeOrderMessage(
                    id, details?.csrType, region, province, quoted)
                IMManager.sendTakeOrderMessage(userId, message)
            }
        }
    }

    @Subscribe
    fun onFollow(event: OnFollowedChangedEvent) {
        // Events with a null userId or for a different publisher are ignored.
        if (event.userId != null && event.userId == publishedInfo?.userId) {
			findViewById<TextView>(R.id.tv_follow).setSelected(event.isFollow == 1)
			findViewById<TextView>(R.id.tv_follow).setText(if (event.isFollow == 1) R.string.followed else R.string.add_follow)
        }
    }

    @Subscribe
    fun onModify(event: OnModifyPublishedContextEvent) {
        // Reloads only when both the object type and the id match this screen; after a load, type
        // is CAPITAL or SERVICE.
        if (type == event.objectType && objectId == event.objectId) {
            // The reload picks getCapital or getService from type alone, whether or not the screen
            // is in order mode.
            when (type) {
                CAPITAL -> {
                    detailsViewModel.getCapital(objectId)
                }
                else -> {
                    detailsViewModel.getService(objectId)
                }
            }
        }
    }

}
