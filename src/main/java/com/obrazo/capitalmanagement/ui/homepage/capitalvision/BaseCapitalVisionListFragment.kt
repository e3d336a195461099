/*
 * Shows a scrolling list of published items whose like, collect and share counts stay in step with
 * events. ThumbUpViewModel results are not applied to the list directly: a successful result is
 * posted on Bus as an OnThumbUpChangedEvent. The @Subscribe handlers then find the matching row in
 * the adapter data, change its flag and count strings, and refresh only that row with a payload.
 * Subclasses supply the data loading, while this class supplies the adapter, the row spacing and
 * the counter updates.
 */
package com.obrazo.capitalmanagement.ui.homepage.capitalvision

import android.view.View
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.NotifyItemType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnShareEvent
import com.obrazo.capitalmanagement.assist.bus.OnThumbUpChangedEvent
import com.obrazo.capitalmanagement.network.model.InteractiveImpl
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.common.adapter.SingleProviderAdapter
import com.obrazo.capitalmanagement.ui.homepage.adapter.CapitalVisionAdapterProvider
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseCapitalVisionListFragment(
    @LayoutRes layoutId: Int = R.layout.fragment_base_recyclerview
) : BaseRecyclerViewFragment<UserPublishedBean>(layoutId) {
    /**
     * Built lazily, so it is created on first use, and it hands the row provider the same
     * thumbUpViewModel that this fragment observes.
     */
    open val adapter: SingleProviderAdapter<UserPublishedBean> by lazy {
        SingleProviderAdapter(CapitalVisionAdapterProvider(thumbUpViewModel))
    }
    override fun getAdapter(): BaseQuickAdapter<UserPublishedBean, BaseViewHolder> = adapter
    val thumbUpViewModel by viewModel<ThumbUpViewModel>()

    override fun initView(view: View) {
        super.initView(view)
        // Adds 8dp of vertical spacing between rows, converted to pixels for the current screen
        // density.
        recyclerView.addItemDecoration(
            LinearSpaceItemDecoration(
                verticalPadding = requireContext().dp2Px(8f),
                includeEdge = false
            )
        )
        // Runs after super.initView, so the observer is in place once the base view setup is done.
        initViewModel()
    }

    private fun initViewModel() {
        thumbUpViewModel.run {
            observe(this@BaseCapitalVisionListFragment) {
                // On success the result is posted as an event, which updates this list through
                // onThumbUp and also reaches any other Bus subscriber.
                if (it.isOk()) {
                    val data = it.data
                    Bus.post(
                        OnThumbUpChangedEvent(
                            data?.objectId,
                            data?.status,
                            data?.objectType
                        )
                    )
                } else {
                    // On failure the list is left unchanged and only the message is shown.
                    showToast(it.msg)
                }
            }
        }
    }

    /**
     * Updates the first row whose objectType matches and whose objectId is non-null and equal,
     * then notifies that row and stops, so any later duplicates are left untouched. A null state
     * changes nothing.
     */
    private fun modifyItemInteractiveState(
        objectType: Int,
        objectId: String?,
        type: String,
        state: Int?,
        adapter: BaseQuickAdapter<InteractiveImpl, BaseViewHolder>
    ) {
        if (state == null) {
            return
        }
        adapter.data.forEachIndexed { index, interactive ->
            if (interactive.objectType == objectType && interactive.objectId != null && interactive.objectId == objectId) {
                when (type) {
                    NotifyItemType.THUMB_UP -> {
                        interactive.isSnap = state
                        // Counts are strings, and a count containing "." is not parsed, so only
                        // the flag changes. For example, snapCount "5" with isSnap 0 becomes "4",
                        // and an empty snapCount with isSnap 1 becomes "1".
                        if (!interactive.snapCount.contains(".")) {
                            interactive.snapCount =
                                if (interactive.isSnap == 1) (interactive.snapCount.ifEmpty { "0" }.toLong() + 1).toString() else (interactive.snapCount.ifEmpty { "0" }.toLong() - 1).toString()
                        }
                    }
                    NotifyItemType.COLLECT -> {
                        interactive.isCollect = state
                        if (!interactive.collectCount.contains(".")) {
                            interactive.collectCount =
                                if (interactive.isCollect == 1) (interactive.collectCount.toLong() + 1).toString() else (interactive.collectCount.toLong() - 1).toString()
                        }
                    }
                }
                // Adds headerLayoutCount because the data index leaves out header rows. Passing
                // type as the payload lets the row rebind only its changed part.
                adapter.notifyItemChanged(adapter.headerLayoutCount + index, type)
                return
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Subscribe
    fun onThumbUp(event: OnThumbUpChangedEvent) {
        // Treats the adapter as an InteractiveImpl adapter so the shared update routine can be
        // reused, and the unchecked cast is the warning suppressed above.
        modifyItemInteractiveState(
            event.objectType!!, event.objectId,
            NotifyItemType.THUMB_UP, event.isThumbUp, adapter as BaseQuickAdapter<InteractiveImpl, BaseViewHolder>
        )
    }

    @Subscribe
    open fun onShare(event: OnShareEvent) {
        adapter.data.forEachIndexed { index, interactive ->
            if (interactive.equals(event.objectType, event.objectId)) {
                // Adds one to the share count, so "3" becomes "4". A count containing "." is kept
                // as it is.
                if (interactive.shareCount != null && !interactive.shareCount!!.contains(".")) {
                    interactive.shareCount =
                        (if (interactive.shareCount.isNullOrEmpty()) 1 else (interactive.shareCount!!.toLong() + 1)).toString()
                }
                // Refreshes the row with the SHARE payload even when the count text was left
                // unchanged.
                adapter.notifyItemChanged(adapter.headerLayoutCount + index, NotifyItemType.SHARE)
                return
            }
        }
    }
}
