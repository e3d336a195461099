/*
 * Shows a grid of investment directions and returns the user's choice to the calling screen.
 * Callers build the launch intent with getCallingIntent and start it for a result, and the lazy
 * properties read back the same "title" and "isSingleChoice" extras. The grid is filled from
 * GetConfigViewModel. On confirm, the checked positions are turned into the "typeId" and
 * "typeName" result extras.
 */
package com.obrazo.capitalmanagement.ui.mine.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.GridView

import com.obrazo.capitalmanagement.ConfigRootId
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.utils.isEmpty
import com.zhy.adapter.abslistview.ViewHolder

import kotlinx.android.synthetic.main.activity_choose_investment_direction.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseInvestmentDirectionActivity : BaseActivity(R.layout.activity_choose_investment_direction) {
    private val configViewModel : GetConfigViewModel by viewModel()
    private val adapter by lazy {
        object:BaseListAdapter<ConfigBean>(this, R.layout.item_investment_direction){
            override fun convert(viewHolder: ViewHolder?, item: ConfigBean?, position: Int) {
                viewHolder?.setText(R.id.tv_content, item?.name)
            }

        }
    }
    private val isSingleChoice by lazy {
        intent.getBooleanExtra("isSingleChoice", false)
    }
    private val titleExtra by lazy {
        intent.getStringExtra("title")
    }
    companion object {
        /**
         * The extra keys written here must match the ones the lazy properties read.
         */
        fun getCallingIntent(context: Context,title:String,isSingleChoice:Boolean): Intent {
            val intent =  Intent(context, ChooseInvestmentDirectionActivity::class.java)
            intent.putExtra("isSingleChoice", isSingleChoice)
            intent.putExtra("title", title)
           return intent
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener {
            finish()
        }
        // If the passed title is empty, the default investment-direction string is shown instead.
        if(titleExtra.isEmpty()){
            tv_title.setText(R.string.investment_direction)
        }else{
            tv_title.setText(titleExtra)
        }
        ll_count.visibility = if(isSingleChoice) View.GONE else View.VISIBLE

        gv_content.adapter = adapter
        gv_content.choiceMode =  if(isSingleChoice) GridView.CHOICE_MODE_SINGLE else GridView.CHOICE_MODE_MULTIPLE

        // This listener runs after the GridView has toggled the clicked item, so checkedItemCount
        // already includes the new click. A third check is undone straight away, which caps
        // selection at two; in single-choice mode the count never goes above one.
        gv_content.setOnItemClickListener { parent, view, position, id ->
            if (gv_content.checkedItemCount > 2) {
                // 如果超过 2 项，取消最后一次点击的选择
                gv_content.setItemChecked(position, false)
            }
            tv_count.text = gv_content.checkedItemCount.toString()
            btn_confirm.isEnabled = gv_content.checkedItemCount > 0
        }

        btn_confirm.setOnClickListener {
            val typeIds = mutableListOf<String>()
            val typeNames = mutableListOf<String>()
            // checkedItemPositions can keep entries whose value is false for unchecked items,
            // hence the valueAt test. Keys come in ascending position order, so ids and names stay
            // aligned: checked positions 0 and 3 give "id0,id3" and "name0；name3".
            for (i in 0 until gv_content.checkedItemPositions.size()) {
                if (gv_content.checkedItemPositions.valueAt(i)) {
                    typeIds.add(adapter.getItem(gv_content.checkedItemPositions.keyAt(i)).typeId)
                    typeNames.add(adapter.getItem(gv_content.checkedItemPositions.keyAt(i)).name)
                }
            }
            // The results are written onto this activity's own launching intent, so the returned
            // intent also still carries the title and isSingleChoice extras.
            intent.putExtra("typeId", typeIds.joinToString(","))
            intent.putExtra("typeName", typeNames.joinToString("；"))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        initViewModel()
    }

    private fun initViewModel() {
        // The observer is attached before the request is made. Only successful results fill the
        // adapter, so a failed load leaves the grid empty.
        configViewModel.observe(this) { result ->
            if (result.isOk()) {
                adapter.setItems(result.data)
            }
        }

        configViewModel.getConfig(ConfigRootId.INVESTMENT_DIRECTION)
    }
}
