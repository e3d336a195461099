/*
 * Shows a list of regulation documents under a header grid of eight rule categories, first as a
 * short preview that can be expanded. initView builds the header, the item clicks and the footer,
 * and registers one observer on the view model. getData asks for 3 items while collapsed and 20
 * once the footer's more button sets isExpanded. The observer branches on that flag: collapsed
 * results replace the list and attach the footer, while expanded results go through handleResult
 * and update the footer. refresh resets the flag and the footer before the base class reloads.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.databinding.FooterCheckRulesBinding
import com.obrazo.capitalmanagement.network.model.DocumentBean
import com.obrazo.capitalmanagement.ui.homepage.checkrules.adapter.CommonRegulationAdapter
import com.obrazo.capitalmanagement.viewmodel.homepage.checkrules.NewRegulationViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.zhy.adapter.abslistview.ViewHolder
import com.brivilin.ultra.custom.SuperGridView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Describe: 查看规则的 List Fragment
 */
class CheckRulesListFragment : BaseRecyclerViewFragment<DocumentBean>() {
    private val viewModel: NewRegulationViewModel by viewModel()
    /**
     * Becomes true only when the more button is tapped and goes back to false in refresh; it picks
     * both the page size and the observer branch.
     */
    private var isExpanded = false

    private val adapter = CommonRegulationAdapter()
    /**
     * Lazy, so inflation waits until requireContext and recyclerView are usable; the same binding
     * is reused so the footer is added only once.
     */
    private val footerBinding by lazy {
        DataBindingUtil.inflate<FooterCheckRulesBinding>(
            LayoutInflater.from(requireContext()),
            R.layout.footer_check_rules,
            recyclerView,
            false
        )
    }

    override fun getData() {
        // Page size follows the state: 3 while collapsed, 20 after expansion.
        viewModel.getRegulation(pageIndex, if (!isExpanded) 3 else 20)
    }

    /**
     * Expansion is driven by the footer button instead of the base class's load-more.
     */
    override fun enableLoadMore(): Boolean {
        return false
    }

    override fun getAdapter(): BaseQuickAdapter<DocumentBean, BaseViewHolder> = adapter

    override fun initView(view: View) {
        super.initView(view)
        val header = LayoutInflater.from(requireContext())
            .inflate(R.layout.header_check_rules, recyclerView, false)
        val gvRulesType = header.findViewById<SuperGridView>(R.id.gv_rules_type)
        gvRulesType.adapter = object : BaseListAdapter<String>(
            requireContext(),
            R.layout.item_rules_type,
            mutableListOf("法  律", "法  规", "司法解释", "上市规定", "内控规定", "财会规定", "审计规定", "评估规定")
        ) {
            override fun convert(viewHolder: ViewHolder?, item: String?, position: Int) {
                viewHolder?.setText(R.id.tv_rule_type, item)
                viewHolder?.setOnClickListener(R.id.tv_rule_type) {
                    startActivity(
                            SearchLawActivity.getCallingIntent(
                                requireContext(),
                                item?.replace(" ","")
                            )
                    )
                }
            }
        }
        getAdapter().addHeaderView(header)
        getAdapter().setOnItemClickListener { _, _, position ->
            val itemData = getAdapter().getItem(position)
            // Items without a fileId ignore taps.
            itemData.fileId?.let {
                startActivity(DocDetailsActivity.getCallingIntent(requireContext(), it))
            }
        }
        footerBinding.tvMore.setOnClickListener {
            isExpanded = true
            footerBinding.tvMore.visibility = View.GONE
            footerBinding.tvLoading.visibility = View.VISIBLE
            // Reuses the current pageIndex, now with the larger size of 20.
            getData()
        }
        viewModel.observe(this) {
            if (!isExpanded) {
                getAdapter().setList(it.data)
                // The guard stops a second footer from being added on later collapsed results,
                // such as after a refresh.
                if (!getAdapter().hasFooterLayout()) {
                    getAdapter().addFooterView(footerBinding.root)
                }
                loadComplete()
            } else {
                handleResult(it)
                footerBinding.tvLoading.visibility = View.GONE
                // Fewer than 20 items, e.g. 12, means nothing more is left; null data counts as 0,
                // so "no more" is shown.
                if ((it.data?.size ?: 0) < 20) {
                    footerBinding.tvNoMore.visibility = View.VISIBLE
                } else {
                    footerBinding.tvMore.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun refresh() {
        // Reset before super.refresh so that getData asks for 3 again and the observer takes the
        // collapsed branch.
        isExpanded = false
        footerBinding.tvMore.visibility = View.VISIBLE
        footerBinding.tvLoading.visibility = View.GONE
        footerBinding.tvNoMore.visibility = View.GONE
        super.refresh()
    }
}
