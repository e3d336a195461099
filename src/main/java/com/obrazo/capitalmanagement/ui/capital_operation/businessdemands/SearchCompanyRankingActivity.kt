/*
 * Shows company ranking search results for a keyword. The activity takes the keyword from its
 * launching Intent, puts it in the input box, hides the type chooser and hosts a fragment that
 * loads result pages through RankingListViewModel. When the keyword changes, an event tells the
 * fragment to cancel the pending request, store the new keyword and refresh. An empty keyword
 * clears the list instead of searching.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.ui.common.search.BaseSearchActivity
import com.obrazo.capitalmanagement.viewmodel.featured.RankingListViewModel
import com.brivilin.ultra.utils.isEmpty

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchCompanyRankingActivity : BaseSearchActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val keywords = intent.getStringExtra("keywords")
        findViewById<EditText>(R.id.et_input).setText(keywords)
        hideChooseType()
        // Add the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one and adding it again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(
                R.id.container,
                SearchRankingFragment.newInstance(keywords)
            )
            .commit()
    }

    class SearchRankingFragment : BaseCompanyRankingListFragment() {
        companion object {
            fun newInstance(keyword: String?): SearchRankingFragment {
                val args = Bundle()
                args.putString("keywords", keyword)
                val fragment = SearchRankingFragment()
                fragment.arguments = args
                return fragment
            }
        }

        private val viewModel: RankingListViewModel by viewModel()
        private var keyword: String? = null
        override fun initView(view: View) {
            // Read the keyword before super.initView(view), so it is already set when the base
            // setup runs.
            keyword = arguments?.getString("keywords")
            super.initView(view)
            viewModel.observe(this){ result ->
                handleResult(result)
            }
        }

        override fun getData() {
            if (keyword.isEmpty()) {
                getAdapter().clear()
            } else {
                viewModel.search(this.keyword!!, pageIndex)
            }
        }

        @Subscribe
        fun onSearchKeywordChanged(event: KeywordChangedEvent) {
            // Cancel first, so a pending request for the old keyword is stopped before refresh()
            // starts loading the new one.
            viewModel.cancel()
            keyword = event.keyword
            refresh()
        }

        override fun isSearch() = true

    }

    companion object {
        /**
         * Store the keyword under "keywords", the key that onCreate reads.
         */
        fun getCallingIntent(context: Context, keyword: String) =
            Intent(context, SearchCompanyRankingActivity::class.java).apply {
                putExtra(
                    "keywords",
                    keyword
                )
            }
    }

}
