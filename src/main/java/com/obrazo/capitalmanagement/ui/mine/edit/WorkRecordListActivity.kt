/*
 * Lists the user's work history entries. It opens EditWorkRecordActivity blank from the add
 * button, or prefilled with the tapped entry. getData asks WorkRecordListViewModel for the
 * entries, and the observer passes each result to the base class's handleResult. An
 * EditWordRecordEvent posted on the event bus calls refresh so saved edits appear.
 */
package com.obrazo.capitalmanagement.ui.mine.edit

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.EditWordRecordEvent
import com.obrazo.capitalmanagement.network.model.UserProfileBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.viewmodel.user.WorkRecordListViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class WorkRecordListActivity :
    BaseRecyclerViewActivity<UserProfileBean.CareerInfo>(R.layout.activity_recycler_with_add_button) {

    private val viewModel by viewModel<WorkRecordListViewModel>()

    private val adapter = object :
        BaseAdapter<UserProfileBean.CareerInfo>(R.layout.item_education_experience) {
        override fun convert(holder: BaseViewHolder, item: UserProfileBean.CareerInfo) {
            // The row layout is shared with education entries, so the school-name view carries the
            // company name and the details view carries the duty name.
            holder.setText(R.id.tv_school_name, item.companyName)
            // Start and end are joined with a hyphen, so start "2019.03" and end "2021.07" display
            // as "2019.03-2021.07".
            holder.setText(R.id.tv_time, item.workStartTime + "-" + item.workEndTime)
            holder.setText(R.id.tv_details, item.dutyName)
        }
    }

    override fun getAdapter(): BaseAdapter<UserProfileBean.CareerInfo> {
        return adapter
    }

    override fun getTitleText(): CharSequence {
        return getString(R.string.work_record)
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_add).setOnClickListener {
            startActivity(EditWorkRecordActivity::class.java)
        }
        recyclerView.addItemDecoration(
            RecyclerViewDivider(
                this,
                R.drawable.divider_normal,
                hideLastDivider = true
            )
        )
        // The whole CareerInfo is passed so the editor opens with that entry's values, while the
        // add button opens it empty.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(
                EditWorkRecordActivity.getCallingIntent(
                    this,
                    adapter.getItem(position)
                )
            )
        }

        viewModel.observe(this) {
            // Filling the adapter and reporting errors are left to the base class's handleResult,
            // unlike the qualifications list, which does both itself.
            handleResult(it)
        }
    }

    override fun getData() {
        viewModel.getList()
    }

    override fun getEmptyViewTextHint(): String {
        return getString(R.string.havent_added_yet)
    }

    /**
     * Fired after a work record is saved in the editor, so the list re-fetches.
     */
    @Subscribe
    fun onEdit(event: EditWordRecordEvent) {
        refresh()
    }
}
