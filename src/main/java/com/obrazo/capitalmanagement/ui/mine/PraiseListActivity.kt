/*
 * Hosts two tabs of praise records, one for praise given and one for praise received, each backed
 * by a PraiseListFragment. onCreate binds the MagicIndicator to the vp_content pager with the two
 * tab titles. It then installs a pager adapter whose fragments follow the same order as those
 * titles. Finally it selects the starting tab from the type extra.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.bind
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.custom.DefaultItemViewPager
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * @desc 点赞列表
 */
class PraiseListActivity : BaseActivity(R.layout.activity_common_center_tab) {

    companion object {
        /**
         * Pass 1 to open on the given-praise tab; any other value opens the received tab.
         */
        fun getCallingIntent(context: Context, type: Int): Intent {
            return Intent(context, PraiseListActivity::class.java).apply {
                putExtra("type", type)
            }
        }
    }

    /**
     * 1 => 点赞
     * 其他 => 被点赞
     */
    private val type by lazy { intent.getIntExtra("type", 1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back button only closes this screen.
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }

        findViewById<MagicIndicator>(R.id.tab)
            .bind(
                mutableListOf(getString(R.string.praise), getString(R.string.got_praise)),
                findViewById(R.id.vp_content))

        // Fragment order must match the tab title order above: index 0 is PRAISE and index 1 is
        // GOT_PRAISE.
        findViewById<DefaultItemViewPager>(R.id.vp_content).adapter = BasePagerAdapter(supportFragmentManager, mutableListOf(
            PraiseListFragment.newInstance(PraiseListFragment.PRAISE),
            PraiseListFragment.newInstance(PraiseListFragment.GOT_PRAISE)
        ))

        // For example, type 1 selects page 0, and so does a missing extra because the default is
        // 1. Type 2 selects page 1.
        findViewById<DefaultItemViewPager>(R.id.vp_content).currentItem = if (type == 1) 0 else 1
    }
}
