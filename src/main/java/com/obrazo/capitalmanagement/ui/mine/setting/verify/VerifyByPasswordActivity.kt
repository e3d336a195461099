/*
 * Screen where the user confirms identity with the account phone and password before rebinding a
 * phone number or logging off. onCreate wires the views and registers observers. The Enter button
 * calls verify(), and verifyIdentityViewModel posts its result back to the observer. On success,
 * that observer either opens BindNewPhoneActivity or passes the returned data to logoffViewModel.
 * The logoff result then signs the user out and returns to sign-in. The "type" extra set by
 * getCallingIntent decides which branch runs.
 */
package com.obrazo.capitalmanagement.ui.mine.setting.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.VerifyType
import com.obrazo.capitalmanagement.common.ext.duplicateStateToParent
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import com.obrazo.capitalmanagement.ui.mine.setting.BindNewPhoneActivity
import com.obrazo.capitalmanagement.ui.mine.setting.SettingActivity
import com.obrazo.capitalmanagement.viewmodel.setting.LogoffViewModel
import com.obrazo.capitalmanagement.viewmodel.setting.VerifyIdentityViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.finishActivity
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.showToast

import org.koin.androidx.viewmodel.ext.android.viewModel

class VerifyByPasswordActivity : BaseActivity(R.layout.activity_verify_by_password), View.OnClickListener {

    private val verifyIdentityViewModel by viewModel<VerifyIdentityViewModel>()
    private val logoffViewModel by viewModel<LogoffViewModel>()

    // 1: verify before binding a new phone number, 3: verify before logging off the account
    private val action by lazy { intent.getIntExtra("type", VerifyType.REBIND_PHONE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.tv_title).setText(R.string.verify_identity)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_clear_phone).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_clear_password).setOnClickListener(this)

        findViewById<Button>(R.id.btn_enter).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_verify_by_code).setOnClickListener(this)

        // The phone field is filled with the current account number and locked. It is set before
        // the text watcher is attached, so no watcher fires for this initial text.
        findViewById<EditText>(R.id.et_phone).setText(App.userPhone)
        findViewById<EditText>(R.id.et_phone).isEnabled = false
        findViewById<EditText>(R.id.et_password).duplicateStateToParent()

        // The logoff observer is registered only in logoff mode, which is the only mode in which
        // the observer below calls logoffViewModel.logoff.
        if (action == VerifyType.LOG_OFF_ACCOUNT) {
            logoffViewModel.observe(this) {
                dismissLoading()
                // On success the session is cleared and sign-in is started. The settings screen,
                // the code-verification screen and this screen are finished, so the user cannot
                // navigate back into account screens.
                if (it.isOk()) {
                    showToast(it.msg + "，" + getString(R.string.relogin_please))
                    App.logout()
                    startActivity(Intent(this, SignInActivity::class.java))
                    finishActivity(SettingActivity::class.java)
                    finishActivity(VerifyByCodeActivity::class.java)
                    finish()
                } else {
                    showToast(it.msg)
                }
            }
        }

        // In logoff mode the loading indicator is left showing after a successful verification, so
        // it covers the logoff request too. The logoff observer dismisses it.
        verifyIdentityViewModel.observe(this) {
           if(it.isOk()){
               if (action == VerifyType.LOG_OFF_ACCOUNT) {
                   // The !! throws a NullPointerException if a successful result carries no data.
                   logoffViewModel.logoff(it.data!!)
               } else if (action == VerifyType.REBIND_PHONE) {
                   startActivity(BindNewPhoneActivity.getCallingIntent(this, it.data!!))
                   dismissLoading()
               }
           }else{
               dismissLoading()
               showToast(it.msg)
           }
        }

        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The phone clear button shows only while the phone field has text. The !! throws
                // if the callback receives a null sequence.
                findViewById<ImageButton>(R.id.ib_clear_phone).visibility =
                    if (s?.isNotEmpty()!!) View.VISIBLE else View.GONE
                // Enter is enabled only when both fields are non-empty. For example, a filled
                // phone with an empty password leaves it disabled.
                findViewById<Button>(R.id.btn_enter).isEnabled =
                    s.isNotEmpty() && findViewById<EditText>(R.id.et_password).text.isNotEmpty()
            }
        })

        findViewById<EditText>(R.id.et_password).addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<ImageButton>(R.id.ib_clear_password).visibility =
                    if (s?.isNotEmpty()!!) View.VISIBLE else View.GONE
                // The show-password checkbox is hidden whenever the password is empty.
                findViewById<CheckBox>(R.id.cb_visibility).visibility =
                    if (s.isNotEmpty()) View.VISIBLE else View.GONE
                findViewById<Button>(R.id.btn_enter).isEnabled =
                    s.isNotEmpty() && findViewById<EditText>(R.id.et_phone).text.isNotEmpty()
            }
        })

        findViewById<CheckBox>(R.id.cb_visibility).setOnCheckedChangeListener { _, isChecked ->
            findViewById<EditText>(R.id.et_password).apply {
                // When checked, the password is shown as plain text; when unchecked, it is masked
                // again.
                transformationMethod = if (isChecked) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
                // Changing the transformation can move the cursor, so it is put back after the
                // last character.
                setSelection(text.length)
            }
        }
        findViewById<EditText>(R.id.et_password).delayOpenSoftKeyboard()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            // Clearing a field fires its text watcher, which hides the matching clear button and
            // disables Enter.
            R.id.ib_clear_phone -> findViewById<EditText>(R.id.et_phone).setText(null)
            R.id.ib_clear_password -> findViewById<EditText>(R.id.et_password).setText(null)
            // Switches to code-based verification, passing on the same action so that screen
            // follows the same branch.
            R.id.tv_verify_by_code -> startActivity(VerifyByCodeActivity.getCallingIntent(this, action))
            R.id.btn_enter -> verify()
        }
    }


    /**
     * The loading indicator is shown before the request. The result arrives asynchronously in the
     * verifyIdentityViewModel observer, which either dismisses it or, in logoff mode, hands it
     * over to the logoff request.
     */
    private fun verify() {
        showLoading()
        verifyIdentityViewModel.verifyByPassword(
            action,
            findViewById<EditText>(R.id.et_phone).text.toString(),
            findViewById<EditText>(R.id.et_password).text.toString()
        )
    }

    companion object {
        /**
         * Builds the launch intent. The "type" extra is what action reads, and it falls back to
         * REBIND_PHONE when the extra is absent.
         */
        fun getCallingIntent(
            context: Context,
            action: Int
        ) =
            Intent(context, VerifyByPasswordActivity::class.java).apply {
                putExtra("type", action)
            }
    }
}
