/*
 * Shows a subscription list whose data comes from the view model's getBi call, and results are
 * routed through handleResult. Until the user ticks the agreement box, a policy overlay covers the
 * list, and that choice is stored under "bi_policy". A scroll-to-top event of type 3 scrolls the
 * list up and reloads it. The empty state uses its own layout and hint text.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.Scroll2TopEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.viewmodel.publish.SubscriptionListViewModel
import com.brivilin.ultra.utils.Prefs

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class BiFragment : BaseMajorShareholderSubscriptionFragment() {

    private val subscriptionListViewModel by viewModel<SubscriptionListViewModel>()

    private var sortType = 7

    override fun initView(view: View) {
        super.initView(view)
        // Show the policy overlay until the user has accepted it
        if (!Prefs.getBoolean("bi_policy", false)) {
            // The list is passed as the parent only so the layout parameters resolve; attachToRoot
            // is false because the overlay is added to rootLayout instead.
            val layout = LayoutInflater.from(requireContext()).inflate(
                R.layout.layout_bi_policy,
                recyclerView,
                false
            )
            layout.findViewById<CheckBox>(R.id.cb_agreement)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    Prefs.save("bi_policy", isChecked)
                    // Removal is posted so the overlay is detached after this check-change
                    // callback returns, not while its own child is still dispatching it.
                    buttonView.post {
                        rootLayout.removeView(layout)
                    }
                }
            rootLayout.addView(layout)
        }
        subscriptionListViewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        subscriptionListViewModel.getBi()
    }

    @Subscribe
    fun onClickScroll2Top(event: Scroll2TopEvent) {
        // The event is ignored when the fragment isn't resumed or the list has no content, so
        // hidden or empty instances don't scroll or refresh.
        if (event.type == 3 && isResumed && !adapter.isContentEmpty()) {
            recyclerView.smoothScrollToPosition(0)
            refresh()
        }
    }

    override var emptyLayoutId: Int = R.layout.empty_placeholder_bi

    override fun getEmptyViewTextHint(): String? = "风险偏大，暂无结果"
}
