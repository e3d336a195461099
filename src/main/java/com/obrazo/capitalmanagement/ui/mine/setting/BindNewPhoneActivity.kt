/*
 * Lets the user bind a new phone number by reusing the verify-by-code layout with the password
 * option hidden. Typing in the phone and code fields toggles the clear buttons, the get-code link
 * and the enter button. Tapping get-code asks SendCodeViewModel for a REBIND_PHONE code, and a
 * successful reply starts a 60-second resend countdown. Tapping enter sends the old number, the
 * new number, the code and the nonceValidate extra from getCallingIntent to BindNewPhoneViewModel.
 * Success logs the user out and opens sign-in, and each request's loading state is dismissed by
 * its matching observer.
 */
package com.obrazo.capitalmanagement.ui.mine.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.SendCodeType
import com.obrazo.capitalmanagement.common.ext.duplicateStateToParent
import com.obrazo.capitalmanagement.network.body.BindNewPhoneBody
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import com.obrazo.capitalmanagement.ui.mine.setting.verify.VerifyByCodeActivity
import com.obrazo.capitalmanagement.ui.mine.setting.verify.VerifyByPasswordActivity
import com.obrazo.capitalmanagement.viewmodel.common.SendCodeViewModel
import com.obrazo.capitalmanagement.viewmodel.setting.BindNewPhoneViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.finishActivity
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_verify_by_code.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 绑定新手机
 */
class BindNewPhoneActivity : BaseActivity(R.layout.activity_verify_by_code), View.OnClickListener {

    private val sendCodeViewModel by viewModel<SendCodeViewModel>()
    private val bindNewPhoneViewModel by viewModel<BindNewPhoneViewModel>()
    /**
     * Holds the running resend countdown so a new one can replace it and onDestroy can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.setText(R.string.bind_new_phone)
        tv_verify_by_password.visibility = View.GONE
        ib_back.setOnClickListener(this)
        ib_clear_phone.setOnClickListener(this)
        ib_clear_code.setOnClickListener(this)
        tv_get_code.setOnClickListener(this)
        btn_enter.setOnClickListener(this)
        et_phone.setHint(R.string.new_phone_number_hint)
        et_phone.duplicateStateToParent()
        et_code.duplicateStateToParent()

        et_phone.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ib_clear_phone.visibility = if (s?.isNotEmpty()!!) View.VISIBLE else View.GONE
                // s is non-null here because the non-null assertion in the line above smart-casts
                // it. Editing the phone during a countdown can re-enable get-code, but the next
                // tick disables it again.
                tv_get_code.isEnabled = s.isNotEmpty()
                // Enter needs both fields to be non-empty, so each watcher also checks the other
                // field.
                btn_enter.isEnabled = s.isNotEmpty() && et_code.text.isNotEmpty()
            }
        })

        et_code.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ib_clear_code.visibility = if (s?.isNotEmpty()!!) View.VISIBLE else View.GONE
                btn_enter.isEnabled = s.isNotEmpty() && et_phone.text.isNotEmpty()
            }
        })

        // Runs for each send-code reply. It always dismisses loading and toasts the message, and
        // it starts the countdown only when the reply is OK.
        sendCodeViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk()) {
                //倒计时
                startCountDown(60 * 1000L)
            }
        }

        // On success the user is logged out and sign-in opens. The settings screen and both verify
        // screens are passed to finishActivity before this activity finishes.
        bindNewPhoneViewModel.observe(this) {
            dismissLoading()
            if (it.isOk()) {
                showToast("${it.msg}，${getString(R.string.relogin_please)}")
                //退出登录
                App.logout()
                startActivity(Intent(this, SignInActivity::class.java))
                finishActivity(SettingActivity::class.java)
                finishActivity(VerifyByCodeActivity::class.java)
                finishActivity(VerifyByPasswordActivity::class.java)
                finish()
            } else {
                showToast(it.msg)
            }
        }

        et_phone.delayOpenSoftKeyboard()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> {
                finish()
            }
            R.id.ib_clear_phone -> {
                et_phone.setText(null)
            }
            R.id.ib_clear_code -> {
                et_code.setText(null)
            }
            R.id.tv_get_code -> {
                sendCode()
            }
            R.id.btn_enter -> {
                bindPhone()
            }
        }
    }

    //绑定手机号
    private fun bindPhone() {
        showLoading()
        // This extra is set by getCallingIntent under the same key. If it is absent, an empty
        // string is sent instead.
        val nonceValidate = intent.getStringExtra("nonceValidate")
        bindNewPhoneViewModel.bindNewPhone(
            BindNewPhoneBody(
                App.userPhone,
                et_phone.text.toString(),
                et_code.text.toString(),
                nonceValidate ?: ""
            )
        )
    }

    //发送验证码
    private fun sendCode() {
        showLoading()
        sendCodeViewModel.getCode(et_phone.text.toString(), SendCodeType.REBIND_PHONE)
    }

    //倒计时
    private fun startCountDown(millisInFuture: Long) {
        // Cancelling first keeps two timers from writing to the same label.
        countDownTimer?.cancel()
        // Ticks every 1000 ms, and the label shows whole seconds by integer division. For example,
        // 59,400 ms left shows 59s.
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_get_code.isEnabled = false
                tv_get_code.text = "${getString(R.string.resend)}${millisUntilFinished / 1000}s"
            }

            // Re-enables get-code with a plain resend label once the countdown ends.
            override fun onFinish() {
                tv_get_code.isEnabled = true
                tv_get_code.text = getString(R.string.resend)
            }
        }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks from touching views after the activity is destroyed.
        countDownTimer?.cancel()
    }

    companion object {

        /**
         * Builds the launch intent carrying the nonceValidate value that bindPhone later reads.
         */
        fun getCallingIntent(context: Context, nonceValidate: String) =
            Intent(context, BindNewPhoneActivity::class.java).apply {
                this.putExtra("nonceValidate", nonceValidate)
            }

    }
}
