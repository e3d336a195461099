/*
 * Binds recommended capital-service items on the home page and routes taps. A row tap opens the
 * service details, the avatar opens the poster's user center, the follow button asks
 * FollowViewModel to toggle following, and the message button starts a private chat. The listeners
 * are set once in init and look up the tapped item by position. The full convert fills the row,
 * while the payload-aware convert refreshes only the follow button when the payloads contain
 * "follow".
 */
package com.obrazo.capitalmanagement.ui.homepage.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.capital_operation.capital.CapitalServiceDetailsActivity
import com.obrazo.capitalmanagement.ui.common.adapter.TipAdapter
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter

import io.rong.imlib.model.Conversation

/**
 * 首页推荐列表资本服务适配器
 */
class RecommendCapitalAdapter(val followViewModel: FollowViewModel) : BaseAdapter<UserPublishedBean>(R.layout_2.item_capitails_recommend) {

    init {
        //item点击
        setOnItemClickListener { adapter, view, i ->
            context.startActivity(CapitalServiceDetailsActivity.getCallingIntent(context, getItem(i).id, 2))
        }
        // Child clicks fire only for the view ids registered here, so any new clickable view must
        // have its id added.
        addChildClickViewIds(R.id.iv_user, R.id.iv_follow, R.id.iv_message)
        setOnItemChildClickListener { adapter, view, i ->
            val item = getItem(i)
            when (view.id) {
                R.id.iv_user -> context.startActivity(UserCenterActivity.getCallingIntent(context, item.userId))
                R.id.iv_follow -> {//关注或取消关注
                    // Sends 2 when the item is already followed and 1 otherwise. The adapter does
                    // not change isFocused itself.
                    followViewModel.follow(item.userId, if (item.isFocused() == 1) 2 else 1)
                }
                // The last argument passes whether the poster is an expert, that is, whether
                // isExpert() == 1.
                R.id.iv_message -> IMManager.startConversation(context, Conversation.ConversationType.PRIVATE, item.userId, item.realName, item.isExpert() == 1)
            }
        }
    }


    override fun convert(holder: BaseViewHolder, item: UserPublishedBean) {
        // The message and follow buttons are hidden on the viewer's own items, found by comparing
        // userId with App.userId.
        holder.setGone(R.id.iv_message, item.userId.equals(App.userId))
        holder.setGone(R.id.iv_follow, item.userId.equals(App.userId))

        //用户头像
        holder.setImageUrl(R.id.iv_user, item.headImage)
        //用户名称
        holder.setText(R.id.tv_user_name, item.realName)
        //用户认证标识 && 公司认证标识
        holder.setGone(R.id.iv_certificated, !(item.isIdentificationAudit() == 1 && item.isCompanyAudit() == 1))
        //是否是会员
        holder.setGone(R.id.iv_member, item.isMembership() != 1)
        //是否是专家
        holder.setGone(R.id.tv_expert, item.isExpert() != 1)
        //职位·公司名称
        holder.setText(R.id.tv_position_company, "${item.positionName}·${item.companyName}")
        //招商偏好
        item.investPreferenceName?.let {
            // Preferences are split on single spaces, so "Tech Health" gives two tips, and
            // repeated spaces produce empty tips.
            val tips = it.split(" ").toMutableList()
            val rvTips = holder.getView<RecyclerView>(R.id.rv_tips)
            // Forwards touches on the tip list to the row view and returns the row's result, so
            // taps there still reach the row.
            rvTips.setOnTouchListener { view, event ->
                return@setOnTouchListener holder.itemView.onTouchEvent(event)
            }
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            layoutManager.setAutoMeasureEnabled(true)
            rvTips.layoutManager = layoutManager
            // When the preference is null, the adapter is cleared instead, so a recycled row does
            // not keep the previous item's tips.
            rvTips.adapter = TipAdapter(tips)
        } ?: run { holder.getView<RecyclerView>(R.id.rv_tips).adapter = null }
        //投资金额偏好
        holder.setText(R.id.tv_invest_amount, item.investAmountName)
        holder.setSelection(R.id.iv_follow, item.isFocused() == 1)
        holder.setText(R.id.iv_follow, if (item.isFocused() == 1) R.string.followed else R.string.add_follow)
        holder.setGone(R.id.iv_follow, App.userId.equals(item.userId))
    }

    /**
     * Handles partial updates. After the base call, a "follow" payload rebinds only the follow
     * button's selection and label.
     */
    override fun convert(holder: BaseViewHolder, item: UserPublishedBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.contains("follow")) {
            holder.setSelection(R.id.iv_follow, item.isFocused() == 1)
            holder.setText(R.id.iv_follow, if (item.isFocused() == 1) R.string.followed else R.string.add_follow)
        }
    }
}
