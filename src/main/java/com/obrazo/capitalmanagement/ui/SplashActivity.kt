/*
 * Shows the start screen, gates startup on an agreement dialog, then settles the show-stock
 * preference before opening MainActivity. onCreate reads the isReadAgreement flag. If it is unset,
 * cancelling the dialog finishes this screen. Entering waits one short animation time, calls App's
 * initSdk and then launch. If the flag is set, launch runs at once. launch skips the request when
 * isShowStockDevice is true. Otherwise it asks the view model for the status and opens
 * MainActivity once a result arrives.
 */
package com.obrazo.capitalmanagement.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.common.dialog.AgreementDialog
import com.obrazo.capitalmanagement.utlis.isShowStockDevice
import com.obrazo.capitalmanagement.viewmodel.common.ShowStockStatusViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.StatusBarUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity(R.layout.activity_splash) {

    private val showStockStatusViewModel by viewModel<ShowStockStatusViewModel>()

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtils.StatusBarLightMode(this, true)
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            // SHORT_EDGES lets the window draw into the display cutout on Android 9 (P) and later.
            // The attributes object must be reassigned to the window for the change to apply.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            //真正去掉刘海
            window.attributes = lp
        }

        if (!Prefs.getBoolean("isReadAgreement", false)) {
            val agreementDialog = AgreementDialog()
            agreementDialog.onCancelListener = DialogInterface.OnCancelListener {
                finish()
            }
            agreementDialog.onEnterListener = (object : BaseDialogFragment.OnEnterListener {
                override fun onEnter(text: String?) {
                    Handler().postDelayed({
                        App.instance().initSdk()
                        launch()
                    }, resources.getInteger(
                        android.R.integer.config_shortAnimTime
                    ).toLong())

                }
            })
            agreementDialog.show(supportFragmentManager, "agreement")
        } else {
            launch()
        }
    }

    private fun launch() {

        if (!isShowStockDevice()) {
            // MainActivity opens even when the request fails. On success, null data is saved as
            // false.
            showStockStatusViewModel.observe(this) {
                if (it.isOk()) {
                    Prefs.save("SHOW_STOCK", it.data ?: false)
                }
                startMainActivity()
            }
            showStockStatusViewModel.getStatus()
        } else {
            startMainActivity()
        }
    }

    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
