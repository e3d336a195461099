/*
 * Shows a service-company list for one type code, under a title; both come from the launching
 * intent that getCallingIntent builds. onCreate wires the toolbar and turns the right button into
 * a tinted search icon. That icon opens SearchServiceCompanyActivity for the same code. A
 * ServiceCompanyListFragment for the code is hosted in the container.
 */
package com.obrazo.capitalmanagement.ui.homepage.deliver

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setDrawableTint
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.SearchServiceCompanyActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.ServiceCompanyListFragment
import com.brivilin.ultra.base.BaseActivity

class DeliverCompanyListActivity : BaseActivity(R.layout.activity_common_container) {
    companion object {
        fun getCallingIntent(context: Context, title: String, typeId: String): Intent {
            return Intent(context, DeliverCompanyListActivity::class.java).apply {
                putExtra("title", title)
                putExtra("typeId", typeId)
            }
        }
    }

    /**
     * Falls back to an empty string when the extra is missing, so the fragment and the search
     * screen always get a non-null code.
     */
    private val typeId by lazy {
        intent.getStringExtra("typeId") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<ImageButton>(R.id.ib_right).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ib_right).setImageResource(R.mipmap.ic_search_big)
        findViewById<ImageButton>(R.id.ib_right).setDrawableTint(ContextCompat.getColor(this, R.color.grayTextColor))
        findViewById<ImageButton>(R.id.ib_right).setOnClickListener {
            // The first boolean is true only when the code is 040. For example, 019 from
            // DeliverBpActivity gives false.
            startActivity(
                SearchServiceCompanyActivity.getCallingIntent(
                    this@DeliverCompanyListActivity,
                    typeId,
                    typeId == "040",
                    true
                )
            )
        }
        // Adding only on a fresh start avoids stacking a second fragment after recreation, when
        // the fragment manager restores the first one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.container, ServiceCompanyListFragment.newInstance(typeId, true))
            .commit()
    }
}
