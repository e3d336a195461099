/*
 * Handles phone-and-password login. Text watchers keep each clear button, and the password
 * visibility checkbox, visible only while its field has text, and enable the enter button only
 * while both fields are non-empty. Tapping enter shows loading and passes the field text to
 * loginViewModel. The observer set up in onCreate dismisses loading, then either closes
 * SignInActivity and this screen or toasts the message. A phone number passed as the intent
 * argument prefills the field.
 */
package com.obrazo.capitalmanagement.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.duplicateStateToParent
import com.obrazo.capitalmanagement.ui.MainActivity
import com.obrazo.capitalmanagement.utlis.AgreementLinkManger
import com.obrazo.capitalmanagement.viewmodel.login.LoginViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.finishActivity
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_login.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 登录
 */
class LoginActivity : BaseActivity(R.layout.activity_login), View.OnClickListener {


    private val loginViewModel by viewModel<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener(this)
        tv_skip.setOnClickListener(this)
        ib_clear_phone.setOnClickListener(this)
        ib_clear_password.setOnClickListener(this)
        btn_enter.setOnClickListener(this)
        tv_signin.setOnClickListener(this)
        tv_forget_about_password.setOnClickListener(this)
        AgreementLinkManger.linkAgreement(tv_user_agreement)

        et_phone.duplicateStateToParent()

        et_password.duplicateStateToParent()

        et_phone.addTextChangedListener(object : OnTextChangedListener() {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Once the !! check passes, s is smart-cast to non-null, so the next line can call
                // s.isNotEmpty() directly.
                ib_clear_phone.visibility = if (s?.isNotEmpty()!!) VISIBLE else GONE
                // Both fields are needed: a phone of 138 with an empty password leaves enter
                // disabled until a password character is typed.
                btn_enter.isEnabled = if (s.isNotEmpty() && et_password.text.isNotEmpty()) {
                    true
                } else {
                    false
                }
            }
        })
        et_password.addTextChangedListener(object : OnTextChangedListener() {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ib_clear_password.visibility = if (s?.isNotEmpty()!!) VISIBLE else GONE
                // The show-password checkbox is only offered once there is something to show.
                cb_visibility.visibility = if (s.isNotEmpty()) VISIBLE else GONE
                btn_enter.isEnabled = if (s.isNotEmpty() && et_phone.text.isNotEmpty()) {
                    true
                } else {
                    false
                }
            }
        })
        // Checked shows the password as plain text; unchecked masks it again.
        cb_visibility.setOnCheckedChangeListener { buttonView, isChecked ->
            et_password.transformationMethod = if (isChecked) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            // Keeps the cursor at the end of the password after the display mode switches.
            et_password.setSelection(et_password.text.length)
        }

        loginViewModel.observe(this) {
            dismissLoading()
            if (it.isOk()) {
                finishActivity(SignInActivity::class.java)
                finish()
            } else {
                showToast(it.msg)
            }
        }

        // Only a non-empty argument prefills the phone field, with the cursor placed after the
        // last digit.
        if (!isEmpty(getIntentArg())) {
            et_phone.setText(getIntentArg())
            et_phone.setSelection(et_phone.text.length)
        }


        et_phone.delayOpenSoftKeyboard()
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.tv_skip -> skip2MainActivity()
            // Clearing the text fires the watchers above, which hide this button and disable
            // enter.
            R.id.ib_clear_phone -> et_phone.setText(null)
            R.id.ib_clear_password -> et_password.setText(null)
            R.id.tv_signin -> startActivity(Intent(this, SignInActivity::class.java))
            R.id.btn_enter -> login()
            R.id.tv_forget_about_password -> startActivity(
                Intent(
                    this,
                    FindPasswordActivity::class.java
                )
            )

        }
    }

    /**
     * Sends the text exactly as typed, with no trimming or format check here. The reply arrives
     * through the observer in onCreate, which also dismisses this loading.
     */
    private fun login() {
        showLoading()
        loginViewModel.login(et_phone.text.toString(), et_password.text.toString())
    }

    /**
     * Leaves without logging in: closes this screen and SignInActivity, then opens MainActivity.
     */
    private fun skip2MainActivity() {
        finish()
        finishActivity(SignInActivity::class.java)
        startActivity(Intent(this, MainActivity::class.java))
    }
}
