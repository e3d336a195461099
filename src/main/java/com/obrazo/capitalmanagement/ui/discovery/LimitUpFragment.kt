/*
 * Shows the limit-up subscription list, a variant of BaseMajorShareholderSubscriptionFragment that
 * loads its pages through SubscriptionListViewModel.getLimitUpList. On first use, a disclaimer
 * overlay is laid over the list until its checkbox is toggled, and a preference records the
 * result. Results observed from the view model go to handleResult.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.Scroll2TopEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.viewmodel.publish.SubscriptionListViewModel
import com.brivilin.ultra.utils.Prefs
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class LimitUpFragment : BaseMajorShareholderSubscriptionFragment() {

    private val subscriptionListViewModel: SubscriptionListViewModel by viewModel()

    override fun initView(view: View) {
        super.initView(view)
        // Show the disclaimer overlay until the user has accepted it once
        if (!Prefs.getBoolean("limit_up_policy", false)) {
            // Inflated with recyclerView as the parent but not attached to it, then added to
            // rootLayout below.
            val policy = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_bi_policy, recyclerView, false)
            policy.findViewById<TextView>(R.id.tv_content).text =
                    "本专栏所列内容仅为用户利用AI技术进行预期分析的示范参考，绝不代表平台向用户推荐所列公司股票。本平台不以任何方式向任何用户推荐股票，亦不提供任何证券投资咨询。任何用户使用上述任何数据均风险自担。任何用户不得以任何理由要求平台赔偿因使用本专栏任何数据造成的任何损失。"
            // Any toggle saves the new checked state and removes the overlay. The removal is
            // posted so it runs after the checkbox callback returns.
            policy.findViewById<CheckBox>(R.id.cb_agreement).setOnCheckedChangeListener { button, isChecked ->
                Prefs.save("limit_up_policy", isChecked)
                button.post { rootLayout.removeView(policy) }
            }
            rootLayout.addView(policy)
        }
        subscriptionListViewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        subscriptionListViewModel.getLimitUpList(pageIndex)
    }

    @Subscribe
    fun onClickScroll2Top(event: Scroll2TopEvent) {
        // Only events of type 3 apply. isResumed keeps hidden instances from reacting, and an
        // empty list is skipped.
        if (event.type == 3 && isResumed && !adapter.isContentEmpty()) {
            recyclerView.smoothScrollToPosition(0)
            // Scrolls to the top and then reloads through the base class refresh.
            refresh()
        }
    }
}
