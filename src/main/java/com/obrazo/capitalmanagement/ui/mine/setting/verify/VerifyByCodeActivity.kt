/*
 * Verifies the signed-in user with an SMS code sent to their stored phone number, then either goes
 * on to bind a new phone or logs off the account, depending on the "type" extra. Three view models
 * work in sequence: sendCodeViewModel sends the code and, on success, starts a 60-second resend
 * countdown; verifyIdentityViewModel checks phone and code and returns data; for logoff, that data
 * is passed on to logoffViewModel. Each request shows a loading indicator that the matching
 * observer dismisses. The countdown timer is the only state kept across callbacks, and onDestroy
 * cancels it.
 */
package com.obrazo.capitalmanagement.ui.mine.setting.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.SendCodeType
import com.obrazo.capitalmanagement.VerifyType
import com.obrazo.capitalmanagement.common.ext.duplicateStateToParent
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import com.obrazo.capitalmanagement.ui.mine.setting.BindNewPhoneActivity
import com.obrazo.capitalmanagement.ui.mine.setting.SettingActivity
import com.obrazo.capitalmanagement.viewmodel.common.SendCodeViewModel
import com.obrazo.capitalmanagement.viewmodel.setting.LogoffViewModel
import com.obrazo.capitalmanagement.viewmodel.setting.VerifyIdentityViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.finishActivity
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.showToast

import kotlinx.android.synthetic.main.activity_verify_by_code.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 验证码校验
 */
class VerifyByCodeActivity : BaseActivity(R.layout.activity_verify_by_code), View.OnClickListener {

    companion object {
        /**
         * @param type 1表示修改手机号码，3表示注销账号
         */
        fun getCallingIntent(context: Context, type: Int): Intent {
            // The lazy action property reads this value back under the same "type" key, so the key
            // must match on both sides.
            return Intent(context, VerifyByCodeActivity::class.java).apply {
                putExtra("type", type)
            }
        }
    }

    /**
     * Kept so onDestroy can cancel it. It is replaced each time a code is sent successfully.
     */
    private var countDownTimer: CountDownTimer? = null

    private val sendCodeViewModel: SendCodeViewModel by viewModel()

    private val verifyIdentityViewModel: VerifyIdentityViewModel by viewModel()

    private val logoffViewModel: LogoffViewModel by viewModel()

    /**
     * Read once from the launching intent. If the extra is missing, it falls back to
     * VerifyType.REBIND_PHONE, so a launch without the extra runs the phone rebinding flow.
     */
    private val action: Int by lazy {
        intent.getIntExtra("type", VerifyType.REBIND_PHONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tv_title.setText(R.string.verify_identity)
        ib_back.setOnClickListener(this)
        ib_clear_phone.setOnClickListener(this)
        ib_clear_code.setOnClickListener(this)
        tv_get_code.setOnClickListener(this)
        btn_enter.setOnClickListener(this)
        tv_verify_by_password.setOnClickListener(this)
        et_code.duplicateStateToParent()

        // The logoff observer is registered only for the logoff flow, because the verification
        // observer calls logoff only in that case.
        if (action == VerifyType.LOG_OFF_ACCOUNT) {
            logoffViewModel.observe(this) {
                dismissLoading()
                if (it.isOk) {
                    showToast("${it.msg}，${getString(R.string.relogin_please)}")
                    //退出登录；跳转到登录界面；
                    App.logout()
                    startActivity(Intent(this@VerifyByCodeActivity, SignInActivity::class.java))
                    // This closes the settings screen, the password verification screen and any
                    // stacked instances of this screen, so back navigation cannot return to a
                    // logged-out session.
                    finishActivity(SettingActivity::class.java)
                    finishActivity(VerifyByPasswordActivity::class.java)
                    finishActivity(VerifyByCodeActivity::class.java)
                    finish()

                } else {
                    showToast(it.msg)
                }
            }
        }

        verifyIdentityViewModel.observe(this) {
            if (it.isOk) {
                when (action) {
                    // The loading indicator stays visible here. The logoff observer dismisses it
                    // once this second request returns. it.data!! throws if a successful response
                    // has no data.
                    VerifyType.LOG_OFF_ACCOUNT -> logoffViewModel.logoff(it.data!!)
                    //1表示修改手机号码
                    VerifyType.REBIND_PHONE -> {
                        // This screen stays open underneath BindNewPhoneActivity, so the loading
                        // indicator is dismissed after starting it.
                        startActivity(
                            BindNewPhoneActivity.getCallingIntent(this, it.data!!)
                        )
                        dismissLoading()
                    }
                }
            } else {
                dismissLoading()
                showToast(it.msg)
            }
        }

        //根据输入长度，设置确认按钮是否具备Enable
        et_phone.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each listener checks the other field as well, so the enter button is enabled
                // only when both fields are non-empty, whichever field changed last.
                ib_clear_phone.visibility = if (s!!.isNotEmpty()) View.VISIBLE else View.GONE
                tv_get_code.isEnabled = s.isNotEmpty()
                btn_enter.isEnabled = s.isNotEmpty() && et_code.text.isNotEmpty()
            }
        })
        et_code.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ib_clear_code.visibility = if (s!!.isNotEmpty()) View.VISIBLE else View.GONE
                btn_enter.isEnabled = s.isNotEmpty() && et_phone.text.isNotEmpty()
            }
        })

        //获取当前用户的Phone
        et_phone.setText(App.userPhone)
        //不可编辑状态
        et_phone.isEnabled = false
        // The phone listener has just made the clear button visible for a non-empty number. It is
        // hidden again because the locked field must not be cleared.
        ib_clear_phone.visibility = View.GONE

        sendCodeViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk) {
                // 60 * 1000 ms is 60 seconds. With the 1000 ms interval, the first tick shows 60s,
                // and a tick at 59,400 ms left shows 59s because of integer division.
                startCountDown(60 * 1000)
            }
        }

        et_code.delayOpenSoftKeyboard()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.ib_clear_phone -> et_phone.setText(null)
            R.id.ib_clear_code -> et_code.setText(null)
            R.id.tv_get_code -> sendCode()
            R.id.btn_enter -> verify()
            R.id.tv_verify_by_password -> {
                // Passes the same action on, so verifying by password leads to the same rebind or
                // logoff outcome.
                startActivity(VerifyByPasswordActivity.getCallingIntent(this, action))
            }
        }
    }

    private fun verify() {
        showLoading()
        // Sends the phone field text, which is App.userPhone because the field is disabled.
        verifyIdentityViewModel.verifyByCode(action, et_phone.text.toString(), et_code.text.toString())
    }

    /**
     * 发送验证码
     */
    private fun sendCode() {
        showLoading()
        sendCodeViewModel.getCode(et_phone.text.toString(), SendCodeType.VERIFY)
    }

    /**
     * 发送完验证码后的倒计时
     */
    private fun startCountDown(millisInFuture: Long) {
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Disabled on every tick, so no new code can be requested until onFinish enables
                // the button again.
                tv_get_code.isEnabled = false
                tv_get_code.text = "${getString(R.string.resend)}${(millisUntilFinished / 1000)}s"
            }

            override fun onFinish() {
                tv_get_code.isEnabled = true
                tv_get_code.text = getString(R.string.resend)
            }
        }.also {
            it.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops ticks from updating the views of a destroyed activity.
        countDownTimer?.cancel()
    }
}
