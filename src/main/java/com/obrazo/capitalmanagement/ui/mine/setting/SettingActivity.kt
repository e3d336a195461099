/*
 * Settings screen that routes each tapped entry to account, privacy, cache, display or logout
 * actions and keeps two switches in step with the "openPush" and "openPersonalise" keys in Prefs.
 * The push switch turns the RongIM notification quiet hours on or off. The personalised
 * recommendation switch sends its new state through one view model and flips back if the request
 * fails. A second view model fetches the server's state when the screen is created, and that state
 * replaces the locally saved value. The cache size is read once in onCreate and shown as "0KB"
 * after clearing.
 */
package com.obrazo.capitalmanagement.ui.mine.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.Switch
import android.widget.TextView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.VerifyType
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.common.ext.startActivityIfLogin
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import com.obrazo.capitalmanagement.ui.mine.setting.verify.VerifyByPasswordActivity
import com.obrazo.capitalmanagement.viewmodel.setting.GetPersonaliseRecommendStateViewModel
import com.obrazo.capitalmanagement.viewmodel.setting.SetPersonaliseRecommendStateViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.utils.CacheUtils
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast
import io.rong.imlib.RongIMClient
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 描述：设置界面
 */
class SettingActivity : BaseActivity(R.layout.activity_setting), View.OnClickListener {
    /**
     * Its result is observed in onCreate, where it overwrites both the saved preference and the
     * switch.
     */
    private val getPersonaliseRecommendStateViewModel by viewModel<GetPersonaliseRecommendStateViewModel>()
    /**
     * Its observer only reacts to failures, by undoing the user's toggle.
     */
    private val setPersonaliseRecommendStateViewModel by viewModel<SetPersonaliseRecommendStateViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 控件初始化
        this.findViewById<TextView>(R.id.tv_title).apply { text = getString(R.string.setting) }
        this.findViewById<ImageButton>(R.id.ib_back).apply { this.setOnClickListener(this@SettingActivity) }
        this.findViewById<TextView>(R.id.tv_change_binding_phone).apply { this.setOnClickListener(this@SettingActivity) }
        this.findViewById<TextView>(R.id.tv_change_login_password).apply { this.setOnClickListener(this@SettingActivity) }
        this.findViewById<TextView>(R.id.tv_log_off).apply { this.setOnClickListener(this@SettingActivity) }
        this.findViewById<TextView>(R.id.tv_black_list).apply { this.setOnClickListener(this@SettingActivity) }
        this.findViewById<TextView>(R.id.tv_do_not_disturb_mode).apply { this.setOnClickListener(this@SettingActivity) }
        this.findViewById<TextView>(R.id.tv_clean_cache).apply { this.setOnClickListener(this@SettingActivity) }

        this.findViewById<TextView>(R.id.tv_photo_and_video).apply { this.setOnClickListener(this@SettingActivity) }
        this.findViewById<TextView>(R.id.tv_change_font_size).apply { this.setOnClickListener(this@SettingActivity) }
        this.findViewById<TextView>(R.id.tv_log_out).apply { this.setOnClickListener(this@SettingActivity) }
        // Visibility is decided once, when the screen is created, so a login state that changes
        // while the screen is open is not reflected here.
        this.findViewById<TextView>(R.id.tv_log_out).apply { this.visibility = if (App.isLogin()) View.VISIBLE else View.GONE }


        // 推送状态
        this.findViewById<Switch>(R.id.sw_open_push).apply { this.isChecked = Prefs.getBoolean("openPush", true) }
        // The listener is attached only after the saved value has been applied, so restoring the
        // switch does not call RongIM. The RongIM callbacks are empty, so the preference is saved
        // even if the RongIM call fails.
        this.findViewById<Switch>(R.id.sw_open_push).setOnCheckedChangeListener { _, isChecked ->
            // 存入
            Prefs.save("openPush", isChecked)
            if (isChecked) {
                RongIMClient.getInstance().removeNotificationQuietHours(object : RongIMClient.OperationCallback() {
                    override fun onSuccess() {

                    }

                    override fun onError(errorCode: RongIMClient.ErrorCode?) {

                    }
                })
            } else {
                // Quiet hours start at midnight and last 1439 minutes, one minute short of a full
                // 24-hour day.
                RongIMClient.getInstance().setNotificationQuietHours("00:00:00", 1439, object : RongIMClient.OperationCallback() {
                    override fun onSuccess() {

                    }

                    override fun onError(errorCode: RongIMClient.ErrorCode?) {

                    }

                })
            }
        }
        // 个性化推荐状态
        this.findViewById<Switch>(R.id.sw_open_personalise).apply { this.isChecked = Prefs.getBoolean("openPersonalise", true) }
        // The isPressed check lets only real touches send a request, so the switch changes made by
        // the two observers below do not start another request. Values sent are 1 for on and 2 for
        // off.
        this.findViewById<Switch>(R.id.sw_open_personalise).setOnCheckedChangeListener { v, isChecked ->
            if (v.isPressed) {
                setPersonaliseRecommendStateViewModel.setState(if (isChecked) 1 else 2)
                Prefs.save("openPersonalise", isChecked)
            }
        }
        // 设置当前的个性化状态
        this.setPersonaliseRecommendStateViewModel.observe(this) {
            if (!it.isOk()) {
                showToast(it.msg)
                // This runs before the switch flips back, so it saves the value from before the
                // tap. For example, if the user turned the switch on, the preference had been
                // saved as true and is now saved as !true, which is false.
                Prefs.save("openPersonalise", !this.findViewById<Switch>(R.id.sw_open_personalise).isChecked)
                this.findViewById<Switch>(R.id.sw_open_personalise).apply { this.isChecked = !this.isChecked }
            }
        }
        // 获取当前状态
        this.getPersonaliseRecommendStateViewModel.observe(this) {
            // A server value of 1 means on and any other value means off, and this replaces the
            // default of true used above.
            if (it.isOk()) {
                Prefs.save("openPersonalise", it.data == 1)
                this.findViewById<Switch>(R.id.sw_open_personalise).isChecked = it.data == 1
            }
        }
        // The request is made after both observers are registered, so its result is observed here.
        this.getPersonaliseRecommendStateViewModel.getState()
        // 计算缓存
        try {
            // A failure is only logged, and the label keeps its layout text.
            this.findViewById<TextView>(R.id.tv_cache_size).text = CacheUtils.getTotalCacheSize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch and is ignored.
        when (v?.id) {
            R.id.ib_back -> this.finish()
            R.id.tv_change_binding_phone -> this.startActivityIfLogin(VerifyByPasswordActivity.getCallingIntent(this, VerifyType.REBIND_PHONE))
            R.id.tv_change_login_password -> this.startActivityIfLogin(Intent(this, OldPasswordActivity::class.java))
            // The confirmation dialog is built only inside ifLogin, and confirming opens password
            // verification for closing the account.
            R.id.tv_log_off -> this.ifLogin {
                AlertDialogFactory.getInstance(this, this.getString(R.string.logoff_hint)) { _, _ ->
                    this.startActivity(VerifyByPasswordActivity.getCallingIntent(this, VerifyType.LOG_OFF_ACCOUNT))
                }.show()
            }
            R.id.tv_black_list -> this.startActivityIfLogin(Intent(this, BlackListActivity::class.java))
            R.id.tv_clean_cache -> AlertDialogFactory.getInstance(this, this.getString(R.string.clean_cache_hint))
            { _, _ ->
                CacheUtils.clearAllCache(this)
                // The label is set to a fixed value, not computed again from the cache.
                this.findViewById<TextView>(R.id.tv_cache_size).text = "0KB"
            }.show()
            // Unlike the account entries above, these two screens open without the login check.
            R.id.tv_photo_and_video -> this.startActivity(Intent(this, PhotoAndVideoSettingActivity::class.java))
            R.id.tv_change_font_size -> this.startActivity(Intent(this, ChangeFontSizeActivity::class.java))
            // After logging out, the sign-in screen is opened and this screen is finished, so
            // pressing back does not return to the settings of the old session.
            R.id.tv_log_out -> AlertDialogFactory.getInstance(this, this.getString(R.string.logout_hint))
            { _, _ ->
                App.logout()
                this.startActivity(Intent(this, SignInActivity::class.java))
                this.finish()
            }.show()
        }
    }
}
