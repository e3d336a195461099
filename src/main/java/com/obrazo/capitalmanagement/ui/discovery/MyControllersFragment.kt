/*
 * Lists the user's own followed entries through SubscriptionListViewModel.getMyControllers, using
 * the current page and a sort code. A sort header without a filter sits in the fixed header area,
 * and changing its radio group updates sortType and reloads. When logged out, no request is sent,
 * and the empty view offers a login button instead. Once logged in, that button posts
 * Skip2SubscriptionListEvent. Login events, collect events with isCollect 1 and scroll-to-top
 * events of type 3 each trigger refresh.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.assist.bus.OnCollectChangedEvent
import com.obrazo.capitalmanagement.assist.bus.Scroll2TopEvent
import com.obrazo.capitalmanagement.assist.bus.Skip2SubscriptionListEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.databinding.HeaderSubscriptionSortBinding
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import com.obrazo.capitalmanagement.viewmodel.publish.SubscriptionListViewModel
import com.brivilin.ultra.assist.bus.Bus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyControllersFragment : BaseMajorShareholderSubscriptionFragment() {

    private val subscriptionListViewModel: SubscriptionListViewModel by viewModel()
    /**
     * Starts at 7, the code that is also sent when rb_increase is checked.
     */
    private var sortType = 7

    override fun initView(view: View) {
        super.initView(view)
        val fixedHeader = DataBindingUtil.inflate<HeaderSubscriptionSortBinding>(
                LayoutInflater.from(requireContext()),
                R.layout.header_subscription_sort,
                recyclerView,
                false
        )
        // The filter control in the shared header is hidden on this screen.
        fixedHeader.tvFilter.visibility = View.GONE
        fixedHeader.rgSort.setOnCheckedChangeListener { group, checkedId ->
            // Sort codes sent to the server: 6 decrease, 7 increase, 8 otherwise
            sortType = when (checkedId) {
                R.id.rb_decrease -> 6
                R.id.rb_increase -> 7
                else -> 8
            }
            refresh()
        }
        flFixedHeaderRoot.addView(fixedHeader.root)
        emptyButton.visibility = View.VISIBLE
        // The action depends on login state at tap time. Logged out opens SignInActivity, and
        // logged in posts an event on Bus.
        emptyButton.setOnClickListener {
            if (!App.isLogin()) {
                startActivity(Intent(context, SignInActivity::class.java))
            } else {
                Bus.post(Skip2SubscriptionListEvent())
            }
        }
        // Each result first restores the logged-in empty texts, which replaces the wording set by
        // showUnLoginView, and then hands the result to handleResult.
        subscriptionListViewModel.observe(this) {
            emptyTextView.text = "您还没有添加任何自选"
            emptyButton.text = "去添加"
            handleResult(it)
        }
    }

    override fun getData() {
        // No request is made once the fragment is detached.
        if (isDetached) return
        // When logged out, getMyControllers is never called, and the list is closed off locally
        // instead.
        if (!App.isLogin()) {
            showUnLoginView()
            return
        }
        subscriptionListViewModel.getMyControllers(pageIndex, sortType)
    }

    private fun showUnLoginView() {
        emptyButton.setText(R.string.go_login)
        emptyTextView.text = "您当前未登录\n先去登录吧~"
        // Ends the loading state, because no result will arrive from the view model.
        loadComplete()
    }

    @Subscribe
    fun onLogin(loginEvent: LoginEvent) {
        // Reloads, which goes through getData again and now passes the login check.
        refresh()
    }

    override fun onCollect(event: OnCollectChangedEvent) {
        // An isCollect of 1 reloads the whole list. Any other value goes to the base class
        // handling.
        if (event.isCollect == 1) {
            refresh()
        } else {
            super.onCollect(event)
        }
    }

    @Subscribe
    fun onClickScroll2Top(event: Scroll2TopEvent) {
        // Same rule as the limit-up list: type 3 only, resumed only, and skipped when the list is
        // empty.
        if (event.type == 3 && isResumed && !adapter.isContentEmpty()) {
            recyclerView.smoothScrollToPosition(0)
            refresh()
        }
    }
}
