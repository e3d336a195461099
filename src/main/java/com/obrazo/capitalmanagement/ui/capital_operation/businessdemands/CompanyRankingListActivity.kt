/*
 * Shows a ranking list under a toolbar with a back button, a fixed title and a grey search button
 * that opens SearchCompanyRankingActivity. The activity adds the nested fragment to the container.
 * The fragment loads pages through RankingListViewModel, using sortAsc and pageIndex inherited
 * from BaseCompanyRankingListFragment, and hands each result to handleResult.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.setDrawableTint
import com.obrazo.capitalmanagement.viewmodel.featured.RankingListViewModel
import com.brivilin.ultra.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompanyRankingListActivity : BaseActivity(R.layout.activity_common_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_title).text = "机构认购新股上期收益排行榜"
        findViewById<ImageButton>(R.id.ib_right).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ib_right).setImageResource(R.mipmap.ic_search_big)
        findViewById<ImageButton>(R.id.ib_right).setDrawableTint(ContextCompat.getColor(this, R.color.grayTextColor))
        findViewById<ImageButton>(R.id.ib_right).setOnClickListener {
            startActivity(SearchCompanyRankingActivity::class.java)
        }

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(R.id.container, CompanyRankingListFragment())
                .commit()
    }

    class CompanyRankingListFragment : BaseCompanyRankingListFragment() {
        private val rankingListViewModel by viewModel<RankingListViewModel>()
        override fun initView(view: View) {
            super.initView(view)

            // getData returns nothing itself; every loaded page reaches the screen only through
            // this observer, so it must be registered before any load is requested.
            rankingListViewModel.observe(this) {
                handleResult(it)
            }
        }

        override fun getData() {
            rankingListViewModel.getRankingList(sortAsc, pageIndex)
        }
    }
}
