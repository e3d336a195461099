/*
 * Opens a list of items selected by one id, with the title shown in the bar. The activity reads
 * "title" from its intent and adds a nested fragment. That fragment loads each page through
 * CapitalVisionListViewModel, using the "id" extra from the host activity's intent.
 * getCallingIntent writes both extras.
 */
package com.obrazo.capitalmanagement.ui.homepage.capitalvision

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.viewmodel.homepage.CapitalVisionListViewModel
import com.brivilin.ultra.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CapitalVisionListByIdActivity : BaseActivity(R.layout.activity_common_container) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores it and adding again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().run {
            add(io.rong.sticker.R.id.container, CapitalVisionListByIdFragment())
            commit()
        }
    }

    /**
     * Takes its id from the host activity's intent rather than from fragment arguments, so it only
     * works inside an activity started with an "id" extra.
     */
    class CapitalVisionListByIdFragment : BaseCapitalVisionListFragment() {
        private val visionViewModel by viewModel<CapitalVisionListViewModel>()

        override fun initView(view: View) {
            super.initView(view)
            visionViewModel.observe(this) { handleResult(it) }
        }

        override fun getData() {
            // Requests the page at pageIndex, and the id is null when the host intent carries no
            // "id" extra.
            visionViewModel.getListById(pageIndex, activity?.intent?.getStringExtra("id"))
        }
    }

    companion object {
        /**
         * The "title" and "id" keys must match those read in onCreate and getData.
         */
        fun getCallingIntent(context: Context, name: String, id: String): Intent {
            return Intent(context, CapitalVisionListByIdActivity::class.java).apply {
                putExtra("title", name)
                putExtra("id", id)
            }
        }
    }
}
