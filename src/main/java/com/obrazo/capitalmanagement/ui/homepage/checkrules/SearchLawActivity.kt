/*
 * Runs a search screen where a typed query is sent to SearchLawViewModel and the answer appears in
 * one of three stacked result fragments. Typing, the keyboard's search action and the search
 * button all go through search(), which cancels the view model's current work and starts a new
 * search with the field's text. The observer hides the progress bar. On success it shows the
 * single fragment that matches the result's view value and hides the other two; on failure it
 * shows a toast. The listeners and the observer are set up before the intent's keywords are
 * written into the field, so prefilled keywords start a search through the text listener straight
 * away.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.viewmodel.homepage.checkrules.SearchLawViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.showToast

import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchLawActivity : BaseActivity(R.layout.activity_search_law), View.OnClickListener {

    /**
     * Assigned in onCreate, either to the instance the fragment manager restored under its tag or
     * to a new one.
     */
    private lateinit var searchResultFragment: SearchResultFragment
    private lateinit var slideBarSearchResultFragment: SlideBarSearchResultFragment
    private lateinit var specialSearchResultFragment: SpecialSearchResultFragment
    private val searchViewModel by viewModel<SearchLawViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_search).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ib_clear).setOnClickListener(this)
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The search button is enabled only while the field has text.
                findViewById<TextView>(R.id.tv_search).isEnabled = null != s && s.isNotEmpty()
                findViewById<ImageButton>(R.id.ib_clear).visibility = if (null != s && s.isNotEmpty()) View.VISIBLE else View.GONE
                // Every change runs a search, including the programmatic setText calls in onCreate
                // and onClick.
                search()
            }
        })
        findViewById<EditText>(R.id.et_content).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
                search()
            // Returning false leaves the editor action to the default IME handling as well.
            false
        }
        // Looking up by tag first matters after recreation: the fields must point at the fragments
        // the manager restored, not at new, detached copies.
        searchResultFragment = supportFragmentManager.findFragmentByTag("search_result") as? SearchResultFragment ?: SearchResultFragment()
        slideBarSearchResultFragment = supportFragmentManager.findFragmentByTag("slide_bar_search_result") as? SlideBarSearchResultFragment ?: SlideBarSearchResultFragment()
        specialSearchResultFragment = supportFragmentManager.findFragmentByTag("special_search_result") as? SpecialSearchResultFragment ?: SpecialSearchResultFragment()
        // Fragments are added only on first creation. On recreation the manager brings them back
        // with their saved hidden or shown state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.container, searchResultFragment, "search_result")
                        .add(R.id.container, slideBarSearchResultFragment, "slide_bar_search_result")
                        .add(R.id.container, specialSearchResultFragment, "special_search_result")
                        .hide(searchResultFragment)
                        .hide(slideBarSearchResultFragment)
                        .hide(specialSearchResultFragment)
            }.commit()
        }
        searchViewModel.observe(this) {
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            // A view value other than 1, 2 or 3, or null data, leaves the current fragment
            // visibility unchanged.
            if (it.isOk()) {
                // The result's view type decides which result fragment is shown
                when (it.data?.view) {
                    1 -> supportFragmentManager.beginTransaction()
                            .hide(slideBarSearchResultFragment)
                            .hide(specialSearchResultFragment)
                            .show(searchResultFragment)
                            .commit()
                    2 -> supportFragmentManager.beginTransaction()
                            .hide(searchResultFragment)
                            .hide(specialSearchResultFragment)
                            .show(slideBarSearchResultFragment)
                            .commit()
                    3 -> supportFragmentManager.beginTransaction()
                            .hide(searchResultFragment)
                            .hide(slideBarSearchResultFragment)
                            .show(specialSearchResultFragment)
                            .commit()
                }
            } else {
                it.msg.showToast()
            }
        }
        // A missing extra and an explicit null both become "", so the keyboard is opened instead
        // of prefilling.
        val keywords = intent.getStringExtra("keywords") ?: ""
        if (keywords.isEmpty()) {
            findViewById<EditText>(R.id.et_content).delayOpenSoftKeyboard()
        } else {
            findViewById<EditText>(R.id.et_content).setText(keywords)
            // Puts the cursor after the prefilled keywords.
            findViewById<EditText>(R.id.et_content).setSelection(keywords.length)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> onBackPressed()
            R.id.tv_search -> search()
            R.id.ib_clear -> {
                // Clearing the text fires the text listener. That disables the search button,
                // hides this clear button and runs search with empty text. The transaction below
                // then hides every result fragment.
                findViewById<EditText>(R.id.et_content).setText(null)
                supportFragmentManager.beginTransaction()
                        .hide(searchResultFragment)
                        .hide(slideBarSearchResultFragment)
                        .hide(specialSearchResultFragment)
                        .commit()
            }
        }
    }

    private fun search() {
        if (!findViewById<EditText>(R.id.et_content).isThisEditTextEmpty()) {
            // The spinner appears only when no result fragment is on screen. Refining an existing
            // query keeps the old results visible without it, and the observer hides the spinner
            // again.
            if (!searchResultFragment.isVisible && !slideBarSearchResultFragment.isVisible && !specialSearchResultFragment.isVisible) {
                findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            }
        }
        // Each call cancels before searching, so rapid typing leaves the view model with just the
        // call for the latest text.
        searchViewModel.cancel()
        searchViewModel.search(1, findViewById<EditText>(R.id.et_content).text.toString())
    }

    companion object {
        /**
         * Passing no keywords stores a null extra, which onCreate treats as empty.
         */
        fun getCallingIntent(context: Context, keywords: String? = null) =
                Intent(context, SearchLawActivity::class.java).apply {
                    putExtra("keywords", keywords)
                }
    }
}
