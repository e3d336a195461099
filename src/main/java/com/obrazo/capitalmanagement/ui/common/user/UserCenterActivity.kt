/*
 * Shows a user's profile page, either the signed-in user's own page or another user's, decided by
 * comparing the "userId" extra with App.userId. onCreate reads the id and sets up views and click
 * routing in initView. initViewModel then registers observers on three view models and requests
 * the profile, and the profile observer fills the header, counters, identity-specific info and tab
 * pager. userInfoBean holds the last loaded profile for click handlers, dialogs and chat, and
 * imagePath carries a cropped background path from the gallery callback to the upload observer.
 * Bus subscribers reload the profile or update its block flag.
 */
package com.obrazo.capitalmanagement.ui.common.user

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import com.google.android.material.appbar.AppBarLayout
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.BlockEvent
import com.obrazo.capitalmanagement.assist.bus.EditUserProfileEvent
import com.obrazo.capitalmanagement.assist.bus.OnChooseIdentityEvent
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.mojito
import com.obrazo.capitalmanagement.common.ext.setDrawableTint
import com.obrazo.capitalmanagement.common.ext.startActivityIfLogin
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.network.model.UserInfoBean
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.mine.CommonShowNumberDialog
import com.obrazo.capitalmanagement.ui.mine.PraiseListActivity
import com.obrazo.capitalmanagement.ui.mine.certification.ChangeExpertiseFieldActivity
import com.obrazo.capitalmanagement.ui.mine.certification.MyCertificationActivity
import com.obrazo.capitalmanagement.ui.mine.edit.EditUserProfileActivity
import com.obrazo.capitalmanagement.viewmodel.user.EditUserHeaderBackgroundViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UserInfoViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.custom.ScaleTransitionPagerTitleView
import com.brivilin.ultra.utils.StatusBarUtils
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import io.rong.imlib.model.Conversation
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_user_center.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 用户中心
 */
class UserCenterActivity : BaseActivity(R.layout.activity_user_center), View.OnClickListener {

    companion object {
        /**
         * Builds the intent for this screen, putting the id under the "userId" key that onCreate
         * reads; passing the signed-in user's own id opens the self layout.
         */
        @JvmStatic
        fun getCallingIntent(context: Context, userId: String): Intent {
            val intent = Intent(context, UserCenterActivity::class.java)
            intent.putExtra("userId", userId)
            return intent
        }
    }

    /**
     * Assigned in onCreate before initView or initViewModel run, so every later read sees the
     * final id.
     */
    private lateinit var userId: String
    /**
     * Null until the first successful profile response; handlers that depend on it do nothing
     * while it is null.
     */
    private var userInfoBean: UserInfoBean? = null
    /**
     * Written by the gallery crop callback and read by the background-edit observer to show the
     * local file once the upload succeeds.
     */
    var imagePath: String? = null
    private var isExpert: Boolean = false
    /**
     * Distance the app bar must scroll before the header is fully collapsed, taken from laid-out
     * view positions; being lazy it is measured on the first offset callback and never recomputed,
     * e.g. top 400 + bottom 120 - toolbar 150 gives 370.
     */
    private val scrollRange: Int by lazy {
        cl_user_info.top + tv_username.bottom - toolbar.height
    }
    private var buttonTint = Color.WHITE
    /**
     * Defaults to true but is always overwritten in onCreate before any view setup reads it.
     */
    private var isSelf: Boolean = true

    /**
     * All three view models are obtained lazily through Koin and are first touched in
     * initViewModel or the gallery callback.
     */
    private val userInfoViewModel: UserInfoViewModel by viewModel()
    private val followViewModel: FollowViewModel by viewModel()
    private val editBackgroundViewModel: EditUserHeaderBackgroundViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the status bar style is set before the layout is
        // inflated.
        StatusBarUtils.StatusBarLightMode(this, true)
        super.onCreate(savedInstanceState)
        //判断是否是自己
        userId = intent.getStringExtra("userId") ?: App.userId
        // When the extra is missing, userId falls back to App.userId, so the page opens as the
        // user's own profile.
        isSelf = App.userId == userId
        // Views and listeners are set up before observers start, so the first profile result can
        // fill widgets that are already configured.
        initView()
        initViewModel()
    }

    private fun initView() {
        // The own profile gets the background and edit actions and hides the follow and chat row;
        // other profiles get the reverse.
        if (isSelf) {
            tv_change_header_bg.visibility = View.VISIBLE
            tv_edit.visibility = View.VISIBLE
            ll_button_layout.visibility = View.GONE
            tv_change_header_bg.setOnClickListener {
                // Picks a single image and crops it to a 1.875:1 ratio, capped at 960 by 512,
                // which matches that ratio exactly.
                RxGalleryFinal
                    .with(this)
                    .radio()
                    .image()
                    .crop()
                    .cropWithAspectRatio(1.875f, 1f)
                    .cropMaxResultSize(960, 512)
                    .imageLoader(ImageLoaderType.FRESCO)
                    .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                        // Stores the cropped path, starts the upload and shows loading; the
                        // background-edit observer later dismisses the loading and uses imagePath.
                        override fun onEvent(baseResultEvent: ImageRadioResultEvent) {
                            val result = baseResultEvent.result
                            imagePath = result?.cropPath
                            editBackgroundViewModel.edit(imagePath!!)
                            showLoading()
                        }
                    })
                    .openGallery()
            }
        } else {
            tv_edit.visibility = View.GONE
            ll_button_layout.visibility = View.VISIBLE
            tv_change_header_bg.visibility = View.GONE
            // Other users' pages swap in a vertical more icon; the listeners set here are set
            // again further down.
            ib_more.setImageResource(R.mipmap.ic_more_vertical)
            ib_more.setOnClickListener(this)
            tv_follow.setOnClickListener(this)
        }
        // Maps scroll position to a 0..1 fraction, e.g. offset -185 with scrollRange 370 gives
        // 0.5, a toolbar alpha of 127 and a button tint alpha of 127; the title bar details appear
        // only once the fraction is clamped to exactly 1.
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // 计算滑动距离/可滚动的总距离
            var scale: Float = abs(verticalOffset) * 1.0f / scrollRange
            if (scale > 1) {
                scale = 1f
            }
            if (isSelf) {
                // The own profile shows a plain title when collapsed, while other profiles show
                // the compact user row with its own follow and chat buttons.
                tv_title.visibility = if (scale == 1f) View.VISIBLE else View.GONE
            } else {
                ll_title_user_info.visibility = if (scale == 1f) View.VISIBLE else View.GONE
            }
            // The toolbar goes from transparent to opaque white as the buttons' white tint fades
            // out, so the two always sum to full alpha.
            val toolbarColor = ColorUtils.setAlphaComponent(Color.WHITE, (255 * scale).toInt())
            toolbar.setBackgroundColor(toolbarColor)
            val backButtonTint = ColorUtils.setAlphaComponent(Color.WHITE, (255 * (1 - scale)).toInt())
            buttonTint = backButtonTint
            ib_back.setDrawableTint(backButtonTint)
            ib_more.setDrawableTint(backButtonTint)
        })
        // Back simply closes the screen; it is the only click handled outside onClick.
        ib_back.setOnClickListener {
            finish()
        }
        // Every other clickable view routes through onClick, which tells them apart by id.
        ib_more.setOnClickListener(this)
        tv_edit.setOnClickListener(this)
        tv_certification_info.setOnClickListener(this)
        tv_expert.setOnClickListener(this)
        iv_expert_arrow.setOnClickListener(this)
        ll_got_thumbs_up.setOnClickListener(this)
        ll_fans.setOnClickListener(this)
        ll_followed.setOnClickListener(this)
        ll_praise.setOnClickListener(this)
        ll_got_praise.setOnClickListener(this)
        tv_follow.setOnClickListener(this)
        tv_title_follow.setOnClickListener(this)
        tv_private_chat.setOnClickListener(this)
        tv_title_private_chat.setOnClickListener(this)
        tv_acquaintance_radar.setOnClickListener(this)
        sdv_avatar.setOnClickListener(this)
        sdv_header_bg.setOnClickListener(this)

    }

    /**
     * Builds a single tab titled with the communicate string, showing UserPublishedListFragment
     * for this userId with the argument 23; it runs on every successful profile load, so the pager
     * adapter is replaced each time.
     */
    private fun initTab(moduleType: String) {
        val data = mutableListOf<String>()
        data.add(getString(R.string.communicate))
        val fragments = mutableListOf<Fragment>()
        fragments.add(UserPublishedListFragment.newInstance(userId, 23))
        vp_content.setAdapter(BasePagerAdapter(supportFragmentManager, fragments))
        // Keeps every page alive off screen, since the limit equals the page count.
        vp_content.offscreenPageLimit = fragments.size
        bindTab(data)
    }

    /**
     * Titles are matched to pager pages by index, so the title list and the fragment list passed
     * to the pager must line up.
     */
    private fun bindTab(titles: List<String>) {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.grayTextColor)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.colorPrimary)
                val horizontalPadding = UIUtil.dip2px(context, 9.0)
                simplePagerTitleView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                // Tapping a title moves the pager to the same index, and the indicator follows
                // through the binding below.
                simplePagerTitleView.setOnClickListener { vp_content.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 14.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary))
                indicator.yOffset = UIUtil.dip2px(context, 7.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // Keeps the indicator in step with pager scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, vp_content)
    }

    private fun initViewModel() {
        // On success the bean's userId is overwritten with the requested id, since the share
        // dialog and block handling later read bean.userId; on failure only a toast with the
        // message is shown and the current views are left as they are.
        userInfoViewModel.observe(this) { result ->
            if (result.isOk()) {
                userInfoBean = result.data
                userInfoBean?.userId = userId
                userInfoBean?.let { bean ->
                    sdv_header_bg.setImageURI(if (bean.backgroundImage.isEmpty()) "res:///${R.mipmap.bg_user_center_header}" else bean.backgroundImage)
                    sdv_avatar.setImageURI(bean.headImage)
                    tv_username.text = bean.realName
                    tv_title_username.text = bean.realName
                    // The position is appended after a slash only when present; otherwise
                    // tv_position keeps whatever text it already had.
                    if (!bean.positionName.isEmpty()) {
                        tv_position.text = "/${bean.positionName}"
                    }
                    iv_vip.visibility = if (bean.isMembership == 1) View.VISIBLE else View.GONE
                    // Only a company that is verified on both statuses gets the highlighted
                    // certified label and icon; otherwise the bare company name is shown in normal
                    // color, or the label is hidden when there is no name.
                    if (bean.companyStatus == 1 && bean.identificationStatus == 1) {
                        tv_certification_info.visibility = View.VISIBLE
                        tv_certification_info.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                        tv_certification_info.text = "${getString(R.string.certification)}：${bean.companyName}"
                        tv_certification_info.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_certification_small, 0, 0, 0)
                    } else {
                        if (bean.companyName.isEmpty()) {
                            tv_certification_info.visibility = View.GONE
                        } else {
                            tv_certification_info.visibility = View.VISIBLE
                            tv_certification_info.setTextColor(ContextCompat.getColor(this, R.color.textColor))
                            tv_certification_info.text = bean.companyName
                            tv_certification_info.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    }
                    // Expertise is shown for any expert, but the arrow that leads to editing it
                    // appears only on one's own page, matching onClick, which ignores those taps
                    // for other users.
                    isExpert = bean.expertStatus == 1
                    tv_expert.visibility = View.GONE
                    if (isExpert) {
                        tv_expert.text = "${getString(R.string.areas_of_expertise)}：${bean.expertise}"
                        tv_expert.visibility = View.VISIBLE
                    }
                    iv_expert_arrow.visibility = if (isSelf && isExpert) View.VISIBLE else View.GONE
                    // Counters are strings shown as received, without formatting.
                    tv_got_thumbs_up_count.text = bean.likedNum
                    tv_fans_count.text = bean.fansNum
                    tv_followed_count.text = bean.focusNum
                    tv_praise_count.text = bean.appreciateNum
                    tv_got_praise_count.text = bean.getRewardNum
                    // Both follow buttons take their state from isFollower, where 1 means the
                    // viewer already follows this user.
                    if (!isSelf) {
                        tv_follow.isSelected = (1 == result.data?.isFollower)
                        tv_follow.text = if (1 == result.data?.isFollower) getString(R.string.followed) else getString(R.string.add_follow)
                        tv_title_follow.isSelected = (1 == result.data?.isFollower)
                        tv_title_follow.text = if (1 == result.data?.isFollower) getString(R.string.followed) else getString(R.string.add_follow)
                    }
                    // A missing identity type is treated as OTHER, which selects the
                    // areas-of-focus branch below.
                    val modelType = userInfoBean?.modelType ?: IdentityType.OTHER
                    val isIntroductionEmpty = bean.profile.isEmpty()
                    tv_user_introduction.visibility = if (isIntroductionEmpty) View.GONE else View.VISIBLE
                    if (!isIntroductionEmpty) {
                        tv_user_introduction.setContent("${getString(R.string.user_introduction)}：${bean.profile}")
                    }

                    // Picks the extra line by identity type; the surrounding container is hidden
                    // only when both the introduction and that type's detail are empty.
                    when (modelType) {
                        IdentityType.ENTERPRISE_PERSONNEL -> {
                            // Enterprise staff have no extra line, so the container depends on the
                            // introduction alone.
                            ll_other_info.visibility = if (isIntroductionEmpty) View.GONE else View.VISIBLE
                            tv_other_info.visibility = View.GONE
                        }
                        IdentityType.CAPITAL_STAFF -> {
                            // The investment block counts as empty according to isAllNull over the
                            // three investment fields; each field is still checked on its own
                            // below, so empty ones add no line.
                            val isEmpty = com.obrazo.capitalmanagement.utlis.isAllNull(
                                bean.investPreference,
                                bean.investAmount,
                                bean.investStage
                            )
                            ll_other_info.visibility = if (isIntroductionEmpty && isEmpty) View.GONE else View.VISIBLE
                            tv_other_info.visibility = if (isEmpty) View.GONE else View.VISIBLE
                            if (!isEmpty) {
                                val stringBuilder = StringBuilder()
                                // Lines are added in this order: preference, stage, amount. Each
                                // line after the first shown one is preceded by a newline.
                                if (!bean.investPreference.isEmpty()) {
                                    stringBuilder.append("${getString(R.string.investment_preference)}：${bean.investPreference}")
                                }
                                if (!bean.investStage.isEmpty()) {
                                    if (stringBuilder.isNotEmpty()) stringBuilder.append("\n")
                                    stringBuilder.append("${getString(R.string.investment_round)}：${bean.investStage}")
                                }
                                if (!bean.investAmount.isEmpty()) {
                                    if (stringBuilder.isNotEmpty()) stringBuilder.append("\n")
                                    stringBuilder.append("${getString(R.string.single_investment)}：${bean.investAmount}")
                                }
                                tv_other_info.text = stringBuilder.toString()
                            }
                        }
                        // Professional and IPO staff share the same good-at-industry line.
                        IdentityType.PROFESSIONAL_STAFF, IdentityType.IPO_STAFF -> {
                            val isEmpty = bean.industry.isEmpty()
                            ll_other_info.visibility = if (isIntroductionEmpty && isEmpty) View.GONE else View.VISIBLE
                            tv_other_info.visibility = View.GONE
                            if (!isEmpty) {
                                tv_other_info.visibility = View.VISIBLE
                                tv_other_info.text = "${getString(R.string.good_at_industry)}：${bean.industry}"
                            }
                        }
                        IdentityType.OTHER -> {
                            val isEmpty = bean.domainsName.isEmpty()
                            ll_other_info.visibility = if (isIntroductionEmpty && isEmpty) View.GONE else View.VISIBLE
                            tv_other_info.visibility = if (isEmpty) View.GONE else View.VISIBLE
                            if (!isEmpty) {
                                tv_other_info.text = "${getString(R.string.areas_of_focus)}：${bean.domainsName}"
                            }
                        }
                    }
                    // Rebuilt after every load, including reloads triggered by the bus events
                    // below.
                    initTab(modelType)
                }
            } else {
                result.msg.showToast()
            }
        }
        // Requested only after the observer is registered, so the first result is not missed.
        userInfoViewModel.getUserInfo(userId)
        // Status 1 means now following; both follow buttons are updated and OnFollowedChangedEvent
        // carries the id and status to other listeners.
        followViewModel.observe(this) { result ->
            if (result.isOk()) {
                tv_follow.isSelected = (1 == result.data?.status)
                tv_title_follow.isSelected = (1 == result.data?.status)
                tv_follow.setText(if (1 == result.data?.status) R.string.followed else R.string.add_follow)
                tv_title_follow.setText(if (1 == result.data?.status) R.string.followed else R.string.add_follow)
                Bus.post(OnFollowedChangedEvent(userId, result.data?.status))
            } else {
                result.msg.showToast()
            }
        }
        // Loading is dismissed first whatever the outcome; on success the header shows the local
        // cropped file through a file URI instead of reloading the profile.
        editBackgroundViewModel.observe(this) { result ->
            dismissLoading()
            if (result.isOk()) {
                sdv_header_bg.setImageURI("file://${imagePath}")
            } else {
                result.msg.showToast()
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.tv_edit -> {
                startActivity(Intent(this, EditUserProfileActivity::class.java))
            }
            R.id.tv_certification_info -> {
                if (isSelf) {
                    startActivity(MyCertificationActivity::class.java)
                } else {
                    startActivity(UserCertificationActivity.getCallingIntent(this, userId))
                }
            }
            R.id.tv_expert, R.id.iv_expert_arrow -> {
                if (isSelf) {
                    startActivity(ChangeExpertiseFieldActivity::class.java)
                }
            }
            // The number dialog type is 1 for likes received, 3 for praise given and 2 for praise
            // received.
            R.id.ll_got_thumbs_up -> {
                showNumberDialog(1, userInfoBean?.likedNum)
            }
            R.id.ll_followed -> {
                // FollowedOrFansActivity gets 1 for the followed list and 2 for the fans list.
                startActivity(FollowedOrFansActivity.getCallingIntent(this, 1, userId))
            }
            R.id.ll_fans -> {
                startActivity(FollowedOrFansActivity.getCallingIntent(this, 2, userId))
            }
            R.id.ll_praise -> {
                // On one's own page the praise counters open full lists (1 given, 2 received); on
                // other pages they only show a number dialog.
                if (isSelf) {
                    startActivity(PraiseListActivity.getCallingIntent(this, 1))
                } else {
                    showNumberDialog(3, userInfoBean?.appreciateNum)
                }
            }
            R.id.ll_got_praise -> {
                if (isSelf) {
                    startActivity(PraiseListActivity.getCallingIntent(this, 2))
                } else {
                    showNumberDialog(2, userInfoBean?.getRewardNum)
                }
            }
            R.id.tv_follow, R.id.tv_title_follow -> {
                follow()
            }
            R.id.tv_private_chat, R.id.tv_title_private_chat -> {
                chat()
            }
            R.id.tv_acquaintance_radar -> {
                // Opened through startActivityIfLogin instead of startActivity.
                this.startActivityIfLogin(AcquaintanceRadarActivity.getCallingIntent(this, userId))
            }
            R.id.ib_more -> {
                showShareDialog()
            }
            R.id.sdv_avatar -> {
                // The avatar preview opens only once a profile with a head image has loaded.
                userInfoBean?.headImage?.let {
                    sdv_avatar.mojito(mutableListOf(it))
                }
            }
            R.id.sdv_header_bg -> {
                // The background preview opens only when the profile has a background URL, so the
                // bundled default image is never previewed.
                if (!userInfoBean?.backgroundImage.isEmpty()) {
                    sdv_header_bg.mojito(mutableListOf(userInfoBean?.backgroundImage!!))
                }
            }
        }
    }

    /**
     * Does nothing until the profile has loaded; a null count is shown as "0".
     */
    private fun showNumberDialog(type: Int, number: String?) {
        userInfoBean?.let { bean ->
            val dialog = CommonShowNumberDialog.newInstance(bean.headImage, bean.realName, number ?: "0", type)
            dialog.show(supportFragmentManager, "NUMBER")
        }
    }

    /**
     * Builds an IM custom message describing this user card for sharing; the own page passes
     * userId to the dialog, while other pages pass isBlocked, which onBlock keeps current.
     */
    private fun showShareDialog() {
        userInfoBean?.let { bean ->
            val message = CustomObjectMessage()
            message.setObjectType(ObjectType.USER)
            message.setUserId(bean.userId)
            message.setUsername(bean.realName)
            message.setUserAvatar(bean.headImage)
            if (isSelf) {
                val dialog = ShareAndMoreOperatingDialog.newInstance(bean.userId, ObjectType.USER, userId = bean.userId).setMessage(message)
                dialog.show(supportFragmentManager, "share")
            } else {
                val dialog = ShareAndMoreOperatingDialog.newInstance(bean.userId, ObjectType.USER, isBlocked = bean.isBlocked).setMessage(message)
                dialog.show(supportFragmentManager, "share")
            }
        }
    }

    /**
     * Opens a private conversation keyed by this page's userId; the expert flag comes from the
     * bean's isExpert field, not the activity's expertStatus-based isExpert.
     */
    private fun chat() {
        userInfoBean?.let {
            val conversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE
            IMManager.startConversation(this, conversationType, userId, it.realName, it.isExpert == 1)
        }
    }

    /**
     * The selected state of tv_follow stands for currently following: unfollowing asks for
     * confirmation and then sends 2, following sends 1 directly, and both results arrive in the
     * follow observer.
     */
    private fun follow() {
        if (tv_follow.isSelected) {
            AlertDialogFactory.getInstance(this, "确定要取消对该用户的关注吗？", DialogInterface.OnClickListener { dialog, which -> followViewModel.follow(userId, 2) })
                .show()
        } else {
            followViewModel.follow(userId, 1)
        }
    }

    /**
     * A change of identity can change the info block and tabs, so the whole profile is reloaded.
     */
    @Subscribe
    fun onIdentityChanged(event: OnChooseIdentityEvent) {
        userInfoViewModel.getUserInfo(userId)
    }

    /**
     * After the profile is edited elsewhere, the whole page is refetched and redrawn.
     */
    @Subscribe
    fun onEditUserProfile(event: EditUserProfileEvent) {
        userInfoViewModel.getUserInfo(userId)
    }

    /**
     * Only events for this page's user with a non-null state are applied; the flag is stored on
     * the bean so the next share dialog reflects it, and nothing is redrawn.
     */
    @Subscribe
    fun onBlock(event: BlockEvent) {
        if (userId == event.userId) {
            event.state?.let {
                userInfoBean?.isBlocked = it
            }
        }
    }
}
