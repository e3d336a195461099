/*
 * Shows a page title and a web page, both read from the intent extras that getCallingIntent sets.
 */
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity
import kotlinx.android.synthetic.main.activity_agreement.*

/**
 * 协议页：标题加网页
 */
class AgreementActivity : BaseActivity(R.layout.activity_agreement) {

    companion object {
        fun getCallingIntent(context: Context, title: String, url: String): Intent =
            Intent(context, AgreementActivity::class.java).putExtra("title", title).putExtra("url", url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener { finish() }
        tv_title.text = intent.getStringExtra("title")
        // The keys "title" and "url" must match getCallingIntent; without a url extra the web view
        // loads nothing.
        intent.getStringExtra("url")?.let { webview.loadUrl(it) }
    }
}
