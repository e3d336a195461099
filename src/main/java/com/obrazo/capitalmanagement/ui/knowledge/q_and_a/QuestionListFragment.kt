/*
 * Shows a paged list of questions in one of two modes chosen by the "type" argument: recommended
 * or collected. newInstance stores the mode in the arguments, initView sets up the collected
 * mode's empty view and sends view-model results to handleResult, and getData requests the current
 * page. In collected mode, login and logout events from the bus swap the empty-state text and
 * button, then reload or clear the list.
 */
package com.obrazo.capitalmanagement.ui.knowledge.q_and_a

import android.os.Bundle
import android.view.View

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ClickRecommendQuestionEvent
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.assist.bus.LogoutEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.ui.base.BasePublishedListFragment
import com.obrazo.capitalmanagement.viewmodel.knowledge.KnowledgeListViewModel
import com.brivilin.ultra.assist.bus.Bus

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 问题列表
 */
class QuestionListFragment : BasePublishedListFragment() {

    companion object {
        const val RECOMMEND = 1
        const val COLLECTION = 2

        fun newInstance(type: Int): QuestionListFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = QuestionListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel by viewModel<KnowledgeListViewModel>()
    /**
     * With no arguments bundle the mode falls back to 1, the RECOMMEND value.
     */
    private val type by lazy { arguments?.getInt("type") ?: 1 }

    override fun useLazy(): Boolean {
        return true
    }

    override fun initView(view: View) {
        super.initView(view)
        if (type == COLLECTION) {
            emptyIcon.setImageResource(R.mipmap.ic_empty_collection)
            emptyTextView.text = "您还没有收藏的问题\n去看看推荐吧~"
            emptyButton.visibility = View.VISIBLE
            emptyButton.setText(R.string.watch_recommend)
            emptyButton.setOnClickListener {
                ifLogin {
                    Bus.post(ClickRecommendQuestionEvent())
                }
            }
        }
        viewModel.observe(this) {
            handleResult(it)
        }
    }

    override fun getData() {
        // Collected questions need a login, so without one no request is made and the logged-out
        // empty state is shown instead.
        if (type == COLLECTION && !App.isLogin()) {
            showUnLogin()
            return
        }
        // A type other than 1 or 2 matches neither branch, so nothing is requested.
        when (type) {
            RECOMMEND -> viewModel.getRecommendQuestions(pageIndex)
            COLLECTION -> viewModel.getCollectedQuestions(pageIndex)
        }
    }

    private fun showUnLogin() {
        emptyTextView.text = "您当前未登录\n先去登录吧~"
        emptyButton.setText(R.string.go_login)
        loadComplete()
    }

    @Subscribe
    fun onLogin(event: LoginEvent) {
        if (type == COLLECTION) {
            emptyTextView.text = "您还没有收藏的问题\n去看看推荐吧~"
            emptyButton.setText(R.string.watch_recommend)
            // Refreshes only if the list has loaded before; otherwise the lazy first load fetches
            // it later.
            if (isLoaded) refresh()
        }
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        if (type == COLLECTION) {
            // Clears the previous session's collected items before showing the logged-out state.
            adapter.clear()
            showUnLogin()
        }
    }

}
