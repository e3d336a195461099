/*
 * Hosts the app's tab pages in one container and switches between them with a row of radio buttons
 * built from tabs. Each page fragment is created the first time its tab is selected and tagged
 * "tab<index>". After that, switching only hides and shows fragments, so pages keep their state.
 * Tapping the selected tab again posts a Scroll2TopEvent instead of switching. The selected index
 * is saved and restored so the same tab comes back after the activity is recreated.
 */
package com.obrazo.capitalmanagement.ui

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.Scroll2TopEvent
import com.obrazo.capitalmanagement.ui.ai.AiChatFragment
import com.obrazo.capitalmanagement.ui.capital_operation.CapitalOperationFragment
import com.obrazo.capitalmanagement.ui.discovery.DiscoveryFragment
import com.obrazo.capitalmanagement.ui.homepage.NewHomepageFragment
import com.obrazo.capitalmanagement.ui.m_and_a.MAndAFragment
import com.obrazo.capitalmanagement.ui.message.MessageFragment
import com.obrazo.capitalmanagement.ui.mine.MineFragment
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import kotlinx.android.synthetic.main.activity_main.*

/**
 * 主页：底部tab切换各模块，再次点击当前tab回到顶部
 */
class MainActivity : BaseActivity(R.layout.activity_main) {

    /**
     * @param title tab名称
     * @param scrollType 再次点击时发出的 Scroll2TopEvent 类型，0 表示不发
     * @param create 创建tab页面
     */
    private class Tab(@StringRes val title: Int, val scrollType: Int, val create: () -> Fragment)

    // Order matters: a tab's position in this list is its fragment tag suffix, its radio button's
    // child index and the value saved in the bundle, so reordering changes which page a saved
    // index restores.
    private val tabs = listOf(
        Tab(R.string.tab_homepage, 1) { NewHomepageFragment() },
        Tab(R.string.tab_capital_operation, 0) { CapitalOperationFragment() },
        Tab(R.string.tab_ai, 1) { AiChatFragment() },
        Tab(R.string.tab_discovery, 3) { DiscoveryFragment() },
        Tab(R.string.tab_m_and_a, 4) { MAndAFragment() },
        Tab(R.string.message, 0) { MessageFragment() },
        Tab(R.string.tab_mine, 0) { MineFragment() }
    )

    // -1 means nothing is selected yet, which also keeps the first select after creation or
    // restore from being treated as a reselection.
    private var current = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabs.forEachIndexed { index, tab ->
            val button = layoutInflater.inflate(R.layout.item_main_tab, rg_tab, false) as RadioButton
            // RadioGroup keeps one button checked by view id, so every inflated button needs its
            // own id.
            button.id = View.generateViewId()
            button.setText(tab.title)
            button.setOnClickListener { select(index) }
            rg_tab.addView(button)
        }
        if (tabs.isNotEmpty()) {
            select(savedInstanceState?.getInt("current", 0) ?: 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current", current)
    }

    private fun select(index: Int) {
        if (index == current) {
            if (tabs[index].scrollType != 0) {
                Bus.post(Scroll2TopEvent(tabs[index].scrollType))
            }
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Only tabs opened before have a tagged fragment; mapNotNull skips the rest.
        tabs.indices.filter { it != index }
            .mapNotNull { supportFragmentManager.findFragmentByTag("tab$it") }
            .forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag("tab$index")
        if (fragment == null) {
            transaction.add(R.id.fl_container, tabs[index].create(), "tab$index")
        } else {
            transaction.show(fragment)
        }
        transaction.commit()
        (rg_tab.getChildAt(index) as RadioButton).isChecked = true
        current = index
    }
}
