/*
 * Hosts a FriendsFragment in the shared container layout, with a back button that finishes the
 * activity and a title chosen from the mode extra.
 */
package com.obrazo.capitalmanagement.ui.knowledge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.brivilin.ultra.base.BaseActivity
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsFragment

/**
 * 我的好友页面，按模式展示；INVITE：从交流详情邀请好友参与交流（点好友进入私聊）
 */
class MyScreenActivity : BaseActivity(R.layout.activity_common_container) {

    companion object {
        /**
         * This is the only mode defined here, and it is also the value used when the intent
         * carries no mode extra.
         */
        const val INVITE = 1

        fun getCallingIntent(context: Context, mode: Int): Intent =
            Intent(context, MyScreenActivity::class.java).putExtra("mode", mode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        // A missing extra reads as INVITE, so the invite title is set unless a different mode is
        // passed; any other mode keeps the layout's own title.
        if (intent.getIntExtra("mode", INVITE) == INVITE) {
            findViewById<TextView>(R.id.tv_title).text = "邀请好友"
        }
        // Added only on a fresh start, so recreation reuses the restored fragment instead of
        // adding a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, FriendsFragment.newInstance())
                .commit()
        }
    }
}
