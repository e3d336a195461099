/*
 * Lets the user pick one leaf industry from a three-level tree loaded through GetConfigViewModel.
 * A RecyclerView lists the top-level entries, each expanding into a nested ListView of
 * second-level groups whose own ListViews hold the selectable leaves. Each ConfigBean's isSelected
 * flag stores its expanded state, and checkedIndustryId and checkedIndustryName store the single
 * chosen leaf. Tapping a leaf toggles that choice and calls refreshUI, which rebinds every row so
 * the highlights follow. The save button puts the name and id into the intent's extras, sets
 * RESULT_OK and finishes, and beforeRefresh clears the choice before each reload.
 */
package com.obrazo.capitalmanagement.ui.common

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.adapter.binding_list_adapter.CommonListAdapter
import com.obrazo.capitalmanagement.common.adapter.binding_list_adapter.ViewHolder
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import net.lanrorel.mojito.tools.CommonExt
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseThirdLevelIndustryActivity : BaseRecyclerViewActivity<ConfigBean>() {

    private val configViewModel: GetConfigViewModel by viewModel()

    private var expandedIndex: Int = -1

    /**
     * An empty id means nothing is chosen. A leaf shows as checked only when its typeId equals
     * this id exactly, while a top-level row is highlighted when this id merely starts with its
     * typeId.
     */
    var checkedIndustryId: String = ""
    var checkedIndustryName: String = ""

    private val adapter: BaseQuickAdapter<ConfigBean, BaseViewHolder> =
        object : BaseAdapter<ConfigBean>(R.layout.item_first_level_industry) {
            // Partial update: the payload carries the new expanded state
            override fun convert(holder: BaseViewHolder, item: ConfigBean, payloads: List<Any>) {
                // The only payload ever sent is the Boolean from the item click in initView, so
                // this cast matches that update and rebuilds nothing else in the row.
                val isExpanded = payloads[0] as Boolean
                holder.setGone(R.id.lv_second_level_industry, isExpanded.not())
                holder.setText(R.id.tv_expand, if (isExpanded) "收起" else "展开")
                // Partial updates animate the arrow, whereas a full bind below sets the rotation
                // directly with no animation.
                holder.getView<ImageView>(R.id.iv_expand).animate()
                    .rotation(if (isExpanded) 180F else 0F)
                    .start()
            }

            override fun convert(holder: BaseViewHolder, item: ConfigBean) {
                holder.setText(R.id.tv_first_level_industry, item.name)
                // Prefix match: if the top row's typeId were "01" and the chosen id "0103", this
                // row is highlighted.
                holder.setSelection(R.id.tv_first_level_industry, checkedIndustryId.startsWith(item.typeId))
                val isExpanded = item.isSelected
                holder.setGone(R.id.lv_second_level_industry, isExpanded.not())
                holder.setText(R.id.tv_expand, if (isExpanded) "收起" else "展开")
                holder.getView<ImageView>(R.id.iv_expand).rotation = if (isExpanded) 180F else 0F
                // A new nested adapter is created on every full bind, so refreshUI's
                // notifyDataSetChanged rebuilds both inner lists and re-reads the shared checked
                // id.
                holder.getView<ListView>(R.id.lv_second_level_industry).adapter =
                    object : CommonListAdapter<ConfigBean.SubConfig>(this@ChooseThirdLevelIndustryActivity, R.layout.item_second_level_industry, item.thirdLevelList) {
                        override fun convert(viewHolder: ViewHolder?, item: ConfigBean.SubConfig?, position: Int) {
                            viewHolder?.setText(R.id.tv_second_level_industry, item?.thirdName)
                            val lv = viewHolder?.getView<ListView>(R.id.lv_third_level_industry)
                            val thirdLevelIndustryAdapter =
                                object : CommonListAdapter<ConfigBean.ForthConfig>(this@ChooseThirdLevelIndustryActivity, R.layout.item_third_level_industry, item?.forthLevelList) {
                                    override fun convert(viewHolder: ViewHolder?, item: ConfigBean.ForthConfig?, position: Int) {
                                        viewHolder?.setText(R.id.tv_third_level_industry, item?.name)
                                        viewHolder?.getView<TextView>(R.id.tv_third_level_industry)?.isSelected = checkedIndustryId == item?.typeId
                                        viewHolder?.setChecked(R.id.cb_third_level_industry, checkedIndustryId == item?.typeId)
                                    }
                                }
                            lv?.adapter = thirdLevelIndustryAdapter
                            // The listener captures this group's adapter, so position indexes only
                            // the leaves of this second-level group.
                            lv?.setOnItemClickListener { _, _, position, _ ->
                                if (checkedIndustryId == thirdLevelIndustryAdapter.getItem(position).typeId) {
                                    checkedIndustryId = ""
                                    checkedIndustryName = ""
                                } else {
                                    checkedIndustryId = thirdLevelIndustryAdapter.getItem(position).typeId
                                    checkedIndustryName = thirdLevelIndustryAdapter.getItem(position).name
                                }
                                // Save is shown only while a leaf is chosen.
                                findViewById<TextView>(R.id.tv_right).visibility =
                                    if (TextUtils.isEmpty(checkedIndustryId).not()) View.VISIBLE else View.GONE
                                // A full rebind is needed because the previously checked leaf and
                                // its top-level prefix highlight may sit in other rows.
                                refreshUI()
                            }
                        }
                    }
            }
        }

    override fun getAdapter(): BaseQuickAdapter<ConfigBean, BaseViewHolder> = adapter

    fun refreshUI() {
        adapter.notifyDataSetChanged()
    }

    override fun enableLoadMore() = false
    override fun getTitleText() = "行业"

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_right).setText(R.string.save)
        findViewById<TextView>(R.id.tv_right).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            intent.putExtra("resultData", checkedIndustryName)
            intent.putExtra("resultId", checkedIndustryId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        recyclerView.addItemDecoration(LinearSpaceItemDecoration(CommonExt.dp2px(this, 1)))
        // Flips the row's expanded flag and passes the new value as the payload, so only the
        // payload convert runs and the nested lists are not recreated.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).isSelected = adapter.getItem(position).isSelected.not()
            adapter.notifyItemChanged(position, adapter.getItem(position).isSelected)
        }
    }

    /**
     * Clears the choice and hides save so a reload never starts with a leaf chosen from the old
     * data.
     */
    override fun beforeRefresh() {
        checkedIndustryId = ""
        checkedIndustryName = ""
        findViewById<TextView>(R.id.tv_right).visibility = View.GONE
    }

    override fun getData() {
        configViewModel.observe(this) {
            // Responses that are not ok are ignored: the list is left unchanged and loadComplete
            // is not called.
            if (it.isOk()) {
                adapter.setList(it.data)
                loadComplete(true)
            }
        }
        configViewModel.getConfig(ConfigRootId.INDUSTRY_MULTI_LEVEL)
    }
}
