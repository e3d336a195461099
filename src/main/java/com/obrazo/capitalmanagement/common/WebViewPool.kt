/*
 * Keeps up to two idle WebViews whose Context is a MutableContextWrapper, so a pooled view can
 * serve an Activity and hold only the application Context while idle. obtain swaps the wrapper's
 * base to the caller's Context. recycle detaches the view, blanks its page and history, restores
 * the application Context, and pools it, or destroys it when two are already idle. The list has no
 * locking; like WebView itself, it is meant for the main thread.
 */
package com.obrazo.capitalmanagement.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.view.ViewGroup
import android.webkit.WebView

/**
 * WebView 复用池：查规则首页先 init 预建一个 WebView，打开文档时 obtain 直接取用，关闭时 recycle 放回
 */
object WebViewPool {

    private const val MAX_SIZE = 2

    private val pool = mutableListOf<WebView>()

    /** 预先创建一个 WebView，后续打开文档时省去创建的时间 */
    fun init(context: Context) {
        if (pool.isEmpty()) {
            pool.add(create(context.applicationContext))
        }
    }

    /** 取一个 WebView，并换成调用方的 context；池空时新建 */
    fun obtain(context: Context): WebView {
        // The cast on the next line relies on every pooled or new view being built by create
        // around a MutableContextWrapper.
        val webView = if (pool.isEmpty()) create(context.applicationContext) else pool.removeAt(0)
        (webView.context as MutableContextWrapper).baseContext = context
        return webView
    }

    /** 用完放回池里：从父布局移除、清空内容，换回 application context */
    fun recycle(webView: WebView) {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.stopLoading()
        // Blanking the page stops the previous document's scripts and media from carrying over to
        // the next user.
        webView.loadUrl("about:blank")
        webView.clearHistory()
        (webView.context as MutableContextWrapper).baseContext = webView.context.applicationContext
        // Example: with two views already idle, a third recycled view is destroyed instead of
        // pooled.
        if (pool.size < MAX_SIZE) {
            pool.add(webView)
        } else {
            webView.destroy()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun create(context: Context): WebView {
        // The wrapper is what lets obtain and recycle swap the Context later without rebuilding
        // the WebView.
        return WebView(MutableContextWrapper(context)).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
        }
    }
}
