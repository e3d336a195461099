package com.obrazo.capitalmanagement.ui.mine

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.callPhone
import com.obrazo.capitalmanagement.network.model.UpgradeBean
import com.obrazo.capitalmanagement.ui.common.AgreementActivity
import com.obrazo.capitalmanagement.ui.common.BrowserActivity
import com.obrazo.capitalmanagement.viewmodel.common.CheckUpgradeViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.update.AppUpdateManager
import com.brivilin.ultra.utils.DateUtils
import com.brivilin.ultra.utils.showToast
import com.brivilin.ultra.versionCode
import com.brivilin.ultra.versionName
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 关于我们
 */
class AboutUsActivity : BaseActivity(R.layout.activity_about_us), View.OnClickListener {

    /**
     * Resolved lazily through Koin on first access. It is shared by the update button in onClick
     * and the observer in initUpgrade.
     */
    private val upgradeViewModel by viewModel<CheckUpgradeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.tv_title).setText(R.string.about_us)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_review).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_privacy_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_official_website).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_check_update).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_call).setOnClickListener(this)
        // The version label is the string resource with versionName appended directly, so any
        // separator must already be part of the resource text.
        findViewById<TextView>(R.id.tv_version).text =
            this.getString(R.string.app_version) + versionName
        findViewById<TextView>(R.id.tv_copyright).text =
            this.getString(R.string.copyright, DateUtils.currentYear)

        // The observer is registered once here, before any tap can call check(), so each check
        // result has a handler.
        initUpgrade()
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_call -> {
                callPhone(getString(R.string.custom_service_phone_number))
            }
            R.id.tv_review -> {
                val marketUrl = "market://details?id=$packageName"
                Intent(Intent.ACTION_VIEW)
                    .apply {
                        data = Uri.parse(marketUrl)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    .run {
                        try {
                            startActivity(this)
                        } catch (e: ActivityNotFoundException) {
                            // No installed app handles the market: scheme; nothing is opened.
                        }
                    }
            }
            // Both agreement branches open AgreementActivity through its factory with a localized
            // title and a fixed page address.
            R.id.tv_user_agreement -> {
                this.startActivity(
                    AgreementActivity.getCallingIntent(
                        this,
                        getString(R.string.user_agreement),
                        "http://docs.example/userAgreement.html"
                    )
                )
            }
            R.id.tv_privacy_agreement -> {
                this.startActivity(
                    AgreementActivity.getCallingIntent(
                        this,
                        getString(R.string.privacy_agreement),
                        "http://docs.example/privacyAgreement.html"
                    )
                )
            }
            // The website opens inside the app's BrowserActivity rather than an external browser.
            R.id.tv_official_website -> {
                this.startActivity(
                    BrowserActivity.getCallingIntent(
                        this,
                        getString(R.string.official_website),
                        "http://www.company.example/"
                    )
                )
            }
            R.id.tv_check_update -> {
                // This only starts the request. The dialog or toast comes from the observer set up
                // in initUpgrade.
                upgradeViewModel.check()
            }
            R.id.ib_back -> {
                finish()
            }
        }
    }

    private fun initUpgrade() {
        upgradeViewModel.observe(this) {
            if (it.isOk) {
                // The cast assumes that a successful result always carries an UpgradeBean.
                val bean = it.data as UpgradeBean
                // An update is offered only when the server's code is strictly greater than the
                // installed one. With server 12 and installed 11 the dialog is shown, while 11
                // against 11 shows the up-to-date toast.
                if (bean.versionCode > versionCode) {
                    AppUpdateManager.Builder()
                        .apkUrl(bean.clientDownUrl)
                        .updateContent(bean.instruction)
                        .updateForce(bean.whetherForceUpdate == 1)
                        .build()
                        .show(supportFragmentManager, "update")
                } else {
                    showToast("已是最新版本")
                }
            } else {
                // On failure the result's own message is shown to the user.
                showToast(it.msg)
            }
        }
    }
}
