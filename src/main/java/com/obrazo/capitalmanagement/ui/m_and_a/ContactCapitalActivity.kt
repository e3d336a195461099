/*
 * Screen for contacting investment firms. It sets the title and back button, and turns the right
 * toolbar button into a search icon that opens SearchServiceCompanyActivity for TypeId.INVEST. It
 * hosts InvestmentCompanyFragment in the shared container layout.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.TypeId
import com.obrazo.capitalmanagement.common.ext.setDrawableTint
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.InvestmentCompanyFragment
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.SearchServiceCompanyActivity
import com.brivilin.ultra.base.BaseActivity

class ContactCapitalActivity: BaseActivity(R.layout.activity_common_container) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "联系资本"
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<ImageButton>(R.id.ib_right).apply {
            setVisibility(View.VISIBLE)
            setImageResource(R.mipmap.ic_search_big)
            // Recolours the search image with the textColor resource instead of leaving its own
            // colours.
            setDrawableTint(ContextCompat.getColor(this@ContactCapitalActivity, R.color.textColor))
            setOnClickListener {
                startActivity(
                    SearchServiceCompanyActivity.getCallingIntent(
                        this@ContactCapitalActivity,
                        TypeId.INVEST
                    )
                )
            }
        }
        // The fragment is added only on first creation, since the fragment manager restores it
        // after recreation. commitAllowingStateLoss does not throw if the activity state has
        // already been saved.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, InvestmentCompanyFragment()).commitAllowingStateLoss()
        }
    }
}
