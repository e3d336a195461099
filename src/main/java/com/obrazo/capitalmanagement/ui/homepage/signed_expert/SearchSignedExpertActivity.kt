/*
 * Search screen for signed experts. It hides the type chooser and shows
 * SearchSignedExpertResultFragment.
 */
package com.obrazo.capitalmanagement.ui.homepage.signed_expert

import android.os.Bundle
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.common.search.BaseSearchActivity

class SearchSignedExpertActivity: BaseSearchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideChooseType()
        // On recreation, the fragment manager restores the existing fragment, so the fragment is
        // added only on first creation.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.container, SearchSignedExpertResultFragment())
            .commit()
    }
}
