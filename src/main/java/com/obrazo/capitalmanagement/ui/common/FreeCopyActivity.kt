/*
 * Shows a text passed in by the caller in a full-screen view, with a close button that finishes
 * the activity. Callers open it through start(), which puts the text into the launch intent.
 */
package com.obrazo.capitalmanagement.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity

class FreeCopyActivity : BaseActivity(R.layout.activity_free_copy) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_close).setOnClickListener {
            finish()
        }
        // The text comes from the base class's getIntentArg(). start() stores the text under
        // "arg", so the two keys must match for the text to appear.
        findViewById<TextView>(R.id.tv_content).text = getIntentArg()
    }

    companion object {
        fun start(context: Context, textContent: String) {
            context.startActivity(Intent(context, FreeCopyActivity::class.java).apply {
                putExtra("arg",textContent)
            })
        }
    }
}
