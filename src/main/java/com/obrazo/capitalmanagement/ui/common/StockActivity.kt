/*
 * Shows a stock detail page in the inherited web view, at ApiInterface.STOCK_DETAIL with the "id"
 * extra appended. Launching goes through start, which does nothing when showStock() returns false.
 */
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.utlis.showStock
import kotlinx.android.synthetic.main.activity_stock.*

class StockActivity : BrowserActivity(R.layout.activity_stock) {
    companion object {
        fun getCallingIntent(context: Context, title: String, id: String?) =
            Intent(context, StockActivity::class.java).apply {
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
        // Transparent, so the activity's own background shows behind the page.
        webview.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun loadUrl() {
        // A null "id" extra is appended as the text "null".
        webview.loadUrl(ApiInterface.STOCK_DETAIL + intent.getStringExtra("id"))
    }
}
