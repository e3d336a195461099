/*
 * Lets the user invite people to answer a question, using two tabs for experts and friends. Each
 * tab is backed by a fragment that gets the question id. getCallingIntent stores that id under
 * "objectId", and onCreate reads it back for both fragments.
 */
package com.obrazo.capitalmanagement.ui.knowledge.q_and_a

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.bind
import com.obrazo.capitalmanagement.ui.common.ExpertListFragment
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsFragment
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter

import kotlinx.android.synthetic.main.activity_common_center_tab.*

/**
 * Desc：邀请回答
 */
class Invitation2AnswerActivity : BaseActivity(R.layout.activity_common_center_tab) {
    companion object {
        fun getCallingIntent(context: Context, questionId: String): Intent {
            val intent = Intent(context, Invitation2AnswerActivity::class.java)
            intent.putExtra("objectId", questionId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener { finish() }
        // Titles and fragments are matched by index, with experts first and friends second.
        // Reordering one list means reordering the other.
        tab.bind(
            titles = mutableListOf(getString(R.string.expert), getString(R.string.friends)),
            viewPager = vp_content
        )
        // Both fragments receive the same question id, so each list can send its invitations for
        // that question.
        val fragmentList: MutableList<androidx.fragment.app.Fragment> = mutableListOf(
            ExpertListFragment.newInstance(intent.getStringExtra("objectId")),
            FriendsFragment.newInstance(isFromSearch = false,objectId = intent.getStringExtra("objectId"))
        )
        vp_content.adapter = BasePagerAdapter(supportFragmentManager, fragmentList)
    }


}
