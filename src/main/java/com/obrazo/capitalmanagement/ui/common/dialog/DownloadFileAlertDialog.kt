/*
 * Offers one remote file for download, saves it under App.docSavePath and opens it in
 * DocFilePreviewActivity. newInstance packs the name, URL, size and flags into the arguments. Lazy
 * properties read them back when initView sets the icon and size text. The confirm button toggles:
 * the first click asks for storage permissions and starts the download, and a later click while
 * isDownloading dismisses. isDownloading is shared by the download callbacks and onDismiss, so
 * dismissing the dialog while a transfer runs cancels the DownloadUtil singleton's request.
 */
package com.obrazo.capitalmanagement.ui.common.dialog

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.ui.common.DocFilePreviewActivity
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.utils.DownloadUtil
import com.brivilin.ultra.utils.apply4Permissions
import com.brivilin.ultra.utils.showToast

/**
 * 文件下载预览对话框
 *
 */
class DownloadFileAlertDialog : BaseDialogFragment(), View.OnClickListener {

    private var ibClose: ImageButton? = null
    private var ivIcon: ImageView? = null
    private var tvMessage: TextView? = null
    private var progressBar: ProgressBar? = null
    private var tvSpeed: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvSize: TextView? = null


    /**
     * Set true in startDownload. The success and failure callbacks clear it before they call
     * dismiss, so onDismiss does not cancel a download that has already ended.
     */
    private var isDownloading = false
    /**
     * Read from the arguments on first access, after newInstance has stored them. Each is null if
     * the dialog was built without arguments.
     */
    private val fileUrl: String? by lazy { arguments?.getString("url") }
    private val fileSize: String? by lazy { arguments?.getString("file_size") }
    private val fileName: String? by lazy { arguments?.getString("file_name") }
    // 是否简单模式，简单模式下显示PDF图标
    private val isSimple: Boolean by lazy { arguments?.getBoolean("isSimple") ?: false }

    override fun fitWindowWidth(): Boolean = false

    override fun getDialogLayoutId(): Int = R.layout.dialog_download_file_alert

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        ibClose = v?.findViewById(R.id.ib_close)
        ivIcon = v?.findViewById(R.id.iv_icon)
        tvSize = v?.findViewById(R.id.tv_size)
        tvMessage = v?.findViewById(R.id.tv_message)
        progressBar = v?.findViewById(R.id.progress)
        tvSpeed = v?.findViewById(R.id.tv_speed)
        tvConfirm = v?.findViewById(R.id.tv_confirm)
        ibClose?.setOnClickListener(this)
        tvConfirm?.setOnClickListener(this)
        // The extension is the text after the last dot, so "report.v2.pdf" gives "pdf". A name
        // without a dot gives the whole name, because lastIndexOf returns -1 and +1 makes the
        // start index 0.
        if (isSimple)
            ivIcon?.setImageResource(R.mipmap.ic_simple_pdf)
        else {
            // 获取文件后缀名
            val extension = fileName?.let { it.substring(it.lastIndexOf(".") + 1) }
            // 根据文件后缀名获取文件对应的图标
            ivIcon?.setFileIcon(extension)
        }
        // 设置文件大小
        tvSize?.text = fileSize
    }

    override fun onClick(v: View?) {
        // When the click lands on tv_confirm and isDownloading is false, startDownload runs inside
        // the callback given to apply4Permissions.
        when (v?.id) {
            // 点击关闭
            R.id.ib_close -> dismiss()
            // 点击进行下载
            R.id.tv_confirm -> {
                // 如果文件正在下载就取消下载，否则进行下载
                if (isDownloading) cancelDownload()
                else // 下载文件
                    apply4Permissions(this, "申请该权限用于下载和打开文档",
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)) { startDownload() }
            }
        }
    }

    /**
     * 开始下载文件，下载成功后打开文件
     */
    private fun startDownload() {
        // The flag is raised before the download starts, so a second click on the same button
        // cancels instead of starting a second download.
        isDownloading = true
        progressBar?.visibility = View.VISIBLE
        tvMessage?.text = "正在下载"
        tvConfirm?.text = "取消下载"
        tvConfirm?.setTextColor(ContextCompat.getColor(requireContext(), R.color.lightTextColor))
        // The file is saved as App.docSavePath + fileName. The success callback rebuilds that same
        // path for the preview instead of using its path argument.
        DownloadUtil.getInstance().download(fileUrl, App.docSavePath, fileName,
                object : DownloadUtil.OnDownloadListener {
                    override fun onDownloadSuccess(path: String) {
                        // The flag is cleared before dismiss so that onDismiss skips
                        // DownloadUtil.cancel for a finished download.
                        isDownloading = false
                        showToast(R.string.download_success)
                        // 关闭对话框
                        dismiss()
                        // 打开文件
                        val intent = DocFilePreviewActivity.getCallingIntent(requireContext(),
                                fileName, App.docSavePath + fileName)
                        startActivity(intent)
                    }

                    // The progress value is assigned as-is, so it must fall within the
                    // ProgressBar's range.
                    override fun onDownloading(progress: Int) {
                        // 设置下载进度
                        progressBar?.progress = progress
                    }

                    override fun onDownloadFailed() {
                        isDownloading = false
                        showToast(R.string.download_error)
                        dismiss()
                    }
                })
    }

    /**
     * 取消下载
     */

    private fun cancelDownload() {
        // The request is not stopped here directly. dismiss triggers onDismiss, which sees
        // isDownloading still true and calls DownloadUtil.cancel.
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // 如果在下载状态，dismiss取消下载请求
        if (isDownloading)
            DownloadUtil.getInstance().cancel()
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * The bundle keys must match the strings read by the lazy properties above.
         */
        fun newInstance(fileName: String?, url: String?, fileSize: String?,
                        isSimple: Boolean = false, encrypt: Boolean = false): DownloadFileAlertDialog {
            val bundle = Bundle()
            bundle.putString("file_name", fileName)
            bundle.putString("url", url)
            bundle.putString("file_size", fileSize)
            bundle.putBoolean("isSimple", isSimple)
            bundle.putBoolean("encrypt", encrypt)
            val dialog = DownloadFileAlertDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
