/*
 * Shows province and city config entries in a single-choice list and returns the tapped entry to
 * the calling screen. getCallingIntent builds the launch intent with the showUnlimited flag.
 * initView sets up the click handler and the result observer, and getData requests the config
 * under ConfigRootId.CITY. Tapping a row sends back its name and typeId with RESULT_OK and closes
 * the screen.
 */
package com.obrazo.capitalmanagement.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.common.search.ConfigSingleChoiceAdapter
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.brivilin.ultra.custom.RecyclerViewDivider
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseProvinceActivity : BaseRecyclerViewActivity<ConfigBean>() {

    companion object {
        private const val SHOW_UNLIMITED_TAG = "showUnlimited"
        fun getCallingIntent(context: Context, showUnlimited: Boolean): Intent {
            return Intent(context, ChooseProvinceActivity::class.java).apply {
                putExtra(SHOW_UNLIMITED_TAG, showUnlimited)
            }
        }
    }

    private val viewModel: GetConfigViewModel by viewModel()
    private val adapter: BaseQuickAdapter<ConfigBean, BaseViewHolder> = ConfigSingleChoiceAdapter()
    override fun getAdapter() = adapter
    override fun getTitleText() = "选择省市"
    /**
     * Read lazily from the launching intent, and false when the extra is absent.
     */
    private val showUnlimited by lazy {
        intent.getBooleanExtra(SHOW_UNLIMITED_TAG, false)
    }

    override fun initView() {
        super.initView()
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.getItem(position) != null) {
                // The result extras go onto the launching intent itself, so the caller also gets
                // the original showUnlimited extra back.
                intent.putExtra("resultData", adapter.getItem(position)?.name)
                intent.putExtra("resultId", adapter.getItem(position)?.typeId)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        recyclerView.addItemDecoration(RecyclerViewDivider(this, R.drawable.divider_normal))
        // The prepend only happens when data is a MutableList at runtime; otherwise the safe cast
        // gives null and nothing is added. The added entry has an empty typeId, so picking it
        // returns "" as resultId.
        viewModel.observe(this) { result ->
            // Prepend the "unlimited" entry when the caller asked for it
            if (result.isOk() && showUnlimited) {
                (result.data as? MutableList<ConfigBean>)?.add(0, ConfigBean(getString(R.string.unlimite_province), ""))
            }
            handleResult(result)
        }
    }

    override fun getData() {
        viewModel.getConfig(ConfigRootId.CITY)
    }

    override fun enableLoadMore() = false
}
