/*
 * Runs a two-step identity flow that starts with ChooseIdentityFragment and reacts when a
 * StartEditBasicUserInfoEvent is delivered. In single-choice mode the chosen identity and
 * sub-service are kept in fields and sent through EditUserProfileViewModel.edit. The observer
 * registered in initViewModel then saves them to Prefs, posts OnChooseIdentityEvent and finishes
 * on success. Otherwise the chooser slides out and EditBasicUserInfoFragment slides in.
 * onBackPressed reverses that swap while the chooser is hidden.
 */
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnChooseIdentityEvent
import com.obrazo.capitalmanagement.assist.bus.StartEditBasicUserInfoEvent
import com.obrazo.capitalmanagement.network.body.EditUserProfileBody
import com.obrazo.capitalmanagement.viewmodel.user.EditUserProfileViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.StatusBarUtils
import com.brivilin.ultra.utils.showToast

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 选择身份模块(选择身份和编辑个人信息）
 * */
class ChooseIdentityModuleActivity : BaseActivity(R.layout.activity_choose_identity_module), View.OnClickListener {


    /**
     * Defaults to true when the extra is absent, so a caller that omits it gets the skip button
     * rather than the back button.
     */
    private val isFromSignin by lazy {
        intent.getBooleanExtra("isFromSignIn", true)
    }


    /**
     * 是否需要单一选择身份
     * 默认false
     * true:仅选择身份，选择完成即结束当前页
     * */
    private val singleChooseIdentity by lazy {
        intent.getBooleanExtra("singleChooseIdentity", false)
    }


    private val editUserProfileViewModel by viewModel<EditUserProfileViewModel>()


    /**
     * Set only in single-choice mode by onChooseType and read by the observer after a successful
     * edit, so the cached values match the request that was sent.
     */
    private var identityType: String? = null

    private var subServiceType: String? = null

    /**
     * Looks up the tag first so that after recreation the fragment restored by the FragmentManager
     * is reused instead of a second instance being built. In single-choice mode it receives the
     * enter string, otherwise an empty string.
     */
    private val chooseIdentityFragment by lazy {
        supportFragmentManager.findFragmentByTag("chooseIdentity") as? ChooseIdentityFragment
                ?: ChooseIdentityFragment.newInstance(if (singleChooseIdentity) getString(R.string.enter) else "")
    }

    /**
     * A freshly constructed instance is not attached until onChooseType adds it under this tag.
     */
    private val editBasicUserInfoFragment by lazy {
        supportFragmentManager.findFragmentByTag("editBasicUserInfo") as? EditBasicUserInfoFragment
                ?: EditBasicUserInfoFragment()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.StatusBarLightMode(this, true)


        // Only one of the two controls is made visible here, yet both get listeners below.
        if (isFromSignin) {
            findViewById<TextView>(R.id.tv_skip).visibility = View.VISIBLE
        } else {
            findViewById<ImageButton>(R.id.ib_back).visibility = View.VISIBLE
        }
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_skip).setOnClickListener(this)
        // Adding only on first creation avoids stacking a duplicate chooser over the one restored
        // from saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, chooseIdentityFragment, "chooseIdentity")
                    .commit()
        }


        // The observer is needed only in single-choice mode, the only path that calls edit.
        if (singleChooseIdentity) {
            initViewModel()
        }
    }


    /**
     * 初始化ViewModel
     * */
    private fun initViewModel() {
        editUserProfileViewModel.observe(this) {
            // The message is shown for every response. On failure the page stays open so the user
            // can pick again.
            showToast(it.msg)
            if (it.isOk) {
                //保持本地缓存
                Prefs.save("identityType", identityType)
                Prefs.save("subServiceType", subServiceType)

                // Tells other subscribers that the identity changed before this page closes.
                Bus.post(OnChooseIdentityEvent())
                finish()
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Routed through onBackPressed so the button also returns from the info form to the
            // chooser.
            R.id.ib_back -> onBackPressed()
            R.id.tv_skip -> {
                skip()
            }

        }
    }


    /**
     * 跳过
     * */
    private fun skip() {
        finish()

    }


    @Subscribe
    fun onChooseType(event: StartEditBasicUserInfoEvent) {

        if (singleChooseIdentity) {
            //仅选择一个身份
            identityType = event.identity

            subServiceType = event.subService

            //因为是单独选择身份，所以可空项传空
            editUserProfileViewModel.edit(EditUserProfileBody(identityType, null, null, null, null,
                    null, null, null, null, null, subServiceType))
        } else {
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                    .hide(chooseIdentityFragment).apply {
                        // isHidden is true only after onBackPressed has hidden a form that was
                        // already added, so the form is shown again. On the first selection it is
                        // not yet added and isHidden is false, so it is added.
                        if (editBasicUserInfoFragment.isHidden) {
                            show(editBasicUserInfoFragment)
                        } else {
                            add(R.id.fragment_container, editBasicUserInfoFragment, "editBasicUserInfo")
                        }
                    }
                    .commit()
        }

    }

    override fun onBackPressed() {
        // A hidden chooser means the info form is on screen, so back swaps them with reversed
        // animations instead of leaving the activity.
        if (chooseIdentityFragment.isHidden) {
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_left_out)
                    .hide(editBasicUserInfoFragment)
                    .show(chooseIdentityFragment)
                    .commit()
        } else {
            super.onBackPressed()
        }

    }

    companion object {
        /**
         * singleChooseIdentity defaults to false, which gives the full two-step flow.
         */
        fun getCallingIntent(context: Context, isFromSignIn: Boolean, singleChooseIdentity: Boolean = false): Intent {
            return Intent(context, ChooseIdentityModuleActivity::class.java).apply {
                putExtra("isFromSignIn", isFromSignIn)
                putExtra("singleChooseIdentity", singleChooseIdentity)
            }
        }
    }

}
