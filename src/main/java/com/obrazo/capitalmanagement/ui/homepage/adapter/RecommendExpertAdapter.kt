/*
 * Binds recommended experts on the home page. Each row shows the expert's avatar, badges, company
 * and position, field of expertise, follow button and a horizontal list of up to three tips. Row
 * taps open the user center, follow taps ask FollowViewModel to toggle following, and message taps
 * start a private chat that is always flagged as an expert. The payload overload refreshes only
 * the follow button when "follow" is among the payloads.
 */
package com.obrazo.capitalmanagement.ui.homepage.adapter

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setCompanyAndPosition
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.ExpertBean
import com.obrazo.capitalmanagement.ui.common.adapter.TipAdapter
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.isEmpty

import io.rong.imlib.model.Conversation

/**
 * 首页推荐列表专家服务
 */
class RecommendExpertAdapter(val followViewModel: FollowViewModel) : BaseAdapter<ExpertBean>(R.layout_2.item_expert_recommend) {

    init {
        //item点击
        setOnItemClickListener { adapter, view, i ->
            context.startActivity(UserCenterActivity.getCallingIntent(context, getItem(i).userId))
        }
        // Only the follow and message buttons are registered for child clicks.
        addChildClickViewIds(R.id.iv_follow, R.id.iv_message)
        setOnItemChildClickListener { adapter, view, i ->
            val item = getItem(i)
            when (view.id) {
                R.id.iv_follow -> {
                    // Sends 2 when the expert is already followed and 1 otherwise.
                    followViewModel.follow(item.userId, if (item.isFocused() == 1) 2 else 1)
                }
                // The expert flag is passed as true for every item, whereas the capital adapter
                // reads isExpert().
                R.id.iv_message -> IMManager.startConversation(context, Conversation.ConversationType.PRIVATE, item.userId, item.realName, true)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ExpertBean) {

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
        holder.setGone(R.id.tv_expert, false)
        //公司名称
        holder.setCompanyAndPosition(R.id.tv_position_company, item.positionName, item.companyName)
        //擅长领域
        holder.setText(R.id.tv_expert_field, "擅长领域：${item.domain}")

        // The button is hidden on the viewer's own entry. Its selection and label follow
        // isFocused() == 1, as in the payload path below.
        holder.setGone(R.id.iv_follow, App.userId.equals(item.userId))
        holder.setSelection(R.id.iv_follow, item.isFocused() == 1)
        holder.setText(R.id.iv_follow, if (item.isFocused() == 1) R.string.followed else R.string.add_follow)

        // Tips collect the non-empty profession, title and working years, in that order. For
        // example, profession "Lawyer" and workingTime "5" with no title give two tips, the second
        // being "从业5年".
        val tips = mutableListOf<String>()
        if (!item.profession.isEmpty()) tips.add(item.profession)
        if (!item.professionalTitle.isEmpty()) tips.add(item.professionalTitle)
        if (!item.workingTime.isEmpty()) tips.add("从业${item.workingTime}年")
        val rvTips = holder.getView<RecyclerView>(R.id.rv_tips)
        // With no tips, the list is hidden and convert returns early. This is the last step, so no
        // other part of the row is skipped.
        if (tips.isEmpty()) {
            rvTips.visibility = View.GONE
            return
        } else {
            // Visibility is restored because a recycled holder may have been hidden for an earlier
            // item.
            rvTips.visibility = View.VISIBLE
        }

        // Touches are passed to the row view so the row still reacts to taps over the tips.
        rvTips.setOnTouchListener { view, event ->
            return@setOnTouchListener holder.itemView.onTouchEvent(event)
        }
        // A new horizontal, auto-measuring layout manager and a TipAdapter with the blue tip
        // layout are built on every bind.
        val layoutManager = LinearLayoutManager(rvTips.context, LinearLayoutManager.HORIZONTAL, false)
        layoutManager.setAutoMeasureEnabled(true)
        rvTips.layoutManager = layoutManager
        rvTips.adapter = TipAdapter(tips, R.layout_2.item_blue_little_tip)
    }

    /**
     * For a "follow" payload, only the follow button's selection and label are rebound after the
     * base call.
     */
    override fun convert(holder: BaseViewHolder, item: ExpertBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.contains("follow")) {
            holder.setSelection(R.id.iv_follow, item.isFocused() == 1)
            holder.setText(R.id.iv_follow, if (item.isFocused() == 1) R.string.followed else R.string.add_follow)
        }
    }
}
