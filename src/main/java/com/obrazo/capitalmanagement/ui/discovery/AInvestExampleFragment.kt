/*
 * A tab container that pages between two child fragments and keeps the selected state of a filter
 * button in step with a ViewModel scoped to the activity.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.bindAdjust
import com.obrazo.capitalmanagement.ui.capital_operation.company.ListedCompanyListFragment
import com.obrazo.capitalmanagement.viewmodel.common.ViewStateViewModel
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.custom.DefaultItemViewPager
import net.lucode.hackware.magicindicator.MagicIndicator

class AInvestExampleFragment : BaseFragment(R.layout.fragment_m_and_a_tab_container) {

    private val subscriptionListFragment by lazy { SubscriptionListFragment() }
    private val viewStateViewModel: ViewStateViewModel by activityViewModels()


    override fun initView(view: View) {
        // The filter button is hidden, but its click handler and selection observer are still
        // attached, so making it visible needs no other wiring.
        requireView().findViewById<TextView>(R.id.tv_filter).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_filter).setOnClickListener {
            subscriptionListFragment.clickFilter()
        }
        // isSelected lives in the activity's ViewModel, so any fragment of the same activity that
        // changes it updates this button; observing with viewLifecycleOwner stops updates once
        // this view is destroyed.
        viewStateViewModel.isSelected.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_filter).isSelected = it
        }
        initTab()
    }

    private fun initTab() {
        // Titles match the fragments by index, so both lists must keep the same order and length.
        val tabTitles = mutableListOf("投前分析", "重点观察")
        val fragments = mutableListOf<Fragment>(
            LimitUpFragment(),
            ListedCompanyListFragment.newInstance("-1")
        )
        // childFragmentManager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        val adapter = BasePagerAdapter(childFragmentManager, fragments)
        requireView().findViewById<DefaultItemViewPager>(R.id.vp_content).adapter = adapter
        // A limit equal to the page count keeps every page in memory, so swiping does not rebuild
        // them.
        requireView().findViewById<DefaultItemViewPager>(R.id.vp_content).offscreenPageLimit = fragments.size
        requireView().findViewById<MagicIndicator>(R.id.tab).bindAdjust(
            tabTitles,
            requireView().findViewById<DefaultItemViewPager>(R.id.vp_content),
            false
        )
    }
}
