/*
 * Shows one document named by intent extras. Addresses starting with "http" are downloaded into
 * the app's private files directory and then shown. Any other value is treated as a local path and
 * shown directly. PDFs render inline in the pdf view, and every other extension gets a panel with
 * an icon, the name, the size and a button that hands the file to another app. Storage permissions
 * are requested before anything loads. The fields url, fileName, destFilePath and
 * isDownloadingFile carry state from the download callbacks through to onDestroy's cleanup.
 */
package com.obrazo.capitalmanagement.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.aliyun.vod.common.utils.StringUtils
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ClickPresenter
import com.obrazo.capitalmanagement.common.ext.setFileIcon
import com.obrazo.capitalmanagement.databinding.ActivityFilePreviewBinding
import com.obrazo.capitalmanagement.utlis.FileUtil
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.DownloadUtil
import com.brivilin.ultra.utils.ThreadManager
import com.brivilin.ultra.utils.apply4Permissions
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import com.brivilin.ultra.utils.logger.Logger
import java.io.File
import java.util.Locale

/**
 * The screen's layout is set through DataBindingUtil in onCreate, not through the layoutId
 * constructor argument.
 */
class DocFilePreviewActivity(layoutId: Int = 0) : BaseActivity(layoutId) {


    private lateinit var binding: ActivityFilePreviewBinding

    private var title: String? = null

    private var url: String? = null

    private var fileName: String? = null

    /**
     * Set only by a successful download, so onDestroy deletes only files this activity downloaded,
     * never a local path it was given.
     */
    private var destFilePath: String? = null
    /**
     * True from downloadFile until the success or failure callback, and onDestroy cancels the
     * shared DownloadUtil instance only while it is true.
     */
    private var isDownloadingFile = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_file_preview
        )
        binding.setPresenter(Presenter())
        title = intent.getStringExtra("title")
        url = intent.getStringExtra("url")
        fileName = intent.getStringExtra("fileName")
        binding.titleBar.tvTitle.text = title

        // Without a url nothing loads and only the title shows; loading starts inside the
        // permission callback.
        if (url != null) {
            apply4Permissions(
                this,
                "申请该权限用于下载和打开文档",
                arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            ) {
                downloadOrDisplay(url)
            }
        }
    }

    private fun downloadOrDisplay(url: String?) {
        if (url == null) {
            return
        }
        // Skips all work if the activity is already finishing or destroyed by the time the
        // callback runs.
        if (isDestroyed || isFinishing) return
        // The "http" prefix matches both http and https addresses; anything else goes straight to
        // displayFile as a path.
        if (url.startsWith("http")) {
            downloadFile()
        } else {
            displayFile(url)
        }
    }

    private fun downloadFile() {
        if (url == null) {
            return
        }
        binding.setLoading(true)
        isDownloadingFile = true
        // With no name from the intent, the name is looked up on a work thread, and startDownload
        // then runs back on the UI thread only if the activity is still alive.
        if (fileName == null) {
            ThreadManager.getInstance().runOnWorkThread {
                val fileInfo = DownloadUtil.getFileInfo(url)
                fileInfo?.let {
                    fileName = it.fileName
                }
                if (fileName.isEmpty()) {
                    fileName = url!!.substringBefore('?').let { it.substring(it.lastIndexOf("/") + 1) }
                }
                runOnUiThread {
                    if (!isDestroyed && !isFinishing) startDownload()
                }
            }
        } else {
            startDownload()
        }
    }

    private fun startDownload() {
        // The file goes into filesDir under baseFileName's result, so any directory part in the
        // resolved name is dropped.
        DownloadUtil.getInstance().download(url,
            filesDir.path, baseFileName(fileName),
            object : DownloadUtil.OnDownloadListener {
                // The saved path is recorded for deletion in onDestroy before it is displayed.
                override fun onDownloadSuccess(path: String) {
                    binding.setLoadError(false)
                    binding.setLoading(false)
                    isDownloadingFile = false
                    destFilePath = path
                    displayFile(path)
                }

                @SuppressLint("SetTextI18n")
                override fun onDownloading(progress: Int) {
                    binding.setText("正在加载文件... $progress%")
                }

                // Leaves the error state showing, and the retry button in Presenter calls
                // downloadFile again.
                override fun onDownloadFailed() {
                    binding.setLoadError(true)
                    binding.setLoading(false)
                    isDownloadingFile = false
                }
            })
    }

    /**
     * Keeps the text after the last '/' or '\', so "a/b\c.pdf" gives "c.pdf"; "." and ".." become
     * empty, and null stays null.
     */
    private fun baseFileName(name: String?): String? {
        if (name == null) return null
        val base = name.substringAfterLast('/').substringAfterLast('\\')
        return if (base == "." || base == "..") "" else base
    }

    @SuppressLint("SetTextI18n")
    internal fun displayFile(filePath: String?) {
        // Requires a non-null path, since the !! throws on null.
        Logger.d(filePath!!)
        val fileType = getFileType(filePath)
        // getFileType lowercases the extension, so "Report.PDF" also renders inline.
        if ("pdf" == fileType) {
            binding.pdfView
                .fromFile(File(filePath))
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onError { t -> showToast("onError: ${t.message} ") }
                .onPageScroll { page: Int, positionOffset: Float -> }
                .onTap { false }
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(10)
                .autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
                .linkHandler { }
                .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                .fitEachPage(false) // fit each page to the view, else smaller pages are scaled relative to largest page.
                .pageSnap(false) // snap pages to screen boundaries
                .pageFling(false) // make a fling change only a single page like ViewPager
                .nightMode(false) // toggle night mode
                .load()
        } else {
            // The name shown is fileName from the intent or from download resolution, not taken
            // from filePath.
            binding.llNotSupport.visibility = View.VISIBLE
            binding.ivFileIcon.setFileIcon(fileType)
            binding.tvFileName.text = fileName
            binding.tvSize.text = FileUtil.getFileSize(filePath)
            // Each call replaces the previous click listener, so the button always opens the most
            // recently displayed path.
            binding.btnOpen.setOnClickListener {
                openFileOnOtherApp(filePath, fileType)
            }
        }
    }

    /**
     * A blank path makes the button do nothing.
     */
    private fun openFileOnOtherApp(filePath: String?, fileType: String) {
        if (!StringUtils.isBlank(filePath)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            var uri: Uri
            // From Android N the file is shared as a content URI through the "<package>.provider"
            // authority with a read grant; older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                    this, "${packageName}.provider",
                    File(filePath)
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                uri = Uri.fromFile(File(filePath))
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                when (fileType) {
                    "doc" -> {
                        intent.setDataAndType(uri, "application/msword")
                    }
                    "ppt" -> {
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
                    }
                    "xls" -> {  //Excel文件
                        intent.setDataAndType(uri, "application/vnd.ms-excel")
                    }
                    "docx" -> {
                        intent.setDataAndType(
                            uri,
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                        )
                    }
                    "pptx" -> {
                        intent.setDataAndType(
                            uri,
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                        )
                    }
                    "xlsx" -> {
                        intent.setDataAndType(
                            uri,
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                        )
                    }
                    else -> {
                        intent.setDataAndType(
                            uri,
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType) ?: "*/*"
                        )
                    }
                }
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                showToast("没有找到打开该文件的应用程序，请下载WPS或其他Office软件", 1)
            }
        }
    }

    /**
     * Takes the text after the last dot in the whole path and lowercases it: "/x/Report.PDF" gives
     * "pdf", a path with no dot or an empty path gives "", and "/dir.v2/file" gives "v2/file".
     */
    private fun getFileType(path: String?): String {
        var str = ""
        if (TextUtils.isEmpty(path)) {
            Log.d("print", "path---->null")
            return str
        }
        Log.d("print", "path:$path")
        val i = path!!.lastIndexOf('.')
        if (i <= -1) {
            Log.d("print", "i <= -1")
            return str
        }
        str = path.substring(i + 1)
        Log.d("print", "path.substring(i + 1)------>$str")
        return str.lowercase(Locale.ROOT)
    }

    /**
     * Deletes the downloaded copy and cancels any download still running, so a closed screen
     * leaves no file behind in filesDir.
     */
    override fun onDestroy() {
        super.onDestroy()
        destFilePath?.let {
            FileUtil.deleteFile(it)
        }
        if (isDownloadingFile) {
            DownloadUtil.getInstance().cancel()
        }
    }

    /**
     * Bound to the layout through setPresenter and dispatches clicks by view id.
     */
    inner class Presenter : ClickPresenter {
        override fun onClick(view: View) {
            when (view.id) {
                // Resets the error and loading flags before retrying, and downloadFile reuses any
                // fileName already resolved by the earlier attempt.
                R.id.btn_retry -> {
                    binding.setLoadError(false)
                    binding.setLoading(true)
                    downloadFile()
                }
                R.id.ib_back -> finish()
            }
        }
    }

    companion object {
        /**
         * Builds the launch intent; leaving fileName null makes downloadFile resolve the name from
         * the server or from the URL.
         */
        @JvmStatic
        fun getCallingIntent(
            context: Context?,
            title: String?,
            url: String?,
            fileName: String? = null
        ): Intent {
            return Intent(context, DocFilePreviewActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
                putExtra("fileName", fileName)
            }
        }
    }
}
