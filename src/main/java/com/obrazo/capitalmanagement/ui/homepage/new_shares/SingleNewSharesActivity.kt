/*
 * Shows the new-share list for one item, titled by the "title" extra and selected by the "id"
 * extra that getCallingIntent puts in. The activity only wires the back button and title and hosts
 * a nested fragment. That fragment reads the id from the activity's intent on each getData call
 * and pages through NewSharesViewModel.getListById with sorting disabled.
 */
package com.obrazo.capitalmanagement.ui.homepage.new_shares

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.viewmodel.homepage.NewSharesViewModel
import com.brivilin.ultra.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SingleNewSharesActivity : BaseActivity(R.layout.activity_common_container) {
    companion object {
        fun getCallingIntent(context: Context, id: String, name: String): Intent {
            val intent = Intent(context, SingleNewSharesActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("title", name)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        // The guard keeps a recreated activity on its restored fragment rather than adding a
        // second one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.container, SingleNewSharesFragment()).commit()
    }

    class SingleNewSharesFragment : BaseSubscribeNewSharesFragment() {
        private val viewModel by viewModel<NewSharesViewModel>()

        override fun initView(view: View) {
            super.initView(view)
            disableSort()
        }

        override fun initViewModel() {
            viewModel.observe(this) { handleResult(it) }
        }

        override fun getData() {
            // The !! throws if the activity was started without an "id" extra, as happens when
            // getCallingIntent is bypassed.
            viewModel.getListById(requireActivity().intent.getStringExtra("id")!!, pageIndex)
        }
    }
}
