/*
 * Dialog that shows release notes and, when the update button is tapped, downloads an apk to the
 * app cache and opens the package installer on it. Builder stores the url, notes and force flag in
 * the fragment arguments, and the getters read them back from there. isDownloading blocks repeat
 * taps while a download runs and is checked in onDestroyView so a running download is cancelled.
 * When forced, there is no cancel button and the dialog stays open after the installer launches.
 */
package com.brivilin.ultra.update

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import com.brivilin.ultra.R
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.utils.DownloadUtil
import com.brivilin.ultra.utils.showToast
import java.io.File

/**
 * 版本更新弹框：显示更新内容，"立即更新"下载 apk 后打开系统安装界面
 * 强制更新时不能关闭弹框，也没有"以后再说"
 * 安装用 FileProvider，authority 为 "<包名>.provider"
 */
class AppUpdateManager : BaseDialogFragment() {

    class Builder {
        private var apkUrl: String? = null
        private var updateContent: String? = null
        private var updateForce = false

        fun apkUrl(apkUrl: String?): Builder = apply { this.apkUrl = apkUrl }

        fun updateContent(updateContent: String?): Builder = apply { this.updateContent = updateContent }

        fun updateForce(updateForce: Boolean): Builder = apply { this.updateForce = updateForce }

        /**
         * Values go into arguments rather than fields, so they survive the fragment being
         * recreated from saved state.
         */
        fun build(): AppUpdateManager = AppUpdateManager().apply {
            arguments = Bundle().apply {
                putString(KEY_APK_URL, apkUrl)
                putString(KEY_CONTENT, updateContent)
                putBoolean(KEY_FORCE, updateForce)
            }
        }
    }

    private val apkUrl: String? get() = arguments?.getString(KEY_APK_URL)

    /**
     * Missing arguments, or a missing key, both read as not forced.
     */
    private val isForce: Boolean get() = arguments?.getBoolean(KEY_FORCE) ?: false

    private var isDownloading = false

    override fun getDialogLayoutId(): Int = R.layout.dialog_app_update

    override fun cancelable(): Boolean = !isForce

    override fun canceledOnTouchOutside(): Boolean = false

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        val view = v ?: return
        view.findViewById<TextView>(R.id.tv_update_content).text = arguments?.getString(KEY_CONTENT)
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)
        val btnUpdate = view.findViewById<Button>(R.id.btn_update)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
        btnCancel.visibility = if (isForce) View.GONE else View.VISIBLE
        btnCancel.setOnClickListener { dismiss() }
        btnUpdate.setOnClickListener {
            // The flag, together with disabling the button, keeps a second tap from starting
            // another download.
            if (isDownloading) return@setOnClickListener
            isDownloading = true
            btnUpdate.isEnabled = false
            btnUpdate.setText(R.string.update_downloading)
            progressBar.visibility = View.VISIBLE
            val context = requireContext().applicationContext
            // Uses the external cache directory when one is available, otherwise the internal
            // cache, both taken from the application context.
            val dir = (context.externalCacheDir ?: context.cacheDir).absolutePath
            // Every download targets the same path, update.apk in that directory.
            DownloadUtil.getInstance().download(apkUrl, dir, APK_NAME, object : DownloadUtil.OnDownloadListener {
                // On success the button is restored and the installer opened. A non-forced dialog
                // then closes, while a forced one stays open with the progress bar still shown.
                override fun onDownloadSuccess(path: String) {
                    isDownloading = false
                    btnUpdate.isEnabled = true
                    btnUpdate.setText(R.string.update_now)
                    install(path)
                    if (!isForce) dismiss()
                }

                override fun onDownloading(progress: Int) {
                    progressBar.progress = progress
                }

                // Failure restores the button and hides the bar, so the user can tap again to
                // retry.
                override fun onDownloadFailed() {
                    isDownloading = false
                    btnUpdate.isEnabled = true
                    btnUpdate.setText(R.string.update_now)
                    progressBar.visibility = View.GONE
                    showToast(R.string.update_download_failed)
                }
            })
        }
    }

    private fun install(path: String) {
        // With no mContext the installer is not opened.
        val context = mContext ?: return
        val file = File(path)
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets the intent start even when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

    override fun onDestroyView() {
        // A download still running when the view is destroyed is cancelled, because its callbacks
        // refer to views of this layout.
        if (isDownloading) {
            DownloadUtil.getInstance().cancel()
            isDownloading = false
        }
        super.onDestroyView()
    }

    companion object {
        private const val KEY_APK_URL = "apkUrl"
        private const val KEY_CONTENT = "updateContent"
        private const val KEY_FORCE = "updateForce"
        private const val APK_NAME = "update.apk"
    }
}
