/*
 * Opens a screen that hosts AnalysisCaseFragment for the case id passed in, with a back button
 * that finishes it and a fixed title.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity

class AnalysisCaseActivity : BaseActivity(R.layout.activity_common_container) {

    companion object {
        /**
         * Stores the id under the "id" extra, which the lazy id property reads back.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, AnalysisCaseActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    private val id by lazy {
        intent.getStringExtra("id")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "AI解析"
        // A missing extra leaves the container empty. The fragment is added only when
        // savedInstanceState is null, because after recreation the fragment manager restores the
        // first copy.
        id?.let {
            val analysisCaseFragment = AnalysisCaseFragment.newInstance(it)
            if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.container, analysisCaseFragment).commit()
        }
    }
}
