/*
 * Signs a user in with a phone number and an SMS code. Two text watchers keep the clear buttons,
 * the get-code link and the enter button in step with which fields hold text. Get-code asks
 * SendCodeViewModel for a LOGIN code, and a successful reply starts a sixty-second countdown that
 * locks the link. Enter, once the agreement box is ticked, sends both fields to LoginViewModel.
 * Its result opens SetPasswordActivity, closes the screen or shows the message. Each observer
 * dismisses the loading shown before its request.
 */
package com.obrazo.capitalmanagement.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.SendCodeType
import com.obrazo.capitalmanagement.common.ext.duplicateStateToParent
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.ui.MainActivity
import com.obrazo.capitalmanagement.utlis.AgreementLinkManger
import com.obrazo.capitalmanagement.viewmodel.common.SendCodeViewModel
import com.obrazo.capitalmanagement.viewmodel.login.LoginViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 注册登录
 */
class SignInActivity : BaseActivity(R.layout.activity_sign_in), View.OnClickListener {
    private val sendCodeViewModel: SendCodeViewModel by viewModel()
    private val loginViewModel: LoginViewModel by viewModel()
    private var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_skip).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_clear_phone).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_clear_code).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener(this)
        findViewById<Button>(R.id.btn_enter).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login).setOnClickListener(this)
        val agreement: CheckBox = findViewById(R.id.cb_user_agreement)
        AgreementLinkManger.linkAgreement(agreement)
        //设置输入框的选中框响应自定义属性
        findViewById<EditText>(R.id.et_phone).duplicateStateToParent()
        findViewById<EditText>(R.id.et_code).duplicateStateToParent()
        findViewById<EditText>(R.id.et_phone)
            .addTextChangedListener(object : OnTextChangedListener() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    findViewById<ImageButton>(R.id.ib_clear_phone).visibility =
                        if (s?.isNotEmpty()!!) View.VISIBLE else View.GONE
                    // Requesting a code needs only a phone number, so this link follows the phone
                    // field alone.
                    findViewById<TextView>(R.id.tv_get_code).isEnabled = s.isNotEmpty()
                    // Each watcher fires only for its own field, so it reads the other field's
                    // current text; enter is enabled only when both are non-empty.
                    findViewById<Button>(R.id.btn_enter).isEnabled =
                        s.isNotEmpty() && findViewById<EditText>(R.id.et_code).text.isNotEmpty()
                }
            })
        findViewById<EditText>(R.id.et_code)
            .addTextChangedListener(object : OnTextChangedListener() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    findViewById<ImageButton>(R.id.ib_clear_code).visibility =
                        if (s?.isNotEmpty()!!) View.VISIBLE else View.GONE
                    findViewById<Button>(R.id.btn_enter).isEnabled =
                        s.isNotEmpty() && findViewById<EditText>(R.id.et_phone).text.isNotEmpty()
                }
            })
        // Runs when a code request finishes; the message is shown whether or not the send
        // succeeded.
        sendCodeViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            // 1000 * 60 gives 60000 ms, counted down in one-second ticks by startCountDown.
            if (it.isOk()) startCountDown(1000 * 60)
        }
        loginViewModel.observe(this) {
            dismissLoading()
            if (it.isOk()) {
                val loginBean = it.data
                // Only isPassword == 2 leads to SetPasswordActivity, carrying nonceValidate; a
                // null data or any other value closes the screen.
                if (loginBean != null && loginBean.isPassword == 2) {
                    //需要设置密码
                    startActivity(
                        SetPasswordActivity.getCallingIntent(
                            this,
                            it.data?.nonceValidate
                        )
                    )
                } else {
                    //不需要设置密码
                    finish()
                }
            } else {
                // On failure the screen stays open with both fields intact so the user can retry.
                showToast(it.msg)
            }
        }
        // Puts focus and the keyboard on the phone field, the first input the flow needs.
        findViewById<EditText>(R.id.et_phone).delayOpenSoftKeyboard()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.tv_skip -> skip2MainActivity()
            // Clearing fires the phone watcher, which hides this button and disables get-code and
            // enter.
            R.id.ib_clear_phone -> findViewById<EditText>(R.id.et_phone).setText(null)
            R.id.ib_clear_code -> findViewById<EditText>(R.id.et_code).setText(null)
            R.id.tv_get_code -> getCode()
            R.id.btn_enter -> signIn()
            // The typed phone number is handed to LoginActivity so the other login screen can
            // start from it.
            R.id.tv_login -> startActivity(
                LoginActivity::class.java,
                findViewById<EditText>(R.id.et_phone).getTextString()
            )
            else -> {
            }
        }
    }

    private fun signIn() {
        // The agreement check comes before showLoading, so an early return leaves no loading shown
        // and sends no request.
        if (!findViewById<CheckBox>(R.id.cb_user_agreement).isChecked) {
            showToast("请阅读并勾选《用户协议》和《隐私政策》")
            return
        }
        showLoading()
        loginViewModel.signIn(
            findViewById<EditText>(R.id.et_phone).text.toString(),
            findViewById<EditText>(R.id.et_code).text.toString()
        )
    }

    private fun skip2MainActivity() {
        // finish only schedules the close, so the following startActivity still launches
        // MainActivity and this screen leaves the back stack.
        finish()
        startActivity(Intent(this, MainActivity::class.java))
    }

    private fun getCode() {
        showLoading()
        // The code type is LOGIN, matching the signIn call that later sends the code back.
        sendCodeViewModel.getCode(findViewById<EditText>(R.id.et_phone).text.toString(), SendCodeType.LOGIN)
    }

    /**
     * Cancels any running timer and replaces the field reference with each call; the latest timer
     * is cancelled in onDestroy.
     */
    private fun startCountDown(millisInFuture: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Disabling on every tick keeps the link locked even if the phone watcher
                // re-enabled it after a text change.
                findViewById<TextView>(R.id.tv_get_code).isEnabled = false
                // Remaining whole seconds, e.g. 42500 ms shows as 42s.
                findViewById<TextView>(R.id.tv_get_code).text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tv_get_code).isEnabled = true
                // When time runs out the link is usable again with the resend label.
                findViewById<TextView>(R.id.tv_get_code).text = getString(R.string.resend)
            }
        }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick/onFinish calls from touching views after the activity is
        // destroyed.
        countDownTimer?.cancel()
    }
}
