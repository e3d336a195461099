/*
 * Lets the user confirm their current password before changing it. Typing in the field shows or
 * hides the clear button, the show-password toggle and the enter button according to whether the
 * text is empty. Pressing enter shows a loading state and sends App.userPhone and the typed
 * password to VerifyIdentityViewModel. The observer registered in onCreate then removes the
 * loading state and either opens SetPasswordActivity or shows a toast with the returned message.
 */
package com.obrazo.capitalmanagement.ui.mine.setting

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.VerifyType
import com.obrazo.capitalmanagement.common.ext.duplicateStateToParent
import com.obrazo.capitalmanagement.ui.login.FindPasswordActivity
import com.obrazo.capitalmanagement.ui.login.SetPasswordActivity
import com.obrazo.capitalmanagement.viewmodel.setting.VerifyIdentityViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_old_password.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Description 验证旧密码（需要原密码更改密码时）
 */
class OldPasswordActivity : BaseActivity(R.layout.activity_old_password), View.OnClickListener {
    /**
     * Obtained lazily through Koin; verification results come back through the observer set up in
     * onCreate.
     */
    private val verifyIdentityViewModel: VerifyIdentityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener(this)
        ib_clear_password.setOnClickListener(this)
        tv_forget_about_password.setOnClickListener(this)
        btn_enter.setOnClickListener(this)
        et_password.duplicateStateToParent()
        et_password.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // All three views share one empty check, so the clear button, the toggle and the
                // enter button appear together and only while text is present.
                ib_clear_password.visibility = if (s?.isNotEmpty()!!) View.VISIBLE else View.GONE
                cb_visibility.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                btn_enter.isEnabled = s.isNotEmpty()
            }
        })
        cb_visibility.setOnCheckedChangeListener { _, isChecked ->
            et_password.transformationMethod = if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            // Moves the cursor back to the end of the text after the transformation method is
            // swapped.
            et_password.setSelection(et_password.text.length)
        }

        verifyIdentityViewModel.observe(this) { result ->
            dismissLoading()
            // The string in result.data is passed on to SetPasswordActivity with true.
            if (result.isOk()) {
                startActivity(SetPasswordActivity.getCallingIntent(this, result.data as String, true))
            } else showToast(result.msg)
        }
        et_password.delayOpenSoftKeyboard()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.btn_enter -> verify()
            // Clearing the text also fires the text listener, which hides the clear button and
            // toggle and disables enter.
            R.id.ib_clear_password -> et_password.setText(null)
            R.id.tv_forget_about_password -> startActivity(FindPasswordActivity.getCallingIntent(this, true))
        }
    }

    /**
     * 根据原密码验证身份
     */
    private fun verify() {
        // Paired with dismissLoading in the observer, which runs for both success and failure.
        showLoading()
        verifyIdentityViewModel.verifyByPassword(VerifyType.RESET_PASSWORD, App.userPhone, et_password.text.toString())
    }
}
