/*
 * Lets the user enter a new password twice and submit it together with a nonce carried in the
 * launching intent. Each field's text watcher shows or hides its clear button and visibility
 * checkbox. The same watchers enable the enter button only while both fields hold text. Submitting
 * checks that the two entries match, shows loading and hands the password to the view model. The
 * observer registered in onCreate dismisses loading and either routes the user onward or shows the
 * error message.
 */
package com.obrazo.capitalmanagement.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.duplicateStateToParent
import com.obrazo.capitalmanagement.ui.mine.setting.OldPasswordActivity
import com.obrazo.capitalmanagement.ui.mine.setting.SettingActivity
import com.obrazo.capitalmanagement.viewmodel.login.SetPasswordViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.finishActivity
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_set_password.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SetPasswordActivity : BaseActivity(R.layout.activity_set_password),
    View.OnClickListener {

    companion object {

        /**
         * The extra keys here must match the ones read by isFromSetting and commit; a null
         * nonceValidate is later sent as an empty string.
         */
        fun getCallingIntent(context: Context, nonceValidate: String?, isFromSetting: Boolean = false): Intent {
            val intent = Intent(context, SetPasswordActivity::class.java)
            intent.putExtra("nonceValidate", nonceValidate)
            intent.putExtra("isFromSetting", isFromSetting)
            return intent
        }
    }

    /**
     * Read lazily from the launching intent; false when the extra is absent, which selects the
     * sign-in branch after success.
     */
    private val isFromSetting: Boolean by lazy {
        intent.getBooleanExtra("isFromSetting", false)
    }

    private val setPasswordViewModel by viewModel<SetPasswordViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ib_back.setOnClickListener(this)
        ib_clear_password.setOnClickListener(this)
        ib_clear_re_password.setOnClickListener(this)
        btn_enter.setOnClickListener(this)
        et_password.duplicateStateToParent()
        et_repassword.duplicateStateToParent()
        // Each watcher checks its own text and the other field's, so the enter button is enabled
        // only when both are non-empty, whichever field changed last.
        et_password.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ib_clear_password.visibility = if (s!!.isNotEmpty()) View.VISIBLE else View.GONE
                cb_visibility.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                btn_enter.isEnabled = (s.isNotEmpty() && et_repassword.text.isNotEmpty())
            }
        })
        et_repassword.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ib_clear_re_password.visibility = if (s!!.isNotEmpty()) View.VISIBLE else View.GONE
                cb_re_password_visibility.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                btn_enter.isEnabled = (s.isNotEmpty() && et_password.text.isNotEmpty())
            }
        })

        // Checked shows the password as plain text, unchecked masks it; the cursor is then moved
        // back to the end of the text after the method swap.
        cb_visibility.setOnCheckedChangeListener { compoundButton, isChecked ->
            et_password.transformationMethod = if (isChecked) HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
            et_password.setSelection(et_password.text.length)
        }

        cb_re_password_visibility.setOnCheckedChangeListener { compoundButton, isChecked ->
            et_repassword.transformationMethod = if (isChecked) HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
            et_repassword.setSelection(et_repassword.text.length)
        }

        et_password.delayOpenSoftKeyboard()

        setPasswordViewModel.observe(this) { result ->
            dismissLoading()
            if (result.isOk) {
                // From settings, a success message with the re-login prompt is shown and the user
                // is logged out and sent to LoginActivity. SettingActivity, OldPasswordActivity
                // and this screen are all closed, so back navigation does not return to them.
                if (isFromSetting) {
                    showToast("${result.msg}，${getString(R.string.relogin_please)}")
                    App.logout()
                    startActivity(Intent(this@SetPasswordActivity, LoginActivity::class.java))
                    finishActivity(SettingActivity::class.java)
                    finishActivity(OldPasswordActivity::class.java)
                    finish()
                } else {
                    // Outside settings, success closes SignInActivity and this screen, leaving
                    // whatever screen lies beneath them.
                    finishActivity(SignInActivity::class.java)
                    finish()
                }
            } else {
                showToast(result.msg)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            // Clearing the text fires the watcher, which hides the clear button and checkbox and
            // disables enter.
            R.id.ib_clear_password -> et_password.setText(null)
            R.id.ib_clear_re_password -> et_repassword.setText(null)
            R.id.btn_enter -> commit()
        }
    }

    private fun commit() {
        // Contents are compared as strings, so "abc" against "abd" shows the mismatch toast and
        // returns before loading starts or any request is made.
        if (et_password.text.toString() != et_repassword.text.toString()) {
            showToast(R.string.two_password_not_same)
            return
        }

        showLoading()
        // A missing nonce extra becomes an empty string rather than null.
        setPasswordViewModel.setPassword(intent.getStringExtra("nonceValidate") ?: "", et_password.text.toString())
    }
}
