/*
 * Runs a company search screen whose launching intent carries a type id, two flags and an optional
 * keyword. The keyword prefills the input box. On first creation, a result fragment built from the
 * same extras is added to the container. The type id also gives each company type its own search
 * history key.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.common.search.BaseSearchActivity

class SearchServiceCompanyActivity : BaseSearchActivity() {
    /**
     * Read lazily on first use; an absent extra yields an empty string rather than null, so the
     * fragment argument and history key are never null.
     */
    private val typeId: String by lazy { intent.getStringExtra("typeId") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<EditText>(R.id.et_input).setText(intent.getStringExtra("keywords"))
        hideChooseType()

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second result list.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(
                        R.id.container,
                        SearchServiceCompanyListResultFragment.newInstance(
                                typeId,
                                intent.getBooleanExtra("showCode", false),
                                intent.getBooleanExtra("isDeliver", false),
                                intent.getStringExtra("keywords")
                        )
                )
                .commit()
    }

    /**
     * For example, typeId "040" gives "search_company_type_040".
     */
    override fun getHistoryKey(): String {
        return "search_company_type_$typeId"
    }

    companion object {
        /**
         * The defaults give a search with no code display, the non-deliver query and no preset
         * keyword.
         */
        fun getCallingIntent(context: Context, typeId: String, showCode: Boolean = false,
                             isDeliver: Boolean = false, keywords: String? = null) = Intent(context, SearchServiceCompanyActivity::class.java)
                .putExtra("typeId", typeId)
                .putExtra("showCode", showCode)
                .putExtra("isDeliver", isDeliver)
                .putExtra("keywords", keywords)
    }
}
