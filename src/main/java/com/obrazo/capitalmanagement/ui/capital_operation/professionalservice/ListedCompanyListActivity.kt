/*
 * Hosts ListedCompanyListFragment in a shared container layout with a title bar. getCallingIntent
 * writes the title and typeId extras, and onCreate reads them back for the title text, the
 * fragment and the search button. The back button finishes the screen. The right button becomes a
 * tinted search icon that opens SearchServiceCompanyActivity for the same typeId.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setDrawableTint
import com.obrazo.capitalmanagement.ui.capital_operation.company.ListedCompanyListFragment
import com.brivilin.ultra.base.BaseActivity

class ListedCompanyListActivity : BaseActivity(R.layout.activity_common_container) {

    companion object {
        /**
         * title may be null and then falls back to the built-in heading. typeId is non-null here,
         * which the fragment creation relies on.
         */
        fun getCallingIntent(context: Context, title: String?, typeId: String): Intent {
            val intent = Intent(context, ListedCompanyListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("typeId", typeId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        // Uses the built-in heading when no title extra was passed.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
                ?: "挂牌公司名单"
        findViewById<ImageButton>(R.id.ib_right).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ib_right).setImageResource(R.mipmap.ic_search_big)
        findViewById<ImageButton>(R.id.ib_right).setDrawableTint(ContextCompat.getColor(this, R.color.grayTextColor))
        findViewById<ImageButton>(R.id.ib_right).setOnClickListener {
            // Read at click time, with "040" used when the extra is missing.
            val typeId = intent.getStringExtra("typeId") ?: "040"
            startActivity(SearchServiceCompanyActivity.getCallingIntent(this, typeId, true))
        }

        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores it and a second add would stack a duplicate. The typeId extra must be present
        // or the !! throws.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(R.id.container, ListedCompanyListFragment.newInstance(intent.getStringExtra("typeId")!!))
                .commit()
    }

}
