/*
 * Drives the profile screen: it shows the signed-in user's avatar, name, VIP badge, expert status
 * and social counters, and sends taps on many entries to other screens or to a customer-service
 * conversation. On creation it wires every click to onClick, registers observers on two view
 * models, then calls initUserState. initUserState paints cached values from Prefs and App, then
 * asks UserInfoViewModel for fresh data. The user-info observer overwrites the views, recomputes
 * the identity-dependent feature layout and writes the new values back to Prefs, where
 * initUserState, applyExpert and the create-card handler later read them. Event subscribers for
 * login, logout, profile edits, identity choice and expert applications rerun initUserState, while
 * a membership event flips the VIP badge directly.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.CertificationState
import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ApplyExpertCertificationEvent
import com.obrazo.capitalmanagement.assist.bus.EditUserProfileEvent
import com.obrazo.capitalmanagement.assist.bus.JoinMemberEvent
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.assist.bus.LogoutEvent
import com.obrazo.capitalmanagement.assist.bus.OnChooseIdentityEvent
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.common.ext.startActivityIfLogin
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.UserInfoBean
import com.obrazo.capitalmanagement.ui.ai.HistoricalReportActivity
import com.obrazo.capitalmanagement.ui.capital_operation.capital.publish.PublishCapitalActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.publish.PublishServiceActivity
import com.obrazo.capitalmanagement.ui.common.user.FollowedOrFansActivity
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.homepage.ExpertLibActivity
import com.obrazo.capitalmanagement.ui.homepage.checkrules.CheckRulesActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.PublishKnowledgeActivity
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import com.obrazo.capitalmanagement.ui.mine.certification.ApplyExpertCertificationActivity
import com.obrazo.capitalmanagement.ui.mine.certification.ChangeExpertiseFieldActivity
import com.obrazo.capitalmanagement.ui.mine.certification.MyCertificationActivity
import com.obrazo.capitalmanagement.ui.mine.edit.EditUserProfileActivity
import com.obrazo.capitalmanagement.ui.mine.setting.SettingActivity
import com.obrazo.capitalmanagement.viewmodel.common.GetCustomServiceViewModel
import com.obrazo.capitalmanagement.viewmodel.user.CheckTakeOrdersCertificationViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UserInfoViewModel
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.custom.DrawableTextView
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.shape.RoundShape
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registers itself as the one click listener for every tappable view, so onClick dispatches by
 * view id.
 */
class MineFragment : BaseFragment(R.layout.fragment_mine), View.OnClickListener {

    /**
     * Set from expertStatus equal to CERTIFICATION_SUCCESS, or from the cached "isExpert" pref
     * before a response arrives; it picks which feature layout refreshIdentityState shows.
     */
    private var isExpert: Boolean = false
    /**
     * Holds the user's modelType string, first from the "identityType" pref and later from the
     * response; it is compared against IdentityType constants in showExpertMoreFeaturesLayout and
     * the offline-guidance handler, and null falls to their default cases.
     */
    private var identity: String? = null
    /**
     * Passed to getUserInfo; it is true only inside the swipe-refresh handler, so requests sent
     * from initUserState go out with false.
     */
    private var isRefresh = false
    /**
     * Last user record from a successful response; it stays null until one arrives, and
     * applyExpert and the thumbs-up dialog do nothing while it is null.
     */
    var userInfoBean: UserInfoBean? = null
    /**
     * Its result is observed in initViewModel, which closes the loading indicator and opens the
     * conversation.
     */
    private val customCustomServiceViewModel: GetCustomServiceViewModel by viewModel()

    /**
     * Shows the loading indicator and requests the service contact for the given type; only the
     * observer in initViewModel dismisses the indicator, on success and failure alike.
     */
    @IfLogin
    private fun contactCustomService(customServiceType: Int) {
        showLoading()
        customCustomServiceViewModel.getCustomService(customServiceType)
    }

    private val checkTakeOrdersCertificationViewModel: CheckTakeOrdersCertificationViewModel by viewModel()

    @IfLogin
    private fun checkIfUserCanTakeOrders() {
        startActivity(Intent(context, TakeOrderActivity::class.java))
    }

    /**
     * Serves both the initial load from initUserState and swipe refreshes; its single observer in
     * initViewModel updates the header and stores values in Prefs.
     */
    private val userInfoViewModel: UserInfoViewModel by viewModel()
    private var isVip: Boolean = false //是否是VIP会员

    /**
     * Observers are registered by initViewModel before initUserState issues its first user-info
     * request, so the handler is in place when the response arrives.
     */
    override fun initView(view: View) {
        view.findViewById<ImageButton>(R.id.ib_setting).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_signin).setOnClickListener(this)
        view.findViewById<SimpleDraweeView>(R.id.sdv_avatar).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_apply_expert).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_user_homepage).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_got_thumbs_up).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_fans).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_followed).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_praise).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_got_praise).setOnClickListener(this)
        view.findViewById<DrawableTextView>(R.id.tv_find_capitals).setOnClickListener(this)
        view.findViewById<DrawableTextView>(R.id.tv_publish_demand).setOnClickListener(this)
        view.findViewById<DrawableTextView>(R.id.tv_create_card).setOnClickListener(this)
        view.findViewById<DrawableTextView>(R.id.tv_custom_service).setOnClickListener(this)
        view.findViewById<DrawableTextView>(R.id.tv_restructuring).setOnClickListener(this)
        view.findViewById<DrawableTextView>(R.id.tv_listed).setOnClickListener(this)
        view.findViewById<DrawableTextView>(R.id.tv_check_rules).setOnClickListener(this)
        view.findViewById<DrawableTextView>(R.id.tv_transfer).setOnClickListener(this)
        view.findViewById<DrawableTextView>(R.id.tv_due_diligence).setOnClickListener(this)
        view.findViewById<DrawableTextView>(R.id.tv_publish_case).setOnClickListener(this)
        view.findViewById<DrawableTextView>(R.id.tv_ask_expert).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_publish_ad).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_offline_guidance).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_service_orders).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_apply_sign).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_referrals_capital).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_referrals_expert).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_my_cooperation_intent).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_my_project).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_my_historical_report).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_my_certification).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_my_member).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_my_account).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_my_collection).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_share_app).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_about_us).setOnClickListener(this)
        // A pull while signed out sends no request, so the spinner must be stopped here; while
        // signed in, the user-info observer stops it when the response comes back.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            if (App.isLogin()) {
                // isRefresh is set back to false once the request is issued, so later
                // initUserState calls are not sent as refreshes.
                isRefresh = true
                userInfoViewModel.getUserInfo(isRefresh = isRefresh)
                isRefresh = false
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing =
                    false
            }
        }
        initViewModel()
        initUserState()
    }

    private fun initGuideView() {
        val isGuided = Prefs.getBoolean("hasGuidedMine", false)
        if (isGuided) {
            return
        }
        Curtain(this)
            .withShape(
                requireView().findViewById<ConstraintLayout>(R.id.cl_more_features),
                RoundShape(20f)
            )
            .setTopView(R.layout.view_guide_mine)
            .addOnTopViewClickListener(R.id.tv_know) { _, guide ->
                guide.dismissGuide()
                Prefs.save("hasGuidedMine", true)
            }.show()
    }

    private fun initViewModel() {
        // Runs for success and failure alike and always hides the loading indicator first, so the
        // one shown by contactCustomService is closed either way.
        customCustomServiceViewModel.observe(this) { result ->
            dismissLoading()
            if (result.isOk) {
                // The result tag is parsed with toInt, and the !! throws if the result carries no
                // tag; the uid and name of the returned contact may be null and are passed on as
                // they are.
                IMManager.startCustomServiceConversation(
                    requireContext(),
                    result.tag!!.toInt(),
                    result.data?.uid,
                    result.data?.name
                )
            } else {
                showToast(result.msg)
            }
        }

        // The spinner is stopped on every result, so a failed refresh also ends the pull
        // animation.
        userInfoViewModel.observe(this) { result ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
            if (result.isOk) {
                // A successful result with null data stores null here and skips the whole let
                // block, leaving the views as they were.
                userInfoBean = result.data
                userInfoBean?.let { user ->
                    identity = user.modelType
                    // Only the value 1 counts as membership; for example isMembership 0 gives
                    // isVip false and hides iv_vip below.
                    isVip = (user.isMembership == 1)
                    isExpert = (user.expertStatus == CertificationState.CERTIFICATION_SUCCESS)
                    // The feature layout is recomputed here rather than in initUserState, so it
                    // follows the identity and expert state of this response.
                    refreshIdentityState()
                    requireView().findViewById<SimpleDraweeView>(R.id.sdv_avatar)
                        .setImageURI(user.headImage)
                    requireView().findViewById<TextView>(R.id.tv_username).text = user.realName

                    requireView().findViewById<ImageView>(R.id.iv_vip).visibility =
                        if (isVip) View.VISIBLE else View.GONE
                    // Any other status matches the empty else branch and leaves the previous text
                    // of tv_apply_expert in place.
                    when (user.expertStatus) {
                        CertificationState.CERTIFICATING -> {
                            requireView().findViewById<TextView>(R.id.tv_apply_expert)
                                .setText(R.string.expert_qualification_reviewing)
                        }
                        CertificationState.CERTIFICATION_SUCCESS -> {
                            requireView().findViewById<TextView>(R.id.tv_apply_expert).text =
                                user.expertise
                        }
                        CertificationState.CERTIFICATION_FAILURE, CertificationState.NOT_CERTIFIED -> {
                            requireView().findViewById<TextView>(R.id.tv_apply_expert)
                                .setText(R.string.apply_expert_qualification)
                        }
                        else -> {
                        }
                    }
                    // The counters are assigned straight from the record's fields, with no
                    // formatting.
                    requireView().findViewById<TextView>(R.id.tv_got_thumbs_up_count).text =
                        user.likedNum
                    requireView().findViewById<TextView>(R.id.tv_fans_count).text = user.fansNum
                    requireView().findViewById<TextView>(R.id.tv_followed_count).text =
                        user.focusNum
                    requireView().findViewById<TextView>(R.id.tv_praise_count).text =
                        user.appreciateNum
                    requireView().findViewById<TextView>(R.id.tv_got_praise_count).text =
                        user.getRewardNum
                    // These values are read back later: isExpert, isVip and identityType by
                    // initUserState, identityState by applyExpert, and identityType by the
                    // create-card handler.
                    Prefs.save("userName", user.realName)
                    Prefs.save("userAvatar", user.headImage)
                    Prefs.save("isExpert", isExpert)
                    Prefs.save("isVip", isVip)
                    Prefs.save("identityState", user.identificationStatus)
                    Prefs.save("companyState", user.companyStatus)
                    Prefs.save("isBindAliPay", (user.isBindAliPay == 1 ?: false))
                    Prefs.save("identityType", user.modelType)
                    Prefs.save("subServiceType", user.subModelType)
                    // Passes the current user id, the new name and the avatar parsed as a Uri to
                    // the IM manager's user info cache update.
                    IMManager.getInstance().updateUserInfoCache(
                        App.getUserId(),
                        user.realName,
                        Uri.parse(user.headImage),
                        ""
                    )
                }
            } else {
                showToast(result.msg)
            }
        }
    }

    /**
     * Paints the header from stored values before the network answers, then issues a user-info
     * request; it runs on view creation and on every subscribed event except JoinMemberEvent.
     */
    private fun initUserState() {
        if (App.isLogin()) {
            // These come from the prefs written by the observer, so the header shows the last
            // known state at once; the feature layout is not touched until a response arrives.
            identity = Prefs.getString("identityType")
            isExpert = Prefs.getBoolean("isExpert", false)
            isVip = Prefs.getBoolean("isVip", false)
            requireView().findViewById<ConstraintLayout>(R.id.cl_username).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_edit_avatar).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_user_homepage).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tv_welcome).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_signin).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_username).text = App.getUserName()
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_avatar)
                .setImageURI(App.getUserAvatar())
            requireView().findViewById<ImageView>(R.id.iv_vip).visibility =
                if (isVip) View.VISIBLE else View.GONE
            // The response lands in the observer registered in initViewModel, which replaces these
            // cached values.
            userInfoViewModel.getUserInfo(isRefresh = isRefresh)
        } else {
            // Signed out, the header switches to the welcome and sign-in views and every counter
            // is reset to the text 0.
            requireView().findViewById<ConstraintLayout>(R.id.cl_username).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_edit_avatar).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_user_homepage).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tv_welcome).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_signin).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_got_thumbs_up_count).text = "0"
            requireView().findViewById<TextView>(R.id.tv_fans_count).text = "0"
            requireView().findViewById<TextView>(R.id.tv_followed_count).text = "0"
            requireView().findViewById<TextView>(R.id.tv_praise_count).text = "0"
            requireView().findViewById<TextView>(R.id.tv_got_praise_count).text = "0"
            requireView().findViewById<SimpleDraweeView>(R.id.sdv_avatar).setImageURI("")
        }
    }

    /**
     * Non-experts get the normal layout whatever their identity; experts get a layout chosen by
     * identity.
     */
    private fun refreshIdentityState() {
        if (isExpert) showExpertMoreFeaturesLayout() else showNormalMoreFeaturesLayout()
    }

    /**
     * Of the five views it sets, only tv_referrals_capital is left visible; the expert-only
     * entries are hidden.
     */
    private fun showNormalMoreFeaturesLayout() {
        requireView().findViewById<DrawableTextView>(R.id.tv_create_card).visibility =
            View.GONE
        requireView().findViewById<DrawableTextView>(R.id.tv_ask_expert).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.tv_apply_sign).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_referrals_capital).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_referrals_expert).visibility = View.GONE
    }

    private fun showExpertMoreFeaturesLayout() {
        // The three staff identities give the same result: create-card and apply-sign shown, the
        // rest hidden. OTHER shows ask-expert and capital referrals but does not set
        // tv_referrals_expert, and any other value, null included, only hides tv_create_card, so
        // views it does not set keep their previous visibility.
        when (identity) {
            IdentityType.CAPITAL_STAFF -> {
                requireView().findViewById<DrawableTextView>(R.id.tv_create_card)
                    .visibility = View.VISIBLE
                requireView().findViewById<DrawableTextView>(R.id.tv_ask_expert).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_apply_sign).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_referrals_capital).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_referrals_expert).visibility =
                    View.GONE
            }
            IdentityType.PROFESSIONAL_STAFF -> {
                requireView().findViewById<DrawableTextView>(R.id.tv_create_card)
                    .visibility = View.VISIBLE
                requireView().findViewById<DrawableTextView>(R.id.tv_ask_expert).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_apply_sign).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_referrals_capital).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_referrals_expert).visibility =
                    View.GONE
            }
            IdentityType.IPO_STAFF -> {
                requireView().findViewById<DrawableTextView>(R.id.tv_create_card)
                    .visibility = View.VISIBLE
                requireView().findViewById<DrawableTextView>(R.id.tv_ask_expert).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_apply_sign).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_referrals_capital).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_referrals_expert).visibility =
                    View.GONE
            }
            IdentityType.OTHER -> {
                requireView().findViewById<DrawableTextView>(R.id.tv_create_card)
                    .visibility = View.GONE
                requireView().findViewById<DrawableTextView>(R.id.tv_ask_expert).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_apply_sign).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_referrals_capital).visibility =
                    View.VISIBLE
            }
            else -> {
                requireView().findViewById<DrawableTextView>(R.id.tv_create_card)
                    .visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_setting -> {
                startActivity(Intent(context, SettingActivity::class.java))
            }
            R.id.tv_signin -> {
                startActivity(Intent(context, SignInActivity::class.java))
            }
            R.id.sdv_avatar -> {
                editUserProfile()
            }
            R.id.tv_apply_expert -> {
                applyExpert()
            }
            R.id.tv_user_homepage -> {
                startActivityIfLogin(Intent(context, UserCenterActivity::class.java))
            }
            R.id.ll_got_thumbs_up -> {
                // Needs a loaded userInfoBean; before the first successful response the tap opens
                // no dialog.
                ifLogin {
                    userInfoBean?.let { bean ->
                        val dialog = CommonShowNumberDialog.newInstance(
                            bean.headImage,
                            bean.realName,
                            bean.likedNum,
                            1
                        )
                        dialog.show(childFragmentManager, "THUMB_UP")
                    }
                }
            }
            R.id.ll_fans -> {
                // The fans and followed entries open the same screen for the current user id and
                // differ only in the int argument, 2 here and 1 below.
                startActivityIfLogin(
                    FollowedOrFansActivity.getCallingIntent(
                        requireContext(),
                        2, App.getUserId()
                    )
                )
            }
            R.id.ll_followed -> {
                startActivityIfLogin(
                    FollowedOrFansActivity.getCallingIntent(
                        requireContext(),
                        1, App.getUserId()
                    )
                )
            }
            R.id.ll_praise -> {
                // Both praise entries open the same screen; only the int argument differs, 1 here
                // and 2 for the received entry.
                startActivityIfLogin(
                    PraiseListActivity.getCallingIntent(
                        requireContext(),
                        1
                    )
                )
            }
            R.id.ll_got_praise -> {
                startActivityIfLogin(
                    PraiseListActivity.getCallingIntent(
                        requireContext(),
                        2
                    )
                )
            }
            R.id.tv_my_cooperation_intent -> {
                startActivityIfLogin(
                    Intent(context, MyCooperationIntentionActivity::class.java)
                )
            }
            R.id.tv_my_project -> {
                startActivityIfLogin(
                    Intent(context, MyMAndAProjectActivity::class.java)
                )
            }
            R.id.tv_my_historical_report -> {
                startActivityIfLogin(
                    Intent(context, HistoricalReportActivity::class.java)
                )
            }

            R.id.tv_my_certification -> {
                startActivityIfLogin(
                    Intent(context, MyCertificationActivity::class.java)
                )
            }

            R.id.tv_my_member -> {
                startActivityIfLogin(
                    Intent(context, MyVipActivity::class.java)
                )
            }
            R.id.tv_my_account -> {
                startActivityIfLogin(
                    Intent(context, MyAccountActivity::class.java)
                )
            }
            R.id.tv_apply_sign -> {
                contactCustomService(CustomServiceType.APPLY_SIGN)
            }

            R.id.tv_referrals_capital -> {
                contactCustomService(CustomServiceType.REFERRALS_CAPITAL)
            }

            R.id.tv_referrals_expert -> {
                contactCustomService(CustomServiceType.REFERRALS_EXPERT)
            }
            R.id.tv_offline_guidance -> {
                // The service type depends on the identity field: ENTERPRISE_PERSONNEL picks
                // OFFLINE_GUIDANCE, and any other value, null included, picks
                // OFFLINE_PROJECT_GUIDANCE.
                contactCustomService(if (identity == IdentityType.ENTERPRISE_PERSONNEL) CustomServiceType.OFFLINE_GUIDANCE else CustomServiceType.OFFLINE_PROJECT_GUIDANCE)
            }

            R.id.tv_service_orders -> {
                checkIfUserCanTakeOrders()
            }

            R.id.tv_my_collection -> {
                startActivityIfLogin(
                    Intent(context, MyCollectionActivity::class.java)
                )
            }

            // These service entries differ only in the type passed to contactCustomService; the
            // reply is handled by the observer in initViewModel.
            R.id.tv_find_capitals -> {
                contactCustomService(CustomServiceType.HELP_FIND_CAPITAL)
            }
            R.id.tv_publish_demand -> {
                contactCustomService(CustomServiceType.PUBLISH_PROJECT)
            }

            R.id.tv_ask_expert -> {
                startActivity(Intent(requireContext(), ExpertLibActivity::class.java))
            }
            R.id.tv_publish_case -> {
                PublishKnowledgeActivity.start(requireContext(), ObjectType.COMMUNICATE)
            }
            R.id.tv_custom_service -> {
                contactCustomService(CustomServiceType.DEFAULT)
            }
            R.id.tv_listed -> {
                contactCustomService(CustomServiceType.LISTED)
            }
            R.id.tv_restructuring -> {
                contactCustomService(CustomServiceType.RESTRUCTURING)
            }
            R.id.tv_transfer -> {
                contactCustomService(CustomServiceType.TRANSFER)
            }
            R.id.tv_due_diligence -> {
                contactCustomService(CustomServiceType.DUE_DILIGENCE)
            }
            R.id.tv_create_card -> {
                // It reads the pref rather than the identity field, so it follows the last value
                // saved by the user-info observer; IPO_STAFF uses the IPO intent of the service
                // publish screen, and any other identity opens nothing.
                ifLogin {
                    // the publish page depends on the stored identity type
                    when (Prefs.getString("identityType")) {
                        IdentityType.CAPITAL_STAFF -> {
                            startActivity(
                                Intent(
                                    requireContext(),
                                    PublishCapitalActivity::class.java
                                )
                            )
                        }
                        IdentityType.PROFESSIONAL_STAFF -> {
                            startActivity(
                                Intent(
                                    requireContext(),
                                    PublishServiceActivity::class.java
                                )
                            )
                        }
                        IdentityType.IPO_STAFF -> {
                            startActivity(
                                PublishServiceActivity.getIpoIntent(requireContext())
                            )
                        }
                        else -> {

                        }
                    }
                }
            }
            R.id.tv_publish_ad -> {
                contactCustomService(CustomServiceType.PUBLISH_AD)
            }

            R.id.tv_share_app -> {
                startActivity(Intent(context, ShareAppActivity::class.java))
            }

            R.id.tv_about_us -> {
                startActivity(Intent(context, AboutUsActivity::class.java))
            }

            R.id.tv_check_rules -> {
                startActivity(Intent(context, CheckRulesActivity::class.java))
            }
            else -> {

            }
        }
    }

    @IfLogin
    private fun editUserProfile() {
        startActivity(Intent(context, EditUserProfileActivity::class.java))
    }

    /**
     * Returns silently when no user record has loaded. Otherwise it routes by expertStatus: under
     * review shows a toast, certified opens the expertise-field change, and failed or uncertified
     * needs identity certification first.
     */
    private fun applyExpert() {
        if (userInfoBean == null) {
            return
        }
        when (userInfoBean?.expertStatus) {
            CertificationState.CERTIFICATING -> {
                showToast(R.string.reviewing)
            }
            CertificationState.CERTIFICATION_SUCCESS -> {
                startActivity(Intent(requireContext(), ChangeExpertiseFieldActivity::class.java))
            }
            CertificationState.CERTIFICATION_FAILURE, CertificationState.NOT_CERTIFIED -> {
                // Reads the status saved from identificationStatus by the observer; when absent it
                // defaults to NOT_CERTIFIED, which, for example, leads to the dialog rather than
                // the application screen.
                val identityState =
                    Prefs.getInt(
                        "identityState",
                        CertificationState.NOT_CERTIFIED
                    )
                if (CertificationState.CERTIFICATION_SUCCESS != identityState) {
                    // The positive button opens MyCertificationActivity; no negative listener is
                    // given, so the other button only closes the dialog.
                    AlertDialogFactory.getInstance(
                        requireContext(),
                        title = getString(R.string.not_meet_application_conditions),
                        message = getString(R.string.certify_identity_before_apply_for_expert_hint),
                        positiveButtonStr = getString(R.string.go_certification),
                        negativeButtonStr = getString(R.string.not_certified_yet),
                        onPositiveButtonClickListener = DialogInterface.OnClickListener { _, _ ->
                            startActivity(
                                Intent(
                                    requireContext(),
                                    MyCertificationActivity::class.java
                                )
                            )
                        }
                    ).show()
                    return
                } else {
                    startActivity(
                        Intent(requireContext(), ApplyExpertCertificationActivity::class.java)
                    )
                }
            }
            else -> {

            }
        }

    }

    /**
     * Login, logout, profile edits, identity choice and expert applications all rerun
     * initUserState, which repaints from Prefs and fetches the user record again.
     */
    @Subscribe
    fun onLogin(event: LoginEvent) {
        initUserState()
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        initUserState()
    }

    @Subscribe
    fun onEditUserProfile(event: EditUserProfileEvent) {
        initUserState()
    }

    @Subscribe
    fun onChosenIdentity(event: OnChooseIdentityEvent) {
        initUserState()
    }

    @Subscribe
    fun onApplyExpertCertification(event: ApplyExpertCertificationEvent) {
        initUserState()
    }

    /**
     * Updates the badge and the stored flag at once without a fetch; the next user-info response
     * overwrites both with the server's isMembership value.
     */
    @Subscribe
    fun onJoinMember(event: JoinMemberEvent) {
        isVip = true
        Prefs.save("isVip", isVip)
        requireView().findViewById<ImageView>(R.id.iv_vip).visibility =
            View.VISIBLE
    }

}
