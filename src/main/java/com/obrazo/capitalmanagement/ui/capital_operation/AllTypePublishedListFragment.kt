/*
 * Shows a lazily loaded list of published content in one of two modes, followed users or same
 * city, chosen by the "type" argument that newInstance stores. getData checks login first: a
 * logged-out user gets a login prompt in the empty view and no request is made, while a logged-in
 * user gets the view model call for the current mode. The observer set in initView adjusts the
 * empty-state text and button for the followed mode, then passes every result to handleResult.
 * Login and logout events from the bus either reset the empty view and reload, or clear the list
 * and show the login prompt.
 */
package com.obrazo.capitalmanagement.ui.capital_operation

import android.os.Bundle
import android.view.View

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ClickRecommendCapitalEvent
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.assist.bus.LogoutEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.viewmodel.publish.PublishedListViewModel
import com.brivilin.ultra.assist.bus.Bus

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class AllTypePublishedListFragment : BasePublishedListFragment() {

    override fun initView(view: View) {
        super.initView(view)
        // The recommend event is posted only when ifLogin lets the block run.
        emptyButton.setOnClickListener { ifLogin { Bus.post(ClickRecommendCapitalEvent()) } }
        viewModel.observe(this) { result ->
            when {
                // Branch order matters: the 13001 branch is reached only when the result is not ok
                // or the mode is not FOLLOWED.
                result.isOk() && type == FOLLOWED -> {
                    emptyTextView.text = "您关注的人还没有发布任何内容\n去看看推荐吧~"
                    emptyButton.setText(R.string.watch_recommend)
                    emptyButton.visibility = View.VISIBLE
                }
                "13001" == result.respondCode -> {
                    if (type == FOLLOWED) {
                        emptyButton.setText(R.string.watch_recommend)
                        emptyButton.visibility = View.VISIBLE
                        emptyTextView.text = "您还没有关注的用户\n去看看推荐吧~"
                        // Items left from an earlier load are removed so the empty view can show.
                        if (!adapter.isContentEmpty()) adapter.clear()
                    }
                }
            }
            // Runs for every result, after the empty view has been adjusted, with 13001 passed as
            // a code to be treated specially.
            handleResult(result, "13001")
        }
    }

    private val viewModel: PublishedListViewModel by viewModel()

    private fun showUnLoginView() {
        emptyButton.visibility = View.VISIBLE
        emptyButton.setText(R.string.go_login)
        emptyTextView.text = "您当前未登录\n先去登录吧~"
        // Ends the loading state, since no request is sent while logged out.
        loadComplete()
    }

    override fun getData() {
        if (!App.isLogin()) {
            showUnLoginView()
            return
        }
        // If arguments is null, type is null and no branch matches, so nothing is fetched.
        when (type) {
            // Only the followed request receives the refresh flag.
            FOLLOWED -> viewModel.getFollowedList(pageIndex, isRefresh)
            SAME_CITY -> viewModel.getSameCityList(pageIndex)
        }
    }

    @Subscribe
    fun onLogin(event: LoginEvent) {
        emptyButton.visibility = View.GONE
        emptyTextView.text = "暂无数据"
        refresh()
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        adapter.clear()
        showUnLoginView()
    }

    /**
     * Read once on first use; a Bundle without the key yields 0, which selects FOLLOWED.
     */
    private val type by lazy { arguments?.getInt("type") }

    companion object {
        const val FOLLOWED = 0
        const val SAME_CITY = 1

        fun newInstance(type: Int): AllTypePublishedListFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = AllTypePublishedListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun useLazy(): Boolean {
        return true
    }

}
