/*
 * Shows a stock index page in the inherited web view and lets that page open single stocks.
 * onCreate registers a JavaScript object named "andriodBridge". When the page calls gotoStockTrend
 * with a JSON string, the call moves to the UI thread and the JSON is parsed into SimpleStockBean.
 * The result is passed to StockActivity.start, which itself checks showStock(). Like
 * StockActivity, this activity is launched through start and loads ApiInterface.STOCK_INDEX
 * followed by the "id" extra.
 */
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.model.SimpleStockBean
import com.obrazo.capitalmanagement.utlis.showStock
import kotlinx.android.synthetic.main.activity_stock.*

class StockIndexActivity : BrowserActivity(R.layout.activity_stock) {
    companion object {
        fun getCallingIntent(context: Context, title: String, id: String?) =
            Intent(context, StockIndexActivity::class.java).apply {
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
        webview.setBackgroundColor(Color.TRANSPARENT)
        webview.addJavascriptInterface(object : Any() {
            // WebView calls JavascriptInterface methods on a background thread, hence the switch
            // to the UI thread before starting an activity.
            @JavascriptInterface
            fun gotoStockTrend(json: String) {
                runOnUiThread {
                    val gson = Gson()
                    var bean: SimpleStockBean? = null
                    // A parse failure only prints the stack trace. bean then stays null, and
                    // StockActivity still starts with the title "null null" and a null id.
                    try {
                        bean = gson.fromJson(json, object : TypeToken<SimpleStockBean?>() {}.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The title joins abbreviation and code with a space. The separate
                    // supportedStockCode becomes the detail page id.
                    StockActivity.start(
                        this@StockIndexActivity,
                        "${bean?.stockAbbr} ${bean?.stockCode}",
                        bean?.supportedStockCode
                    )
                }
            }

        }, "andriodBridge")
    }

    override fun loadUrl() {
        // A null "id" extra is appended as the text "null".
        webview.loadUrl(ApiInterface.STOCK_INDEX + intent.getStringExtra("id"))
    }
}
