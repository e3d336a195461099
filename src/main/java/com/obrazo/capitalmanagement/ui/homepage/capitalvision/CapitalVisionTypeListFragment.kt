/*
 * Shows a paged list of UserPublishedBean items for one type id, on top of
 * BaseCapitalVisionListFragment. newInstance stores the type id in the arguments, and getData
 * reads it back and sends it with the current pageIndex to the view model. initView observes that
 * view model and hands each result to handleResult. A Scroll2TopEvent of type 4 scrolls to the top
 * and refreshes, but only after the list has loaded.
 */
package com.obrazo.capitalmanagement.ui.homepage.capitalvision

import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.assist.bus.Scroll2TopEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.common.adapter.SingleProviderAdapter
import com.obrazo.capitalmanagement.ui.homepage.adapter.CapitalVisionAdapterProvider
import com.obrazo.capitalmanagement.viewmodel.homepage.CapitalVisionListViewModel
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class CapitalVisionTypeListFragment :
    BaseCapitalVisionListFragment() {

    companion object {
        fun newInstance(typeId: String?) = CapitalVisionTypeListFragment()
            .apply {
                arguments = Bundle().apply {
                    // The type id may be null, and getData then passes null on to the view model.
                    putString("typeId", typeId)
                }
            }
    }

    private val visionViewModel: CapitalVisionListViewModel by viewModel()

    /**
     * Built lazily on first access, so thumbUpViewModel must be usable by then.
     */
    override val adapter: SingleProviderAdapter<UserPublishedBean> by lazy {
        SingleProviderAdapter(CapitalVisionAdapterProvider(thumbUpViewModel, true))
    }

    override fun initView(view: View) {
        super.initView(view)
        visionViewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        // If no arguments were set, the type id sent is null.
        visionViewModel.getList(pageIndex, arguments?.getString("typeId"))
    }

    override fun useLazy(): Boolean = true

    @Subscribe
    fun onClickScroll2Top(event: Scroll2TopEvent) {
        // 4 is the scroll-to-top event type of the capital vision list
        if (event.type == 4 && isLoaded) {
            recyclerView.smoothScrollToPosition(0)
            refresh()
        }
    }
}
