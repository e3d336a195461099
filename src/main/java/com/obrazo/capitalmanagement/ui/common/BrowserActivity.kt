/*
 * Hosts a WebView screen that opens a page passed in by intent, routes tapped links by type and
 * hands document files to viewers. onCreate wires a chrome client for titles and file pickers and
 * a view client that sends documents to DocFilePreviewActivity, web links back into the WebView,
 * and tel, sms and mailto links to other apps, then applies settings and calls loadUrl last.
 * Subclasses may pass another layout or override loadUrl, but onCreate still needs the views
 * ib_back, tv_title, webview and progress.
 */
package com.obrazo.capitalmanagement.ui.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.sendMailByUri
import com.obrazo.capitalmanagement.utlis.openDocFile
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.utils.DownloadUtil
import com.brivilin.ultra.utils.ThreadManager
import com.brivilin.ultra.utils.apply4Permissions
import com.brivilin.ultra.utils.isEmpty
import kotlinx.android.synthetic.main.activity_browser.*

open class BrowserActivity(layoutId: Int = R.layout.activity_browser) : BaseActivity(layoutId) {

    companion object {
        /**
         * 实体化
         *
         * @param context 上下文
         * @param title 标题
         * @param url 网页链接
         */
        fun getCallingIntent(context: Context, title: String, url: String): Intent {
            // Always targets BrowserActivity itself, not a subclass; the "title" and "url" extras
            // are the keys read back in onCreate and loadUrl.
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            return intent
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener { finish() }
        // 加载参数
        val title = intent.getStringExtra("title")
        // 设置标题
        tv_title.text = title
        webview.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A page title is used only when the intent gave none, so a title passed by the
                // caller is kept.
                if (isEmpty(tv_title.text.toString())) {
                    tv_title.text = title
                }
            }

            override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true claims the request. The callback gets the picked Uri only after
                // permission is granted and the picker returns RESULT_OK, and null otherwise.
                this@BrowserActivity.apply4Permissions("需要您授权打开文件权限", arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), { filePathCallback.onReceiveValue(null) }) {
                    // Any MIME type is offered, limited by CATEGORY_OPENABLE to items that can be
                    // opened as a stream.
                    val i = Intent(Intent.ACTION_GET_CONTENT)
                    i.type = "*/*"
                    i.addCategory(Intent.CATEGORY_OPENABLE)
                    startForActivityResult(i) { resultCode, data ->
                        if (resultCode == RESULT_OK && data.data != null) {
                            // A single picked file is passed back, wrapped in the array the
                            // callback expects.
                            filePathCallback.onReceiveValue(arrayOf(data.data!!))
                        } else {
                            filePathCallback.onReceiveValue(null)
                        }
                    }
                }
                return true
            }
        }
        webview.webViewClient = object : WebViewClient() {
            // Every branch returns true, so the WebView never follows a link by itself: http and
            // https links are loaded again explicitly, and a null URL or an unlisted scheme loads
            // nothing.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url != null) {
                    // Checked before the http case, so a web link ending in .pdf opens in
                    // DocFilePreviewActivity instead of inside the page.
                    if (isDoc(url)) {
                        startActivity(
                            DocFilePreviewActivity.getCallingIntent(
                                this@BrowserActivity,
                                "文件详情",
                                url
                            )
                        )
                        return true
                    } else if (url.startsWith("http")) {
                        view.loadUrl(url)
                        return true
                    } else if (url.startsWith("tel:")) {
                        // 拨打电话
                        apply4Permissions(
                            this@BrowserActivity,
                            getString(R.string.call_permission_message),
                            Manifest.permission.CALL_PHONE
                        ) { startActivity(url) }
                        // Returns at once; the dial intent is sent later, only after CALL_PHONE is
                        // granted, and the SMS branch below does the same with SEND_SMS.
                        return true
                    } else if (url.startsWith("sms:")) {
                        // 短信
                        apply4Permissions(
                            this@BrowserActivity,
                            getString(R.string.sms_permission_message),
                            Manifest.permission.SEND_SMS
                        ) { startActivity(url) }
                        return true
                    } else if (url.startsWith("mailto:")) {
                        // 邮件
                        this@BrowserActivity.sendMailByUri(url)
                        return true
                    }
                }
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progress.visibility = View.GONE
            }
        }
        // 添加详情文件下载监听
        this.webview.setDownloadListener { url, _, _, _, _ ->
            ThreadManager.getInstance().runOnWorkThread {
                // The file name and size are looked up off the main thread, then handled on the UI
                // thread because the result opens a dialog or a viewer.
                val fileInfo = DownloadUtil.getFileInfo(url)
                runOnUiThread {
                    // 是否是支持打开的文档类型
                    if (isDoc(fileInfo.fileName)) {
                        // The name from the download info is tested, not the URL, so a link
                        // without a file extension can still open if its file name has one.
                        openFile(url, fileInfo.fileSize, fileInfo.fileName)
                    } else {
                        AlertDialogFactory.getInstance(this, "不支持打开该文件类型，是否还要继续下载？", "继续") { _, _ -> }
                            .show()
                    }
                }
            }

        }
        // 设置web视图
        val webSettings = webview.settings
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        webSettings.setAppCacheEnabled(false)
        // With both off, scripts in file: pages cannot read other file: URLs or content from other
        // origins.
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccessFromFileURLs = false
        //添加缩放控制
        webSettings.setSupportZoom(true)                     //支持缩放

        // Pinch zoom stays on while displayZoomControls below hides the on-screen buttons.
        webSettings.builtInZoomControls = true             //启用内置缩放装置
        webSettings.displayZoomControls = false 			//禁用放大缩小按钮
        // Called last so the clients, download listener and settings are in place before the first
        // request.
        loadUrl()
    }

    protected fun openFile(fileUrl: String, fileSize: String, fileName: String) {
        openDocFile(this, fileName, fileUrl, fileSize, supportFragmentManager, showDialog = true)
    }

    /**
     * 支持的类型
     */
    fun isDoc(url: String): Boolean {
        // The suffix match is case sensitive except for PDF: "a.PDF" passes, while "a.DOCX" and
        // "a.pdf?v=1" do not.
        return url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".pdf") || url.endsWith(
            ".PDF"
        ) || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".ppt") || url.endsWith(
            ".pptx"
        )
    }


    /**
     * 加载网页
     */
    open fun loadUrl() {
        //加载需要显示的网页
        val url = intent.getStringExtra("url")
        url?.let {
            if (!it.startsWith("http")) {
                webview.loadUrl("http://$it")
            } else {
                webview.loadUrl(it)
            }
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun startActivity(url: String) {
        try {
            // ACTION_VIEW hands the URI to whichever app handles its scheme; when none exists the
            // exception is printed and nothing else happens.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            //防止没有该种类型的应用时出现异常
            e.printStackTrace()
        }

    }

    override fun onBackPressed() {
        //监听返回按钮
        if (webview.canGoBack()) {
            //判断是否可以返回
            webview.goBack()
            //返回上一页
            return
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        //释放资源
        if (webview != null) {

            // destroy frees the WebView's internal state, and no other call may be made on it
            // afterwards.
            webview.clearHistory()
            webview.destroy()
        }
        super.onDestroy()
    }
}
