/*
 * Shows the investment circle as a two-tab pager. The first tab lists service companies of the
 * invest type, and the second shows a CapitalListFragment. The tab titles are bound to the same
 * pager that receives the adapter. The search button picks its target from the pager's current
 * page, so tab order, title order and the search branch must stay in step.
 */
package com.obrazo.capitalmanagement.ui.homepage

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.TypeId
import com.obrazo.capitalmanagement.common.ext.bind
import com.obrazo.capitalmanagement.ui.base.BaseContainerWithCustomServiceActivity
import com.obrazo.capitalmanagement.ui.capital_operation.capital.CapitalListFragment
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.SearchServiceCompanyActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.ServiceCompanyListFragment
import com.obrazo.capitalmanagement.ui.common.search.SearchActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.custom.DefaultItemViewPager
import net.lucode.hackware.magicindicator.MagicIndicator

class InvestmentCircleActivity : BaseContainerWithCustomServiceActivity(R.layout.activity_common_center_tab) {

    override var customServiceType = CustomServiceType.INVESTMENT_CIRCLE
    /**
     * The first tab's list and the company search both use this type id, so they show agencies of
     * the same type.
     */
    private val investmentAgencyType = TypeId.INVEST
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_search).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ib_search).setOnClickListener {
            // Page 0 is the first fragment in the adapter, the agency list, so search runs over
            // service companies of that type. Any other page is the people tab and opens the
            // general search with 2.
            if (findViewById<DefaultItemViewPager>(R.id.vp_content).currentItem == 0) {
                startActivity(
                    SearchServiceCompanyActivity.getCallingIntent(
                        this,
                        investmentAgencyType
                    )
                )
            } else {
                startActivity(SearchActivity.getCallingIntent(this, 2))
            }
        }

        // The title order must match the fragment order in the adapter below: index 0 is agencies
        // and index 1 is people.
        findViewById<MagicIndicator>(R.id.tab)
            .bind(mutableListOf("投资机构", "投资人士"), findViewById(R.id.vp_content))

        findViewById<DefaultItemViewPager>(R.id.vp_content).adapter = BasePagerAdapter(
            supportFragmentManager, mutableListOf(
                ServiceCompanyListFragment.newInstance(investmentAgencyType),
                CapitalListFragment()
            )
        )
    }
}
