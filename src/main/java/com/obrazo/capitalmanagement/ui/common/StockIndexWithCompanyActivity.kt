/*
 * Loads the index quote page for the id in the intent into a web view. It lets that page open a
 * member company's quote through a JavaScript bridge registered as andriodBridge. start does
 * nothing when showStock() is false, so callers need no check of their own.
 */
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.model.SimpleStockBean
import com.obrazo.capitalmanagement.utlis.showStock

/**
 * 指数行情（带成分公司）：首页和发现页行情列表的前几个指数打开这里，页面里点公司打开该公司的行情
 */
class StockIndexWithCompanyActivity : BrowserActivity(R.layout.activity_stock) {
    companion object {
        fun getCallingIntent(context: Context, title: String, id: String?) =
            Intent(context, StockIndexWithCompanyActivity::class.java).apply {
                putExtra("title", title)
                putExtra("id", id)
            }

        fun start(context: Context, title: String, id: String?) {
            if (!showStock()) return
            context.startActivity(getCallingIntent(context, title, id))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webview = findViewById<WebView>(R.id.webview)
        // Transparent so that the layout's background shows behind the page.
        webview.setBackgroundColor(Color.TRANSPARENT)
        // 页面通过 andriodBridge.gotoStockTrend 打开成分公司的行情（与 StockIndexActivity 同名）
        webview.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun gotoStockTrend(json: String) {
                // JavascriptInterface methods run on a WebView background thread, so starting the
                // activity is moved to the UI thread.
                runOnUiThread {
                    val bean = try {
                        Gson().fromJson(json, SimpleStockBean::class.java)
                    } catch (e: Exception) {
                        // Malformed JSON leaves bean null instead of throwing.
                        null
                    }
                    StockActivity.start(
                        this@StockIndexWithCompanyActivity,
                        "${bean?.stockAbbr} ${bean?.stockCode}",
                        bean?.supportedStockCode
                    )
                }
            }
        }, "andriodBridge")
    }

    override fun loadUrl() {
        // The id extra is appended directly to STOCK_SUMMARY.
        findViewById<WebView>(R.id.webview).loadUrl(ApiInterface.STOCK_SUMMARY + intent.getStringExtra("id"))
    }
}
