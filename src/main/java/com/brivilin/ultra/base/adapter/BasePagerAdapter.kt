/*
 * Feeds a list of fragments to a ViewPager in list order and saves the state of pages that scroll
 * away. Pages can be appended or removed at runtime, and both rebuild the pager.
 */
package com.brivilin.ultra.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

open class BasePagerAdapter : FragmentStatePagerAdapter {

    private val mFragments = mutableListOf<Fragment>()

    private var fm: FragmentManager

    /**
     * By default only the visible fragment reaches the resumed state.
     */
    constructor(fm: FragmentManager, fragments: List<Fragment>) : this(
        fm,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        fragments
    )

    constructor(fm: FragmentManager, behavior: Int, fragments: List<Fragment>) : super(
        fm,
        behavior
    ) {
        this.fm = fm
        this.mFragments.addAll(fragments)
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    fun addItem(fragment: Fragment) {
        mFragments.add(fragment)
        notifyDataSetChanged()
    }

    fun removeAt(index: Int) {
        mFragments.removeAt(index)
        notifyDataSetChanged()
    }

    /**
     * Reporting every page as gone makes the ViewPager recreate all pages after
     * notifyDataSetChanged, so insertions and removals show up instead of stale fragments.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
