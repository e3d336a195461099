/*
 * A full-screen host for AnalysisStockFragment with a fixed title: start puts the stock id,
 * company id and company name into the intent, and onCreate reads them back to build the fragment.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity

class AnalysisStockActivity :
    BaseActivity(com.obrazo.capitalmanagement.R.layout.activity_common_container) {

    private val id by lazy { intent.getStringExtra("id") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "AI解析"
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it; if there is no id extra, the container stays empty.
        if (savedInstanceState == null) id?.let {
            // Missing extras fall back to company id 0 and an empty company name.
            val companyId = intent.getIntExtra("companyId", 0)
            val companyName = intent.getStringExtra("companyName")
            val fragment = AnalysisStockFragment.newInstance(it, companyId, companyName ?: "")
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .commit()
        }
    }

    companion object {
        fun start(context: Context, id: String, companyId: Int, companyName: String) {
            val intent = Intent(context, AnalysisStockActivity::class.java).apply {
                putExtra("id", id)
                putExtra("companyId", companyId)
                putExtra("companyName", companyName)
            }
            context.startActivity(intent)
        }
    }
}
