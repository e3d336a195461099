/*
 * Shows a title taken from the intent and hosts one MAndACaseListFragment built from the "key" and
 * "value" extras. start is the entry point that puts all three extras into the intent.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity

import kotlinx.android.synthetic.main.activity_common_container.*

//显示并购案例数据
class MAndAProjectCaseActivity : BaseActivity(R.layout.activity_common_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        // The fragment is added only on first creation; after recreation the restored fragment is
        // reused instead of being added a second time.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .add(R.id.container, MAndACaseListFragment.newInstance(intent.getStringExtra("key")!!, intent.getStringExtra("value")!!))
            .commitAllowingStateLoss()
    }

    companion object {
        /**
         * typeName becomes the title text, while typeKey and typeValue become the list's initial
         * filter.
         */
        fun start(context: Context, typeName: String, typeKey: String, typeValue: String) {
            val intent = Intent(context, MAndAProjectCaseActivity::class.java)
            intent.putExtra("title", typeName)
            intent.putExtra("key", typeKey)
            intent.putExtra("value", typeValue)
            context.startActivity(intent)
        }
    }

}
