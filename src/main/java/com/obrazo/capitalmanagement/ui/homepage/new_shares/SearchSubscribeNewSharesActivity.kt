/*
 * Opens the shared search screen for new-share subscriptions with the type chooser hidden. The
 * input is prefilled with the "keywords" extra, and a SearchNewSharesResultFragment is hosted for
 * that keyword.
 */
package com.obrazo.capitalmanagement.ui.homepage.new_shares

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.common.search.BaseSearchActivity

class SearchSubscribeNewSharesActivity : BaseSearchActivity() {
    companion object {
        fun getCallingIntent(context: Context, keyword: String): Intent {
            val intent = Intent(context, SearchSubscribeNewSharesActivity::class.java)
            intent.putExtra("keywords", keyword)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val keyword = intent.getStringExtra("keywords")
        findViewById<EditText>(R.id.et_input).setText(keyword)
        hideChooseType()
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.container, SearchNewSharesResultFragment.newInstance(keyword)).commit()
    }
}
