/*
 * Builds the "my published" screen, with tabs chosen by the identity type stored in Prefs. Teacher
 * and OTHER identities get one tab, and every other identity gets three. Each tab is a
 * UserPublishedListFragment for App.userId, and its numeric argument selects the list.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.SpecificIdentityType
import com.obrazo.capitalmanagement.common.ext.bindAdjust
import com.obrazo.capitalmanagement.ui.common.user.UserPublishedListFragment
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.utils.Prefs
import net.lucode.hackware.magicindicator.MagicIndicator

class MyPublishedActivity : BaseActivity(R.layout.activity_tab) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).setText(R.string.my_publish)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        initTab()
    }

    private fun initTab() {
        val vpContent = findViewById<ViewPager>(R.id.vp_content)
        val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        val fragmentList = mutableListOf<Fragment>()
        // If no identity type is stored, the default is OTHER, so the single-tab branch is used.
        when(Prefs.getString("specificIdentityType", SpecificIdentityType.OTHER)){
            SpecificIdentityType.TEACHER,SpecificIdentityType.OTHER->{
                // Argument 3 is the same value the three-tab branch uses for its "课程" tab.
                fragmentList.add(UserPublishedListFragment.newInstance(App.userId, 3))
                vpContent.adapter = BasePagerAdapter(supportFragmentManager, fragmentList)
                // This call passes false as the third argument, while the other branch leaves it
                // at the default.
                magicIndicator.bindAdjust(mutableListOf("课程"), vpContent,false)
            }
            else->{
                // A limit of 3 with three pages keeps every page alive while the user switches
                // tabs.
                vpContent.offscreenPageLimit = 3
                // The arguments 1, 2 and 3 line up by position with the labels "全部", "视频" and
                // "课程".
                fragmentList.add(UserPublishedListFragment.newInstance(App.userId, 1))
                fragmentList.add(UserPublishedListFragment.newInstance(App.userId, 2))
                fragmentList.add(UserPublishedListFragment.newInstance(App.userId, 3))
                vpContent.adapter = BasePagerAdapter(supportFragmentManager, fragmentList)
                magicIndicator.bindAdjust(mutableListOf("全部", "视频", "课程"), vpContent)
            }

        }

    }
}
