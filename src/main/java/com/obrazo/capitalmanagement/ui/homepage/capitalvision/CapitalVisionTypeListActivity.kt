/*
 * Opens a list of items of one type. The title comes from the "typeName" extra, and the list
 * fragment is built by CapitalVisionTypeListFragment.newInstance from the "typeId" extra.
 * getCallingIntent writes both extras.
 */
package com.obrazo.capitalmanagement.ui.homepage.capitalvision

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity

class CapitalVisionTypeListActivity : BaseActivity(R.layout.activity_common_container) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("typeName")
        // Adds the fragment only when there is no saved state, since a restored activity already
        // gets its fragment back.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().run {
            add(
                io.rong.sticker.R.id.container,
                CapitalVisionTypeListFragment.newInstance(intent?.getStringExtra("typeId"))
            )
            commit()
        }
    }

    companion object {
        /**
         * The keys written here must match the "typeName" and "typeId" read in onCreate.
         */
        fun getCallingIntent(context: Context, name: String, id: String): Intent {
            return Intent(context, CapitalVisionTypeListActivity::class.java).apply {
                putExtra("typeName", name)
                putExtra("typeId", id)
            }
        }
    }
}
