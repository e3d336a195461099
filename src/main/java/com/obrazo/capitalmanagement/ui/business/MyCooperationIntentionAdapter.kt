/*
 * All listeners are set once in init and look up the tapped item by adapter position when the tap
 * happens, so they act on the data shown at that moment.
 */
package com.obrazo.capitalmanagement.ui.business

import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.CooperationIntentionBean

/**
 * 我的合作意向列表：类型、公司、描述和发布日期；点击查看详情，可查看AI推荐的商机、编辑或删除（删除前确认，
 * 由所在页面的 deleteViewModel 提交）
 */
class MyCooperationIntentionAdapter(private val fragment: MyCooperationIntentionFragment) :
    BaseAdapter<CooperationIntentionBean>(R.layout.item_my_cooperation_intention) {

    init {
        // Child clicks reach setOnItemChildClickListener only for the ids registered here.
        addChildClickViewIds(R.id.tv_opportunity, R.id.tv_edit, R.id.tv_delete)
        setOnItemClickListener { _, _, position ->
            CooperationIntentionDetailsActivity.start(context, getItem(position).id)
        }
        setOnItemChildClickListener { _, view, position ->
            val item = getItem(position)
            when (view.id) {
                // Opportunities and editing both receive the item's id and coopType.
                R.id.tv_opportunity -> context.startActivity(
                    BusinessOpportunityActivity.getCallingIntent(context, item.id, item.coopType)
                )
                R.id.tv_edit -> context.startActivity(
                    PublishCooperationIntentionActivity.getCallingIntent(context, item.id, item.coopType)
                )
                // The delete goes through the hosting fragment's deleteViewModel only from the
                // dialog's confirm callback; the adapter does not remove the row itself.
                R.id.tv_delete -> AlertDialogFactory.getInstance(context, "确定要删除该合作意向吗？") { _, _ ->
                    fragment.deleteViewModel.delete(item.id)
                }.show()
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: CooperationIntentionBean) {
        holder.setText(R.id.tv_type, item.coopTypeName)
            .setText(R.id.tv_company_name, item.companyName)
            .setText(R.id.tv_description, item.description)
            .setText(R.id.tv_date, item.createDate)
    }
}
