/*
 * Hosts a search screen that posts the typed text on the event bus as a KeywordChangedEvent, along
 * with the search type the screen was launched with. It also places a SearchResultFragment in the
 * container. A search fires on the search button, on the keyboard search key and on every text
 * change.
 */
package com.obrazo.capitalmanagement.ui.common.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.custom.InputView
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity

class SearchVideoActivity : BaseActivity(R.layout.activity_search_video), View.OnClickListener {

    companion object {

        /**
         * The type stored here is read back by search(), which uses 0 when the extra is missing.
         */
        fun getCallingIntent(context: Context, type: Int): Intent {
            return Intent(context, SearchVideoActivity::class.java).apply {
                putExtra("type", type)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val backButton = findViewById<ImageButton>(R.id.ib_back)
        backButton.setOnClickListener(this)

        val searchButton = findViewById<TextView>(R.id.tv_search)
        searchButton.setOnClickListener(this)

        val inputView = findViewById<InputView>(R.id.inputView)
        inputView.setOnSearchKeyPressedListener(object : InputView.OnSearchKeyPressedListener {
            override fun onPressed(content: String) = search()
        })
        inputView.setAfterTextChangedListener(object : InputView.AfterTextChangedListener {
            override fun afterTextChanged(content: String) = search()
        })

        // After recreation the fragment manager restores the fragment it already has, so adding
        // one only on first creation avoids a duplicate.
        if (savedInstanceState == null) {
            val searchResultFragment = SearchResultFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.container, searchResultFragment)
                .commit()
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch and is ignored.
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.tv_search -> search()
        }
    }

    /**
     * The input text is read when this runs, so each text change posts the whole current keyword.
     */
    private fun search() {
        Bus.post(KeywordChangedEvent(findViewById<InputView>(R.id.inputView).getText(), intent.getIntExtra("type", 0)))
    }
}
