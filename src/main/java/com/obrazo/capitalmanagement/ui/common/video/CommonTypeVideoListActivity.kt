/*
 * Opens a screen that lists the videos of one category. getCallingIntent packs the category id,
 * the display title and the module type into the launch intent. onCreate shows that title and
 * hosts the nested fragment. The fragment reads the same extras back from its activity's intent to
 * decide which view-model request to run for each page. The activity's intent is the only state
 * the two classes share, so callers must build it through getCallingIntent.
 */
package com.obrazo.capitalmanagement.ui.common.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.viewmodel.common.GetVideoListByTypeViewModel
import com.brivilin.ultra.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommonTypeVideoListActivity : BaseActivity(R.layout.activity_common_container) {

    companion object {

        private const val KEY_TYPE_ID = "typeId"

        private const val KEY_TYPE = "type"

        /**
         * The type value picks the request in CommonTypeVideoListFragment.getData, and only 1, 2
         * and 3 load anything.
         */
        fun getCallingIntent(context: Context, typeId: String, typeName: String, type: Int): Intent {
            val intent = Intent(context, CommonTypeVideoListActivity::class.java)
            intent.putExtra(KEY_TYPE_ID, typeId)
            // onCreate reads this same literal key to fill the title bar.
            intent.putExtra("title", typeName)
            intent.putExtra(KEY_TYPE, type)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.ib_back).setOnClickListener {
            finish()
        }
        val titleView = findViewById<TextView>(R.id.tv_title)
        titleView.text = intent.getStringExtra("title")
        // The fragment gets no arguments and reads all its data from this activity's intent
        // instead.
        val fragment = CommonTypeVideoListFragment()
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
    }

    class CommonTypeVideoListFragment : BaseAutoPlayVideoFragment() {

        /**
         * Falls back to 1 (demands) when the extra is missing or the fragment has no activity, so
         * an intent without a type still loads demands.
         */
        private val moduleType: Int by lazy {
            activity?.intent?.getIntExtra(KEY_TYPE, 1) ?: 1
        }

        private val typeId: String? by lazy {
            activity?.intent?.getStringExtra(KEY_TYPE_ID)
        }

        private val viewModel: GetVideoListByTypeViewModel by viewModel()

        override fun initView(view: View) {
            super.initView(view)
            // The results of all three requests go through handleResult.
            viewModel.observe(this@CommonTypeVideoListFragment) {
                handleResult(it)
            }
        }

        override fun getData() {
            // 1 = demands, 2 = service, 3 = courses
            when (moduleType) {
                1 -> {
                    viewModel.getDemands(typeId, pageIndex)
                }
                2 -> {
                    viewModel.getService(typeId, pageIndex)
                }
                3 -> {
                    viewModel.getCourses(typeId, pageIndex)
                }
            }
        }

    }

}
