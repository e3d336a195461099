/*
 * Shows the expert list for one expert type. A caller builds the Intent with getCallingIntent,
 * which carries the type id and name. The activity then titles the screen with the name and hosts
 * an ExpertListFragment, filtered by the id, in its container.
 */
package com.obrazo.capitalmanagement.ui.homepage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.common.ExpertListFragment
import com.brivilin.ultra.base.BaseActivity

class ExpertTypeListActivity : BaseActivity(R.layout.activity_common_container) {

    companion object {
        /**
         * Both extras are nullable and are stored as given. The activity reads them back under the
         * same "typeId" and "typeName" keys.
         */
        fun getCallingIntent(context: Context, typeId: String?, typeName: String?): Intent {
            return Intent(context, ExpertTypeListActivity::class.java).apply {
                putExtra("typeId", typeId)
                putExtra("typeName", typeName)
            }
        }
    }

    private val typeName by lazy { intent.getStringExtra("typeName") }
    private val typeId by lazy { intent.getStringExtra("typeId") }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "专家库 · " + typeName
        // The fragment is added only on first creation. After recreation, the fragment manager
        // restores the existing one, so adding it again would stack a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, ExpertListFragment.newInstanceByType(typeId))
                .commit()
        }
    }
}
