/*
 * Search screen for one program type. It reuses BaseSearchActivity with its type chooser hidden
 * and places a SearchProgramPersonResultFragment, built with the "typeId" extra, in the container.
 */
package com.obrazo.capitalmanagement.ui.homepage.program_person

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.common.search.BaseSearchActivity

class SearchProgramPersonActivity : BaseSearchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideChooseType()

        // The fragment is added only on the first creation. After recreation it is restored, and
        // adding it again would duplicate it.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                SearchProgramPersonResultFragment.newInstance(
                    intent.getStringExtra("typeId") ?: ""
                )
            ).commit()
    }

    companion object {
        fun getCallingIntent(context: Context, typeId: String): Intent {
            return Intent(context, SearchProgramPersonActivity::class.java).apply {
                putExtra("typeId", typeId)
            }
        }
    }
}
