/*
 * Shows the user's course records as two swipeable tabs, each a CourseRecordsFragment in a
 * ViewPager. onCreate sets the title, makes the back button finish the activity, and then calls
 * initTab. initTab builds the pager adapter first and binds the indicator to the pager afterward.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.bindAdjust
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 用户个人课程主页
 */
class MyCourseActivity : BaseActivity(R.layout.activity_tab) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).setText(R.string.my_course)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        initTab()
    }

    private fun initTab() {
        val vpContent = findViewById<ViewPager>(R.id.vp_content)
        val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        // With only two pages, a limit of 2 keeps the page that is not shown alive, so it is not
        // rebuilt on each swipe.
        vpContent.offscreenPageLimit = 2
        // Fragment argument 0 goes with the first label and 1 with the second, because both lists
        // are in the same order.
        val fragmentList = mutableListOf<Fragment>(CourseRecordsFragment.newInstance(0), CourseRecordsFragment.newInstance(1))
        vpContent.adapter = BasePagerAdapter(supportFragmentManager, fragmentList)
        magicIndicator.bindAdjust(mutableListOf("浏览过的", "已购买"), vpContent)
    }
}
