/*
 * Shows account totals, the Alipay binding state and a monthly bill list. On creation it switches
 * the Alipay SDK to its sandbox in test builds, wires the clicks, adds the bill list fragment and
 * requests account details. The details observer then shows or hides the binding views according
 * to the returned status. Binding runs the SDK's OpenAuthTask and hands the returned auth code to
 * BindAlipayViewModel, whose success reloads the details. Unbinding goes through a confirm dialog
 * and then VerifyCodeDialog, and an UnBindAliAccountEvent reloads the details.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.os.Bundle
import android.view.View
import com.alipay.sdk.app.EnvUtils
import com.alipay.sdk.app.OpenAuthTask
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.UnBindAliAccountEvent
import com.obrazo.capitalmanagement.ui.common.widgets.TimePickerFactory
import com.obrazo.capitalmanagement.utlis.AgreementLinkManger
import com.obrazo.capitalmanagement.viewmodel.user.AccountDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.BindAlipayViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.utils.DateUtils
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.logger.Logger
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_my_account.*
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyAccountActivity : BaseActivity(R.layout.activity_my_account), View.OnClickListener {

    private val bindAlipayViewModel by viewModel<BindAlipayViewModel>()
    private val accountViewModel by viewModel<AccountDetailsViewModel>()
    /**
     * Reuses the fragment the system restored into the container before building a new one, so the
     * month picker and the container work on the same instance.
     */
    private val billListFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.container) as? BillListFragment ?: BillListFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the sandbox setting is already in place when any binding
        // starts from this screen.
        if (App.isTestEnvironment()) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX)
        }
        super.onCreate(savedInstanceState)

        tv_title.setText(R.string.my_account)
        ib_back.setOnClickListener { finish() }
        tv_bind_alipay.setOnClickListener(this)
        tv_unbind.setOnClickListener(this)
        tv_choose_date.setOnClickListener(this)
        // Starts the label at the current month, in the same pattern that chooseDate writes after
        // a pick.
        tv_choose_date.text = DateUtils.formatDate(DateUtils.getCurrentMonth(), "yyyy年MM月")

        AgreementLinkManger.linkBindAliAccountAgreement(tv_bind_hint)

        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, billListFragment)
                .commit()
        }
        initViewModel()
    }

    private fun initViewModel() {
        // Success and failure both show the server message and end the spinner that bindAliPay
        // started. Only success reloads the details and stores the bound flag in Prefs.
        bindAlipayViewModel.observe(this) {
            showToast(it.msg)
            dismissLoading()

            if (it.isOk()) {
                accountViewModel.getDetails()
                Prefs.save("isBindAliPay", true)
            }
        }

        accountViewModel.observe(this) {
            if (it.isOk()) {
                tv_total_income.text = it.data?.income
                tv_got_praise_count.text = it.data?.tippedCount
                tv_total_expenses.text = it.data?.expenditure
                tv_praise_count.text = it.data?.tipCount

                sdv_avatar.setImageURI(it.data?.headImageUrl)
                tv_ali_name.text = it.data?.nickName

                // 1: not bound, 2: bound, 3: frozen
                when (it.data?.status) {
                    // A null or unlisted status matches no branch and leaves the views as they
                    // already are.
                    1 -> {
                        ll_ali_account.visibility = View.GONE
                        tv_bind_alipay.visibility = View.VISIBLE
                        tv_bind_hint.visibility = View.VISIBLE
                    }
                    2 -> {
                        ll_ali_account.visibility = View.VISIBLE
                        tv_bind_alipay.visibility = View.GONE
                        tv_bind_hint.visibility = View.GONE
                    }
                    // A frozen account keeps the account row visible and adds the frozen label.
                    3 -> {
                        ll_ali_account.visibility = View.VISIBLE
                        tv_frozen.visibility = View.VISIBLE
                        tv_bind_alipay.visibility = View.GONE
                        tv_bind_hint.visibility = View.GONE
                    }
                }
            } else {
                showToast(it.msg)
            }
        }

        // The first load is requested after both observers are registered, so its result reaches
        // the details observer above.
        accountViewModel.getDetails()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_bind_alipay -> {
                bindAliPay()
            }
            R.id.tv_unbind -> {
                // The positive button only opens VerifyCodeDialog. onUnBind later reloads the
                // details when an UnBindAliAccountEvent arrives.
                val dialog = AlertDialogFactory.getInstance(
                    this,
                    "确定解绑账户",
                    "解绑后将无法使用支付宝账号接收获赏金额，且将关闭获赏功能。",
                    "解除绑定"
                ) { _, _ ->
                    val verifyCodeDialog = VerifyCodeDialog()
                    verifyCodeDialog.show(supportFragmentManager, "verify")
                }
                dialog.show()
            }
            R.id.tv_choose_date -> {
                chooseDate()
            }
        }
    }

    private fun chooseDate() {
        // The picker opens on the fragment's current startDate. A pick refreshes the list and the
        // label together.
        TimePickerFactory.getMonthPicker(
            this,
            billListFragment.startDate
        ) { date, _ ->
            billListFragment.setStartDateAndRefresh(date)
            tv_choose_date.text = DateUtils.formatDate(date, "yyyy年MM月")
        }.show(supportFragmentManager, "DatePicker")
    }

    private fun bindAliPay() {
        // The spinner stays up until either the failure branch of the auth callback or the bind
        // result observer dismisses it.
        showLoading()
        val map = HashMap<String, String>()
        val url = if (App.isTestEnvironment())
            "https://authweb.alipaydev.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_SANDBOX_APP_ID&scope=auth_user&state=init"
        else
            "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init"
        map.put("url", url)
        val authTask = OpenAuthTask(this)
        // The callback logs the full result first and then decides whether to bind.
        authTask.execute("__sample_app_alipay__",
            OpenAuthTask.BizType.AccountAuth,
            map,
            { resultCode, resultContent, extraData ->
                val resultInfo = String.format(
                    "结果码: %s\n结果信息: %s\n结果数据: %s",
                    resultCode,
                    resultContent,
                    bundleToString(extraData)
                )
                Logger.d(resultInfo)

                val authCode = extraData?.getString("auth_code")
                // Binding happens only when resultCode is 9000 and an auth code is present. For
                // example, 9000 with no auth_code takes the else branch and shows resultContent as
                // a toast.
                if (resultCode == 9000 && !authCode.isEmpty()) {
                    bindAlipayViewModel.bindAliAccount(authCode!!)
                } else {
                    showToast(resultContent)
                    dismissLoading()
                }
            }, false)
    }

    /**
     * Writes one key=>value pair per line, or the text null when there is no bundle.
     */
    private fun bundleToString(bundle: Bundle?): String {
        if (bundle == null) {
            return "null"
        }
        val sb = StringBuilder()
        for (s in bundle.keySet()) {
            // the auth code is a credential and must not reach the log
            sb.append(s).append("=>").append(if (s == "auth_code") "***" else bundle[s]).append("\n")
        }
        return sb.toString()
    }

    /**
     * EventBus delivers the unbind event here, and reloading the details moves the views to the
     * new status from the server.
     */
    @Subscribe
    fun onUnBind(event: UnBindAliAccountEvent) {
        accountViewModel.getDetails()
    }

}
