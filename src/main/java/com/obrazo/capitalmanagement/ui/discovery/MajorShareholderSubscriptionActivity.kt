/*
 * Hosts a single SubscriptionListFragment in the shared container layout, with a back button, a
 * fixed title and a filter button. Tapping the filter button calls the fragment's clickFilter. The
 * button's selected state follows ViewStateViewModel.isSelected, which this activity observes, so
 * whatever posts to that LiveData drives the highlight. The fragment is looked up before it is
 * created, so a recreated activity keeps the restored instance.
 */
package com.obrazo.capitalmanagement.ui.discovery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.viewmodel.common.ViewStateViewModel
import com.brivilin.ultra.base.BaseActivity

class MajorShareholderSubscriptionActivity : BaseActivity(R.layout.activity_common_container) {

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MajorShareholderSubscriptionActivity::class.java))
        }
    }

    /**
     * Scoped to this activity through viewModels().
     */
    private val viewStateViewModel: ViewStateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "大股东认购股名单"
        // Reused when restored, otherwise created up front, so the filter button and the
        // transaction refer to the same instance.
        val existing = supportFragmentManager.findFragmentById(io.rong.sticker.R.id.container) as? SubscriptionListFragment
        val subscriptionListFragment = existing ?: SubscriptionListFragment()
        findViewById<TextView>(R.id.tv_filter).apply {
            visibility = View.VISIBLE
            setOnClickListener { subscriptionListFragment.clickFilter() }
        }
        // Observed with the activity as lifecycle owner, so updates stop when it is destroyed.
        viewStateViewModel.isSelected.observe(this) {
            findViewById<TextView>(R.id.tv_filter).isSelected = it
        }
        // Adding only when nothing was restored prevents a second fragment from stacking in the
        // container after recreation. commitAllowingStateLoss does not throw if state has already
        // been saved.
        if (existing == null) supportFragmentManager.beginTransaction()
                .add(io.rong.sticker.R.id.container, subscriptionListFragment)
                .commitAllowingStateLoss()
    }
}
