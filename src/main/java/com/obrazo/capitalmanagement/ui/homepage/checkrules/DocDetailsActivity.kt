/*
 * Shows one document identified by the fileId extra. The view model fetches its details, and the
 * observer hides the progress view and passes a successful result to showDoc, which fills the
 * header texts and loads the body into a pooled WebView. A DrawerAnnotateFragment for the same
 * fileId is added to fl_drawer. The page and the drawer are linked through bus events that carry a
 * fileId: the page's bridge posts AnnotateUpdateEvent, and this activity answers
 * ClickAnnotateEvent and DeleteAnnotateEvent by calling scrollToNote or removeNote in the page.
 * The WebView is taken from WebViewPool in onCreate and given back in onDestroy.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.AnnotateUpdateEvent
import com.obrazo.capitalmanagement.assist.bus.ClickAnnotateEvent
import com.obrazo.capitalmanagement.assist.bus.DeleteAnnotateEvent
import com.obrazo.capitalmanagement.common.WebViewPool
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.network.model.DocumentBean
import com.obrazo.capitalmanagement.viewmodel.homepage.checkrules.DocDetailsViewModel
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 文档详情（查规则）：阅读法规文件的网页正文；右上角分享；“我的标注”抽屉列出本文件的标注，
 * 点标注跳到正文里的位置，删除后正文里的标注也去掉。选中正文文字添加标注由网页完成，网页通过
 * andriodBridge.onAnnotateChanged() 通知，抽屉里的标注列表随之刷新（AnnotateUpdateEvent）。
 */
class DocDetailsActivity : BaseActivity(R.layout.activity_doc_details) {

    companion object {
        fun getCallingIntent(context: Context, fileId: String): Intent =
            Intent(context, DocDetailsActivity::class.java).putExtra("fileId", fileId)
    }

    /**
     * Read lazily from the intent. A missing extra becomes an empty string, which is then used
     * both for the request and for matching bus events.
     */
    private val fileId by lazy { intent.getStringExtra("fileId") ?: "" }

    private val detailsViewModel by viewModel<DocDetailsViewModel>()

    /**
     * Set only by showDoc after a successful load, so the share button does nothing until the
     * document has arrived.
     */
    private var doc: DocumentBean? = null

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<ImageButton>(R.id.ib_share).setOnClickListener {
            doc?.let { ShareDocDialog().apply { docData = it }.show(supportFragmentManager, "share") }
        }
        findViewById<TextView>(R.id.tv_annotate).setOnClickListener {
            ifLogin { drawer.openDrawer(GravityCompat.END) }
        }

        // Comes from the pool rather than a layout, and is added to fl_web at full size; it pairs
        // with WebViewPool.recycle in onDestroy.
        webView = WebViewPool.obtain(this)
        findViewById<FrameLayout>(R.id.fl_web).addView(
            webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // JavascriptInterface methods are called on a background thread, which is why
        // onAnnotateChanged switches to the UI thread before posting.
        webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun getUserId(): String = App.getUserId()

            @JavascriptInterface
            fun onAnnotateChanged() {
                runOnUiThread { Bus.post(AnnotateUpdateEvent(fileId)) }
            }
        }, "andriodBridge")

        // Added only on a fresh start. After recreation the fragment manager restores the existing
        // drawer fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_drawer, DrawerAnnotateFragment.newInstance(fileId))
                .commit()
        }

        // Progress is hidden on both success and failure. A success with null data leaves the page
        // blank and shows no toast.
        detailsViewModel.observe(this) {
            findViewById<View>(R.id.progress).visibility = View.GONE
            if (it.isOk()) {
                it.data?.let { data -> showDoc(data) }
            } else {
                showToast(it.msg)
            }
        }
        detailsViewModel.getDocDetails(fileId)
    }

    private fun showDoc(data: DocumentBean) {
        doc = data
        findViewById<TextView>(R.id.tv_doc_title).text = data.fileName
        findViewById<TextView>(R.id.tv_doc_number).text = data.issueSign
        findViewById<TextView>(R.id.tv_date).text = data.getDate()
        // A non-empty htmlAddress takes priority. Otherwise the inline content is rendered as HTML
        // with no base URL, and null content gives a blank page.
        if (!isEmpty(data.htmlAddress)) {
            webView.loadUrl(data.htmlAddress!!)
        } else {
            webView.loadDataWithBaseURL(null, data.content ?: "", "text/html", "utf-8", null)
        }
    }

    @Subscribe
    fun onClickAnnotate(event: ClickAnnotateEvent) {
        if (event.fileId != fileId) return
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.END)
        // The drawer is closed first so the note's position is in view, and the script's result
        // callback is null, so any return value is ignored.
        webView.evaluateJavascript("javascript:window.scrollToNote('${event.noteId}')", null)
    }

    @Subscribe
    fun onDeleteAnnotate(event: DeleteAnnotateEvent) {
        if (event.fileId != fileId) return
        webView.evaluateJavascript("javascript:window.removeNote('${event.noteId}')", null)
    }

    /**
     * Back first closes an open annotation drawer and finishes the activity only when the drawer
     * is already closed.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        WebViewPool.recycle(webView)
        super.onDestroy()
    }
}
