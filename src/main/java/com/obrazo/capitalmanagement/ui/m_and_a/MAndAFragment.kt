/*
 * Hosts the main M&A screen. The more button opens a new popup on each click, and search opens
 * SearchMAndActivity. initTab places two child pages in a view pager and binds them to the tab
 * strip.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.view.View

import androidx.fragment.app.Fragment

import com.obrazo.capitalmanagement.CooperationIntentType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.bindMainTab
import com.obrazo.capitalmanagement.ui.business.ChooseCooperationTypeFragment
import com.obrazo.capitalmanagement.ui.m_and_a.popup.MAndAMorePopupWindow
import com.obrazo.capitalmanagement.ui.m_and_a.search.SearchMAndActivity
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.base.adapter.BasePagerAdapter

import kotlinx.android.synthetic.main.fragment_discovery.*

class MAndAFragment : BaseFragment(R.layout.fragment_discovery) {

    private lateinit var pagerAdapter: BasePagerAdapter

    override fun initView(view: View) {
        ib_more.setOnClickListener {
            val morePopup = MAndAMorePopupWindow(requireContext())
            morePopup.show(it)
        }
        tv_search.setOnClickListener {
            SearchMAndActivity.start(requireContext())
        }
        initTab()
    }

    private fun initTab() {
        // Titles are matched to the fragments list below by index, so adding or reordering a page
        // means changing both lists.
        val tabTitles = mutableListOf("并购案例", "AI交易撮合")
        val fragments = mutableListOf<Fragment>()
        fragments += MAndACaseFragment()
        fragments += ChooseCooperationTypeFragment.newInstance(CooperationIntentType.TYPE_MERGE)
        // childFragmentManager makes the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = BasePagerAdapter(childFragmentManager, fragments)
        vp_content.adapter = pagerAdapter
        // The limit equals the page count, so both pages stay loaded while the user switches tabs.
        vp_content.offscreenPageLimit = fragments.size
        tab.bindMainTab(vp_content, tabTitles)
    }
}
