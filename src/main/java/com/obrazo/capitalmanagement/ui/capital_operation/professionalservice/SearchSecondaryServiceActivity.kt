/*
 * A search screen that hides the type chooser from BaseSearchActivity and shows
 * SearchSecondrayServiceResultFragment for the typeId passed through getCallingIntent.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.common.search.BaseSearchActivity

class SearchSecondaryServiceActivity : BaseSearchActivity() {

    companion object {
        fun getCallingIntent(context: Context, typeId: String): Intent {
            val intent = Intent(context, SearchSecondaryServiceActivity::class.java)
            intent.putExtra("typeId", typeId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideChooseType()

        // Added only on first creation to avoid a duplicate after recreation. A missing typeId
        // extra becomes an empty string.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(R.id.container, SearchSecondrayServiceResultFragment.newInstance(intent.getStringExtra("typeId") ?: ""))
                .commit()
    }
}
