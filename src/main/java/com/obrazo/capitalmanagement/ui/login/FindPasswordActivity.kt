/*
 * Runs the password-reset screen, where the user types a phone number, an SMS code and a new
 * password. The get-code button asks SendCodeViewModel for a code, and the enter button sends all
 * three fields to ForgetPasswordViewModel. Both results come back through observers registered in
 * onCreate, which close the loading dialog that getCode or commit opened. A successful code
 * request starts a countdown that blocks re-sending. Clicks do not run directly: onClick passes
 * them to AspectDoubleClick with a closure, and onClickBody does the handling when that closure
 * runs.
 */
package com.obrazo.capitalmanagement.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.SendCodeType
import com.obrazo.capitalmanagement.common.ext.duplicateStateToParent
import com.obrazo.capitalmanagement.network.body.ForgetPasswordBody
import com.obrazo.capitalmanagement.ui.mine.setting.OldPasswordActivity
import com.obrazo.capitalmanagement.ui.mine.setting.SettingActivity
import com.obrazo.capitalmanagement.viewmodel.common.SendCodeViewModel
import com.obrazo.capitalmanagement.viewmodel.login.ForgetPasswordViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.finishActivity
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.showToast
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick
import kotlinx.android.synthetic.main.activity_find_password.*
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.koin.androidx.viewmodel.ext.android.viewModel

class FindPasswordActivity : BaseActivity(R.layout.activity_find_password), View.OnClickListener {
    /**
     * Read lazily from the extra that getCallingIntent puts in; it is false when the activity is
     * started without that extra.
     */
    private val isFromSetting by lazy { intent.getBooleanExtra("isFromSetting", false) }

    private val sendCodeViewModel: SendCodeViewModel by viewModel()
    private val forgetPasswordViewModel: ForgetPasswordViewModel by viewModel()
    /**
     * Holds the one active resend countdown; it stays null until the first successful code
     * request.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ib_back.setOnClickListener(this)
        ib_clear_phone.setOnClickListener(this)
        ib_clear_code.setOnClickListener(this)
        ib_clear_password.setOnClickListener(this)
        tv_get_code.setOnClickListener(this)
        btn_enter.setOnClickListener(this)

        //手机号码
        et_phone.duplicateStateToParent()
        //验证码
        et_code.duplicateStateToParent()
        //密码
        et_password.duplicateStateToParent()


        // Each of the three watchers works out btn_enter from all three fields, so the button is
        // enabled only when none is empty, whichever field changed; getting a code needs only the
        // phone.
        et_phone.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(phoneNumber: CharSequence, start: Int, before: Int, count: Int) {
                ib_clear_phone.visibility = if (phoneNumber.isNotEmpty()) View.VISIBLE else View.GONE
                tv_get_code.isEnabled = phoneNumber.isNotEmpty()
                btn_enter.isEnabled = phoneNumber.isNotEmpty() && et_code.text.isNotEmpty() && et_password.text.isNotEmpty()
            }
        })

        et_code.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(code: CharSequence, start: Int, before: Int, count: Int) {
                ib_clear_code.visibility = if (code.isNotEmpty()) View.VISIBLE else View.GONE
                btn_enter.isEnabled = code.isNotEmpty() && et_phone.text.isNotEmpty() && et_password.text.isNotEmpty()
            }
        })

        et_password.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(password: CharSequence, start: Int, before: Int, count: Int) {
                ib_clear_password.visibility = if (password.isNotEmpty()) View.VISIBLE else View.GONE
                cb_visibility.visibility = if (password.isNotEmpty()) View.VISIBLE else View.GONE
                btn_enter.isEnabled = password.isNotEmpty() && et_phone.text.isNotEmpty() && et_code.text.isNotEmpty()
            }
        })

        cb_visibility.setOnCheckedChangeListener { _, isChecked ->
            et_password.transformationMethod = if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            // Changing the transformation method can move the caret, so this puts it back at the
            // end of the text.
            et_password.setSelection(et_password.text.length)
        }

        // Result of commit: the loading dialog is always closed and the message shown, and on
        // failure the screen stays open so the user can try again.
        forgetPasswordViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk()) {
                // When opened from settings, the user is logged out, LoginActivity is started, and
                // SettingActivity and OldPasswordActivity are finished so Back cannot return to
                // them; finish then closes this screen as well.
                if (isFromSetting) {
                    showToast(it.msg + "，" + getString(R.string.relogin_please))
                    App.logout()
                    startActivity(Intent(this, LoginActivity::class.java))
                    finishActivity(SettingActivity::class.java)
                    finishActivity(OldPasswordActivity::class.java)
                }
                finish()
            }
        }

        sendCodeViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk()) {
                // 60 * 1000L is 60000 ms, and each tick comes 1000 ms apart.
                startCountDown(60 * 1000L)
            }
        }

        et_phone.delayOpenSoftKeyboard()
    }

    fun addLayoutListener(rootView: View, bottomView: View) {
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            // 判断窗口可见区域大小
            val result = Rect()
            rootView.getWindowVisibleDisplayFrame(result)
            // 如果屏幕高度和Window可见区域底部的差大于150像素，则表示软键盘显示中，否则软键盘为隐藏状态。
            val height = 150

            if (rootView.rootView.height - result.bottom > height) {
                // 软键盘显示状态
                // 获取需要布局的底部布局的坐标
                val location = IntArray(2)
                bottomView.getLocationInWindow(location)
                // 比较底部布局距离当前界面可显示的底部的距离
                val scrollHeight: Int = location[1] + bottomView.height - result.bottom
                if (scrollHeight != 0) {
                    rootView.scrollTo(0, scrollHeight)
                }
            } else {
                // 软键盘隐藏状态
                rootView.scrollTo(0, 0)
            }

        }
    }


    // 点击经由防重复点击切面分发
    override fun onClick(v: View?) {
        // The join point pairs this click with the shared static part, and the closure carries
        // this, v and the point; whether onClickBody runs is up to the AspectDoubleClick advice.
        val point = Factory.makeJP(onClickStaticPart, this, this, v)
        AspectDoubleClick.aspectOf().onClickListener(
            FindPasswordActivityAjcClosure1(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648)
        )
    }

    /**
     * Internal so the closure class can call it; a null view or an unlisted id does nothing.
     */
    internal fun onClickBody(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            // Clearing the text fires the watcher above, which hides the clear button and disables
            // the buttons that depend on this field.
            R.id.ib_clear_phone -> et_phone.setText(null)
            R.id.ib_clear_code -> et_code.setText(null)
            R.id.ib_clear_password -> et_password.setText(null)
            R.id.tv_get_code -> getCode()
            R.id.btn_enter -> commit()
        }
    }

    private fun commit() {
        showLoading()
        // The ForgetPasswordBody arguments are in the order phone, password, code; the loading
        // dialog opened here is closed by the observer.
        forgetPasswordViewModel.commit(ForgetPasswordBody(et_phone.text.toString(), et_password.text.toString(), et_code.text.toString()))
    }

    private fun getCode() {
        showLoading()
        // RESET_PASSWORD picks the code type used for this flow; the observer closes the loading
        // dialog.
        sendCodeViewModel.getCode(et_phone.text.toString(), SendCodeType.RESET_PASSWORD)
    }

    /**
     * A new timer cancels the previous one before replacing the field; onDestroy cancels the
     * latest.
     */
    private fun startCountDown(millisInFuture: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Disabled on every tick, so the button stays locked for the whole countdown.
                tv_get_code.isEnabled = false
                // Integer division truncates the seconds: for example, 45500 ms left shows "45s".
                tv_get_code.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                // When the countdown ends, the button is enabled again and its label becomes the
                // resend text.
                tv_get_code.isEnabled = true
                tv_get_code.text = getString(R.string.resend)
            }
        }

        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    companion object {
        /**
         * Describes how onClick executes; it is built once with the companion object and reused by
         * every click's join point.
         */
        private val onClickStaticPart: JoinPoint.StaticPart =
            Factory("FindPasswordActivity.kt", FindPasswordActivity::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "1", "onClick", "com.obrazo.capitalmanagement.ui.login.FindPasswordActivity",
                        "android.view.View", "v", "", "void"
                    ),
                    151
                )
            }

        /**
         * Callers should build the intent here so the extra key matches the one isFromSetting
         * reads.
         */
        fun getCallingIntent(context: Context, isFromSetting: Boolean): Intent {
            val intent = Intent(context, FindPasswordActivity::class.java)
            intent.putExtra("isFromSetting", isFromSetting)
            return intent
        }
    }
}
