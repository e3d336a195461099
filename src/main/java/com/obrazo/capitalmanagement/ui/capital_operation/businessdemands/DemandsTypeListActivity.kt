/*
 * Lists business demands of one type. getCallingIntent packs the type name and id into extras.
 * onCreate shows the name as the title and passes the id to DemandsTypeListFragment. Both extras
 * are read with !!, so starting the activity without them throws.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.base.BaseActivity

class DemandsTypeListActivity : BaseActivity(R.layout.activity_simple_fragment_container) {

    companion object {
        fun getCallingIntent(context: Context, typeName: String, typeId: String): Intent {
            val intent = Intent(context, DemandsTypeListActivity::class.java)
            intent.putExtra("typeName", typeName)
            intent.putExtra("typeId", typeId)
            return intent
        }
    }

    /**
     * Lazy, so the extra is read on first use in onCreate, once the activity's intent is
     * available.
     */
    private val title: String by lazy { intent.getStringExtra("typeName")!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_title).text = title

        // The fragment is added only on first creation, and the restored fragment is reused after
        // recreation.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(R.id.container, DemandsTypeListFragment.newInstance(intent.getStringExtra("typeId")!!))
                .commit()
    }

}
