/*
 * A bottom-style dialog that takes a six-digit SMS code for the current user's phone and, once all
 * six digits are typed on its on-screen keypad, submits them to unbind the Alipay account. During
 * setup it registers an observer on the send-code result and then requests a code at once. A
 * successful send starts a resend countdown; a failed one shows the message and re-enables resend.
 * Keypad taps fill six digit views from left to right, backspace clears them from right to left,
 * and filling the sixth triggers the unbind request. A successful unbind clears a saved flag,
 * posts a bus event and dismisses; dismissal cancels the timer.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.SendCodeType
import com.obrazo.capitalmanagement.assist.bus.UnBindAliAccountEvent
import com.obrazo.capitalmanagement.network.body.UnBindAliAccountBody
import com.obrazo.capitalmanagement.viewmodel.common.SendCodeViewModel
import com.obrazo.capitalmanagement.viewmodel.user.UnBindAliAccountViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast

import org.koin.androidx.viewmodel.ext.android.viewModel

class VerifyCodeDialog : BaseDialogFragment(), View.OnClickListener {

    private val sendCodeViewModel by viewModel<SendCodeViewModel>()

    private val unBindViewModel by viewModel<UnBindAliAccountViewModel>()


    private lateinit var tvFirstCode: TextView
    private lateinit var tvSecondCode: TextView
    private lateinit var tvThirdCode: TextView
    private lateinit var tvFourthCode: TextView
    private lateinit var tvFifthCode: TextView
    private lateinit var tvSixthCode: TextView
    /**
     * The resend label also serves as the status display: it reads "sending" while a request is
     * pending, shows the countdown while it runs, and shows the plain resend text when it can be
     * tapped.
     */
    lateinit var tvResend: TextView

    /**
     * Kept in a field so that onDismiss can cancel whichever timer startCountDown most recently
     * created.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getDialogLayoutId(): Int = R.layout.dialog_vertify_code

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        // The !! throws if initView receives a null view, and after it the compiler treats v as
        // non-null, so the later lookups need no safe calls.
        tvFirstCode = v?.findViewById<TextView>(R.id.tv_first_code)!!
        tvSecondCode = v.findViewById(R.id.tv_second_code)
        tvThirdCode = v.findViewById(R.id.tv_third_code)
        tvFourthCode = v.findViewById(R.id.tv_fourth_code)
        tvFifthCode = v.findViewById(R.id.tv_fifth_code)
        tvSixthCode = v.findViewById(R.id.tv_sixth_code)

        tvResend = v.findViewById(R.id.tv_resend)
        tvResend.setOnClickListener(this)

        // This close button id is resolved from another library's R class, and onClick matches
        // against that same id.
        v.findViewById<ImageButton>(cn.finalteam.rxgalleryfinal.R.id.ib_close).setOnClickListener(this)

        v.findViewById<TextView>(R.id.tv_one).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tv_two).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tv_three).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tv_four).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tv_five).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tv_six).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tv_seven).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tv_eight).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tv_nine).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tv_zero).setOnClickListener(this)
        v.findViewById<ImageButton>(R.id.ib_backspace).setOnClickListener(this)

        val tvPhone = v.findViewById<TextView>(R.id.tv_phone)
        // Characters at indices 3 to 6 become four asterisks, so "13800001111" is shown as
        // "138****1111". StringBuilder.replace throws if the phone has fewer than three
        // characters.
        tvPhone.append(StringBuilder(App.userPhone).replace(3, 7, "****"))

        initViewModel()
    }

    private fun initViewModel() {
        // The observer is registered before send() so that the result of the first request is
        // handled.
        sendCodeViewModel.observe(this) {
            when {
                it.isOk -> {
                    startCountDown()
                }
                else -> {
                    it.msg.showToast()
                    tvResend.isEnabled = true
                    tvResend.setText(R.string.resend)
                }
            }
        }
        send()

        // The server message is shown as a toast on both success and failure; only success changes
        // any state.
        unBindViewModel.observe(this) {
            it.msg.showToast()
            when {
                it.isOk -> {
                    dismiss()
                    // Stores the unbound state as false under "isBindAliPay" and then notifies bus
                    // subscribers.
                    Prefs.save("isBindAliPay", false)
                    Bus.post(UnBindAliAccountEvent())
                    dismiss()
                }
            }
        }
    }

    /**
     * Disables resend while the request is pending. The send-code observer enables it again on
     * failure, and onFinish enables it after a successful send.
     */
    private fun send() {
        // code type 5: unbinding the Alipay account
        sendCodeViewModel.getCode(App.userPhone, SendCodeType.UNBIND_ALI_ACCOUNT)
        tvResend.isEnabled = false
        tvResend.setText(R.string.sending)
    }

    /**
     * With the default 60000 ms and a 1000 ms interval, each tick shows whole seconds left: 45500
     * ms remaining gives 45500 / 1000 = 45, shown as the resend text followed by "(45s)".
     */
    private fun startCountDown(millisInFuture: Long = 60000) {
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Set again on every tick so the button stays disabled for the whole countdown.
                tvResend.isEnabled = false
                tvResend.text = "${getString(R.string.resend)}(${millisUntilFinished / 1000}s)"
            }

            override fun onFinish() {
                tvResend.isEnabled = true
                tvResend.text = getString(R.string.resend)
            }

        }
        countDownTimer?.start()
    }

    override fun isBottomStyle(): Boolean {
        return true
    }


    /**
     * Dispatches on view id, and ids not listed are ignored. The ten digit keys map to their
     * numbers.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            cn.finalteam.rxgalleryfinal.R.id.ib_close -> {
                dismiss()
            }
            R.id.tv_resend -> {
                send()
            }
            R.id.tv_one -> {
                input(1)
            }
            R.id.tv_two -> {
                input(2)
            }
            R.id.tv_three -> {
                input(3)
            }
            R.id.tv_four -> {
                input(4)
            }
            R.id.tv_five -> {
                input(5)
            }
            R.id.tv_six -> {
                input(6)
            }
            R.id.tv_seven -> {
                input(7)
            }
            R.id.tv_eight -> {
                input(8)
            }
            R.id.tv_nine -> {
                input(9)
            }
            R.id.tv_zero -> {
                input(0)
            }
            R.id.ib_backspace -> {
                backspace()
            }
        }
    }

    /**
     * Writes the digit into the first empty slot and marks it selected. Typing 1, 2, 3, 4, 5, 6
     * fills all slots, and the sixth tap submits "123456". Once all six are full no branch
     * matches, so further digits are ignored until backspace frees a slot; filling the sixth slot
     * again submits again.
     */
    private fun input(number: Int) {
        when {
            tvFirstCode.text.toString().isEmpty() -> {
                tvFirstCode.setText(number.toString())
                tvFirstCode.setSelected(true)
            }
            tvSecondCode.text.toString().isEmpty() -> {
                tvSecondCode.setText(number.toString())
                tvSecondCode.setSelected(true)
            }
            tvThirdCode.text.toString().isEmpty() -> {
                tvThirdCode.setText(number.toString())
                tvThirdCode.setSelected(true)
            }
            tvFourthCode.text.toString().isEmpty() -> {
                tvFourthCode.setText(number.toString())
                tvFourthCode.setSelected(true)
            }
            tvFifthCode.text.toString().isEmpty() -> {
                tvFifthCode.setText(number.toString())
                tvFifthCode.setSelected(true)
            }
            tvSixthCode.text.toString().isEmpty() -> {
                tvSixthCode.setText(number.toString())
                tvSixthCode.setSelected(true)

                // Joins the six slot texts in order, first to sixth.
                val code = "${tvFirstCode.text}${tvSecondCode.text}${tvThirdCode.text}${tvFourthCode.text}${tvFifthCode.text}${tvSixthCode.text}"
                unBindViewModel.unBind(UnBindAliAccountBody(App.userPhone, code))
            }
        }
    }

    /**
     * Clears only the last filled slot, checking from the sixth back to the first, and removes its
     * selected state. When every slot is already empty, nothing happens.
     */
    private fun backspace() {
        when {
            !tvSixthCode.text.toString().isEmpty() -> {
                tvSixthCode.text = ""
                tvSixthCode.setSelected(false)
            }
            !tvFifthCode.text.toString().isEmpty() -> {
                tvFifthCode.setText("")
                tvFifthCode.setSelected(false)
            }
            !tvFourthCode.text.toString().isEmpty() -> {
                tvFourthCode.setText("")
                tvFourthCode.setSelected(false)
            }
            !tvThirdCode.text.toString().isEmpty() -> {
                tvThirdCode.setText("")
                tvThirdCode.setSelected(false)
            }
            !tvSecondCode.text.toString().isEmpty() -> {
                tvSecondCode.setText("")
                tvSecondCode.setSelected(false)
            }
            !tvFirstCode.text.toString().isEmpty() -> {
                tvFirstCode.setText("")
                tvFirstCode.setSelected(false)
            }
        }
    }

    /**
     * Cancels the running countdown so that its ticks stop updating tvResend once the dialog is
     * gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        countDownTimer?.cancel()
    }

}
