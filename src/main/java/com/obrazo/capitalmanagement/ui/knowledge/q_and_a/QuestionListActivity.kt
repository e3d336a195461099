/*
 * Lists questions under two tabs, recommended and collection, each a QuestionListFragment created
 * in its own mode. It also subscribes to ClickRecommendQuestionEvent to jump back to the
 * recommended tab.
 */
package com.obrazo.capitalmanagement.ui.knowledge.q_and_a

import android.os.Bundle

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ClickRecommendQuestionEvent
import com.obrazo.capitalmanagement.common.ext.bind
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter

import kotlinx.android.synthetic.main.activity_common_center_tab.*

import org.greenrobot.eventbus.Subscribe

/**
 * Desc：问题列表
 */
class QuestionListActivity : BaseActivity(R.layout.activity_common_center_tab) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener { finish() }
        tab.bind(
            titles = mutableListOf(getString(R.string.recommend), getString(R.string.collection)),
            viewPager = vp_content
        )
        // The pager order matches the tab titles.
        val fragmentList: MutableList<androidx.fragment.app.Fragment> = mutableListOf(
            QuestionListFragment.newInstance(QuestionListFragment.RECOMMEND),
            QuestionListFragment.newInstance(QuestionListFragment.COLLECTION)
        )
        vp_content.adapter = BasePagerAdapter(supportFragmentManager, fragmentList)
    }

    /**
     * Page 0 is the RECOMMEND fragment. With no threadMode given, this runs on the posting thread,
     * and it changes the pager, so the event must be posted from the main thread.
     */
    @Subscribe
    fun clickRecommend(event: ClickRecommendQuestionEvent) {
        vp_content.currentItem = 0
    }
}
