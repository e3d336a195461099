/*
 * Loads a paged list of M&A cases through MAndACaseListViewModel, passing the current filter list
 * and the base class's page index on every getData call. The isRecommend argument picks the
 * recommend list or the regular list. Filters start from the arguments in initView and are later
 * replaced in place by FilterMAndACaseEvent, which then calls refresh to reload. Every result the
 * view model emits is handed to handleResult.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.os.Bundle
import android.view.View

import com.obrazo.capitalmanagement.assist.bus.FilterMAndACaseEvent
import com.obrazo.capitalmanagement.assist.bus.Scroll2TopEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.body.CommonFilterBean
import com.obrazo.capitalmanagement.ui.homepage.capitalvision.BaseCapitalVisionListFragment
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndACaseListViewModel

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class MAndACaseListFragment : BaseCapitalVisionListFragment() {


    companion object {
        /**
         * Keeps isRecommend in the arguments, with no key, so initView adds no initial filter.
         */
        fun newInstance(isRecommend: Boolean): MAndACaseListFragment {
            return MAndACaseListFragment().apply {
                arguments = Bundle().apply { putBoolean("isRecommend", isRecommend) }
            }
        }

        /**
         * Stores the pair under "key" and "value" and sets no isRecommend, so getData always uses
         * the regular list for this instance.
         */
        fun newInstance(typeKey: String, typeValue: String): MAndACaseListFragment {
            val arguments = Bundle().apply {
                putString("key", typeKey)
                putString("value", typeValue)
            }
            return MAndACaseListFragment().apply {
                setArguments(arguments)
            }
        }
    }

    private val listViewModel: MAndACaseListViewModel by viewModel()
    /**
     * One shared list that is passed to the view model on every getData call; onEvent refills it
     * in place rather than replacing it.
     */
    private val filters: MutableList<CommonFilterBean> = mutableListOf()
    /**
     * A missing flag gives false from getBoolean, and null arguments compare unequal to true, so
     * both cases fall back to the regular list.
     */
    private val isRecommend get() = arguments?.getBoolean("isRecommend") == true

    override fun initView(view: View) {
        super.initView(view)
        // With a key in the arguments, the single key/value pair becomes the first filter; the third
        // field is "4" only for key "INDUSTRY", otherwise "0".
        if (arguments?.getString("key") != null) {
            filters.add(
                CommonFilterBean(
                    requireArguments().getString("key")!!,
                    requireArguments().getString("value")!!,
                    if (arguments?.getString("key") == "INDUSTRY") "4" else "0"
                )
            )
        }
        // Registered inside initView, so every load result from getData passes through
        // handleResult.
        listViewModel.observe(this) {
            handleResult(it)
        }
    }

    /**
     * The list choice is made again on each call, with the current pageIndex and whatever filters
     * are in the list at that moment.
     */
    override fun getData() {
        if (isRecommend) {
            listViewModel.getRecommendList(filters, pageIndex)
        } else {
            listViewModel.getList(filters, pageIndex)
        }
    }

    @Subscribe
    fun onEvent(event: FilterMAndACaseEvent) {
        // Clearing first means an event replaces the filters rather than adding to them, and this
        // also drops the initial key filter taken from the arguments.
        filters.clear()
        // Null entries from the event are dropped, and an empty event list leaves the query with
        // no filters.
        filters.addAll(event.filters.filterNotNull())
        refresh()
    }

    @Subscribe
    fun onClickScroll2Top(event: Scroll2TopEvent) {
        // Ignored unless the type is 4, the fragment is resumed and the list has content, so a
        // hidden or empty list does not scroll or reload.
        if (event.type == 4
            && isResumed
            && !adapter.isContentEmpty
        ) {
            recyclerView.smoothScrollToPosition(0)
            refresh()
        }
    }
}
