/*
 * Shows one project type as a standalone list. start() puts the title, key and value into the
 * intent. onCreate shows the title with a suffix and hosts a MAndAProjectListFragment built from
 * the key and value.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity

class MAndAProjectListActivity : BaseActivity(R.layout.activity_common_container) {

    companion object {
        /**
         * All three extras are always set here. onCreate reads key and value with !!, so starting
         * this activity without them would crash.
         */
        fun start(context: Context, typeName: String, typeKey: String, typeValue: String) {
            val intent = Intent(context, MAndAProjectListActivity::class.java)
            intent.putExtra("title", typeName)
            intent.putExtra("key", typeKey)
            intent.putExtra("value", typeValue)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        // The suffix is added after the title text. If there is no title extra, only the suffix
        // shows.
        findViewById<TextView>(R.id.tv_title).append("项目")
        // This runs only on first creation, because after recreation the fragment manager restores
        // the existing fragment and a second add would stack a duplicate list.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                MAndAProjectListFragment.newInstance(
                    intent.getStringExtra("key")!!,
                    intent.getStringExtra("value")!!,
                )
            )
            .commitAllowingStateLoss()
    }
}
