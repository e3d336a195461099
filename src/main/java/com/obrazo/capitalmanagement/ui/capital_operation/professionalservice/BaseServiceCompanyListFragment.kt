/*
 * Abstract base for fragments that list service companies in a recycler view and keep each row's
 * collect flag in step with collect changes. The CollectViewModel is shared with the adapter, and
 * its results are observed in initView. A successful result is posted on the Bus as an
 * OnCollectChangedEvent. Other results only show their message as a toast. onCollect receives
 * those events and applies company-type ones to the matching row.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.professionalservice

import android.view.View

import com.obrazo.capitalmanagement.NotifyItemType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.assist.bus.OnCollectChangedEvent
import com.obrazo.capitalmanagement.network.model.ServiceCompanyBean
import com.obrazo.capitalmanagement.ui.capital_operation.company.CommonCompanyAdapter
import com.obrazo.capitalmanagement.viewmodel.user.CollectViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.showToast

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseServiceCompanyListFragment : BaseRecyclerViewFragment<ServiceCompanyBean> {

    constructor() : super()

    constructor(layoutId: Int) : super(layoutId)

    private val collectViewModel by viewModel<CollectViewModel>()

    /**
     * The property getter would compile to getAdapter(), which clashes with the overridden
     * getAdapter() below, so it gets a different JVM name.
     */
    @get:JvmName("getCompanyAdapter")
    val adapter by lazy { CommonCompanyAdapter(collectViewModel) }

    override fun getAdapter(): BaseQuickAdapter<ServiceCompanyBean, BaseViewHolder> = adapter

    override fun initView(view: View) {
        super.initView(view)
        // Adds 8dp of spacing between rows, converted to pixels for the screen density.
        recyclerView.addItemDecoration(LinearSpaceItemDecoration(requireContext().dp2Px(8f)))
        collectViewModel.observe(this) {
            if (it.isOk) {
                Bus.post(OnCollectChangedEvent(it.data?.objectId, it.data?.status, it.data?.objectType))
            } else {
                showToast(it.msg)
            }
        }
    }

    open fun showCode() = false

    @Subscribe
    open fun onCollect(event: OnCollectChangedEvent) {
        if (event.objectType == ObjectType.COMPANY) {
            // The search stops at the first row whose id, as text, equals the event's objectId; a
            // null isCollect leaves that row unchanged but still ends the search.
            adapter.data.forEachIndexed { index, item ->
                if (event.objectId == item.id.toString()) {
                    event.isCollect?.run {
                        item.isCollect = event.isCollect
                        // The adapter position is the data index plus the header count, so index 2
                        // with one header notifies position 3; the COLLECT payload marks the
                        // change as a collect-state update.
                        adapter.notifyItemChanged(
                            index + adapter.headerLayoutCount,
                            NotifyItemType.COLLECT
                        )
                    }
                    return
                }
            }
        }
    }


}
