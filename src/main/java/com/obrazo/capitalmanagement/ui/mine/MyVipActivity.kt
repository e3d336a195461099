/*
 * Shows the membership screen: a list of privileges, a header with the user's profile, a grid of
 * plans and a join button, and a static footer. getData asks the view model for VIP info. The
 * observer builds the header, footer, plan grid and privilege list once, then refreshes the
 * profile fields on every successful load. Tapping join reads the checked grid position and opens
 * a payment dialog for that plan. A matching PaySuccessEvent reloads the data and broadcasts
 * JoinMemberEvent.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.assist.bus.JoinMemberEvent
import com.obrazo.capitalmanagement.assist.bus.PaySuccessEvent
import com.obrazo.capitalmanagement.databinding.HeaderMyVipBinding
import com.obrazo.capitalmanagement.network.body.GetPayDataBody
import com.obrazo.capitalmanagement.network.model.GoodBean
import com.obrazo.capitalmanagement.network.model.MemberInfoBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.common.dialog.PaymentDialog
import com.obrazo.capitalmanagement.utlis.AgreementLinkManger
import com.obrazo.capitalmanagement.utlis.NumberUtil
import com.obrazo.capitalmanagement.viewmodel.user.MyVipInfoViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.base.adapter.BaseListAdapter
import com.brivilin.ultra.utils.showToast
import com.zhy.adapter.abslistview.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal

class MyVipActivity : BaseRecyclerViewActivity<MemberInfoBean.Right>() {

    private lateinit var headerBinding: HeaderMyVipBinding

    private val viewModel by viewModel<MyVipInfoViewModel>()

    private val adapter = object : BaseAdapter<MemberInfoBean.Right>(R.layout.item_vip_prerogative) {
        override fun convert(helper: BaseViewHolder, item: MemberInfoBean.Right) {
            // adapterPosition counts the header, which is added before the list, so the first
            // privilege shows index 1, not 0.
            helper.setText(R.id.tv_index, "特权${helper.adapterPosition}")
            helper.setText(R.id.tv_title, item.title)
            helper.setText(R.id.tv_description, item.description)
            helper.setText(R.id.tv_unit, "/" + item.unit)
            helper.setText(R.id.tv_amount, item.amount)
        }
    }

    override fun getAdapter(): BaseAdapter<MemberInfoBean.Right> = adapter

    override fun getTitleText(): CharSequence = getString(R.string.my_member)

    override fun initView() {
        super.initView()
        recyclerView.setBackgroundResource(R.color.white)
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
            R.layout.header_my_vip, recyclerView, false)
        AgreementLinkManger
            .linkVipAgreement(headerBinding.tvAgreement)
        headerBinding.btnJoinMember.setOnClickListener { joinMember() }
        val footer = LayoutInflater.from(this)
            .inflate(R.layout.footer_my_vip, recyclerView, false)
        // Every response, ok or not, ends the loading state through fragment.loadComplete.
        viewModel.observe(this) {
            if (it.isOk) {
                // Header, footer and plan list are only set up on the first successful load
                if (adapter.headerLayoutCount == 0) {
                    adapter.addHeaderView(headerBinding.root)
                    adapter.addFooterView(footer)
                    // amountList holds the same goods list the grid is bound to, so a checked grid
                    // position can index it directly in joinMember.
                    amountList = it.data?.goods
                    headerBinding.gvAmount
                        .adapter = object : BaseListAdapter<GoodBean>(this, R.layout.item_vip_type, it.data?.goods) {
                        override fun convert(viewHolder: ViewHolder?, item: GoodBean?, position: Int) {
                            viewHolder?.setText(R.id.tv_month_count, item?.description)
                            viewHolder?.setText(R.id.tv_price,
                                getString(R.string.moneny_sign) + BigDecimal(item?.price).toInt())
                        }

                    }
                    // Preselects the first plan, so the join button works without the user picking
                    // one.
                    headerBinding.gvAmount.setItemChecked(0, true)
                    headerBinding.btnJoinMember.text = if (it.data?.isMemembership == 1) "续费会员" else "开通会员"
                    headerBinding.tvPrerogativeCount.text = "会员尊享"+ NumberUtil.int2chineseNum(it.data?.rights?.size?:0)+"大特权"
                    adapter.setList(it.data?.rights)
                }
                // These fields are updated on every successful load, so a refresh after payment
                // updates the avatar, name, VIP icon, button label and expiry text.
                headerBinding.sdvAvatar.setImageURI(it.data?.headImageUrl)
                headerBinding.tvUsername.text = it.data?.realName
                headerBinding.ivVipIcon.isSelected = it.data?.isMemembership == 1
                headerBinding.btnJoinMember.text = if (it.data?.isMemembership == 1) "续费会员" else "开通会员"
                headerBinding.tvInfo.text =
                    if (it.data?.isMemembership == 1) "到期日：" + it.data?.expireDate else "您暂未开通管资本会员"
            } else {
                showToast(it.msg)
            }
            fragment.loadComplete()
        }
    }

    /**
     * Set only on the first successful load and null before it.
     */
    private var amountList: List<GoodBean>? = null
    private fun joinMember() {
        // ListView reports -1 when no item is checked, and then no dialog is opened.
        if (headerBinding.gvAmount.checkedItemPosition == -1) return
        val good = amountList?.get(headerBinding.gvAmount.checkedItemPosition)
        PaymentDialog().apply {
            // The 8 here is the object type that onPaySuccess checks for.
            payDataBody = GetPayDataBody(App.userId, 8, good?.goodsId, good?.goodsType, good?.price)
        }.show(supportFragmentManager, "PAY")
    }

    override fun getData() {
        viewModel.getVipInfo()
    }

    @Subscribe
    fun onPaySuccess(event: PaySuccessEvent){
        // Reacts only to payments for the current user with object type 8, matching the body built
        // in joinMember.
        if (event.objectId == App.userId && event.objectType == 8){
            refresh()
            // Lets other subscribers know that the membership status has changed.
            Bus.post(JoinMemberEvent())
        }
    }

    /**
     * Paging is turned off because one response fills the whole privilege list.
     */
    override fun enableLoadMore(): Boolean = false

}
