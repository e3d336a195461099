/*
 * Lists M&A projects in one of two modes, chosen by its factory. One mode is recommended; the
 * other is a plain list that can carry a type key and value. getData uses the mode to pick the
 * view-model call, using the shared filters and pageIndex. Two bus subscribers react to events:
 * one replaces the filters on a filter event, and the other scrolls to the top and reloads.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.os.Bundle
import com.obrazo.capitalmanagement.assist.bus.FilterMAndAProjectEvent
import com.obrazo.capitalmanagement.assist.bus.Scroll2TopEvent
import org.greenrobot.eventbus.Subscribe

class MAndAProjectListFragment : BaseMAndAProjectListFragment() {

    companion object {

        fun newInstance(isRecommend: Boolean): MAndAProjectListFragment {
            val fragment = MAndAProjectListFragment()
            // True makes getData call getReCommend instead of getList.
            val bundle = Bundle()
            bundle.putBoolean("isRecommend", isRecommend)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Instances made here have no isRecommend argument, so getData uses getList.
         */
        fun newInstance(typeKey: String, typeValue: String): MAndAProjectListFragment {
            val fragment = MAndAProjectListFragment()
            val bundle = Bundle()
            bundle.putString("key", typeKey)
            bundle.putString("value", typeValue)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is false when there are no arguments or when the flag was never set.
     */
    private val isRecommend get() = arguments?.getBoolean("isRecommend") == true

    override fun getData() {
        if (isRecommend) {
            viewModel.getReCommend(filters, pageIndex)
        } else {
            viewModel.getList(filters, pageIndex)
        }
    }

    @Subscribe
    fun onFilter(event: FilterMAndAProjectEvent) {
        // The event replaces the filters rather than merging with them, and null entries are
        // dropped before refresh reloads.
        filters.clear()
        filters.addAll(event.filters.filterNotNull())
        refresh()
    }

    @Subscribe
    fun onClickScroll2Top(event: Scroll2TopEvent) {
        // Only type 4 is handled. Every other Scroll2TopEvent type is ignored.
        if (event.type == 4) {
            // The isResumed and item-count checks keep a hidden or empty list from scrolling and
            // reloading.
            if (isResumed && adapter.itemCount != 0) {
                recyclerView.smoothScrollToPosition(0)
                refresh()
            }
        }
    }

}
