/*
 * Abstract list fragment that shows ExpertBean rows and handles taps on them; subclasses supply
 * the data loading. A single adapter instance serves two roles: the base recycler fragment
 * receives it through getAdapter, and initView attaches the click handlers to it. Tapping a row
 * opens UserCenterActivity for that expert's userId, and the tv_action button starts a private IM
 * conversation. Each row also builds a short list of tip labels and shows them in a nested
 * horizontal RecyclerView.
 */
package com.obrazo.capitalmanagement.ui.homepage.signed_expert

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setCompanyAndPosition
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.ExpertBean
import com.obrazo.capitalmanagement.ui.common.adapter.TipAdapter
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.isEmpty
import com.willy.ratingbar.BaseRatingBar
import io.rong.imlib.model.Conversation

abstract class BaseSignedExpertListFragment : BaseRecyclerViewFragment<ExpertBean>() {


    /**
     * Returns the same adapter instance that initView attaches its click handlers to.
     */
    override fun getAdapter() = adapter

    /**
     * The getter is renamed on the JVM because the property's default getter, getAdapter(), would
     * have the same JVM signature as the override above.
     */
    @get:JvmName("getExpertAdapter")
    val adapter: BaseAdapter<ExpertBean> =
        object : BaseAdapter<ExpertBean>(R.layout.item_signed_expert) {
            // Runs on every bind, including binds to recycled holders, so each view state must be
            // set here explicitly.
            override fun convert(holder: BaseViewHolder, item: ExpertBean) {
                holder.setImageUrl(R.id.iv_avatar, item.headImage)
                holder.setText(R.id.tv_name, item.realName)
                    .setGone(R.id.iv_certification, item.isIdentificationAudit != 1 || item.isCompanyAudit != 1)
                    .setGone(R.id.iv_vip, item.isMembership != 1)
                    .setGone(R.id.sw_online, false)
                holder.setCompanyAndPosition(R.id.tv_company_position,item.positionName,item.companyName)
                holder.setText(R.id.tv_signed_area, item.signedArea)
                    .setText(R.id.tv_expert_field, "擅长领域：${item.domain}")
                    .setText(R.id.tv_action, "私信")

                // Collects at most three labels in this order: profession, professional title,
                // working years. Empty fields are skipped, so a profession plus a workingTime of 5
                // gives two tips, and the second one is built from the number 5.
                val tip = mutableListOf<String>()
                if (!item.profession.isEmpty()) {
                    tip.add(item.profession)
                }
                if (!item.professionalTitle.isEmpty()) {
                    tip.add(item.professionalTitle)
                }
                if (!item.workingTime.isEmpty()) {
                    tip.add("从业${item.workingTime}年")
                }
                // Sets the number of stars drawn to the value of item.power.
                holder.getView<BaseRatingBar>(R.id.srb_power).numStars = item.power
                val rvTips: RecyclerView = holder.getView(R.id.rv_tips) as RecyclerView

                // When the row is shown again, VISIBLE has to be set explicitly, because a
                // recycled holder may come from a row that hid the list.
                if (tip.isEmpty()) {
                    rvTips.visibility = View.GONE
                } else {
                    rvTips.visibility = View.VISIBLE
                    // pass touches on the tips list to the item so the item still reacts to clicks
                    rvTips.setOnTouchListener { _, event ->
                        holder.itemView.onTouchEvent(event)
                    }
                    // A new layout manager and a new TipAdapter are created on each bind, not
                    // reused from an earlier bind.
                    val mLinearLayoutManager =
                        LinearLayoutManager(requireContext(),RecyclerView.HORIZONTAL,false)
                    // Auto-measure lets the nested list size itself to its tips.
                    mLinearLayoutManager.isAutoMeasureEnabled = true
                    rvTips.layoutManager = mLinearLayoutManager

                    val tipAdapter = TipAdapter(tip, R.layout.item_blue_little_tip)
                    rvTips.adapter = tipAdapter
                }

            }

        }

    override fun initView(view: View) {
        super.initView(view)
        // The position given by the listener is looked up with getItem to find the tapped expert.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.getItem(position)
            startActivity(UserCenterActivity.getCallingIntent(requireContext(),bean.userId))
        }
        // The child-click listener below only receives clicks on views registered here.
        adapter.addChildClickViewIds(R.id.tv_action)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_action) {
                val bean = adapter.getItem(position)
                // Opens a PRIVATE conversation and passes the expert's userId and realName.
                IMManager.startConversation(
                    requireContext(),
                    Conversation.ConversationType.PRIVATE,
                    bean.userId, bean.realName, true
                )
            }
        }
        // headerLayoutCount is read once, when the divider is built, so header views added later
        // do not change the count this decoration received.
        recyclerView.addItemDecoration(
            RecyclerViewDivider(
                requireContext(),
                R.drawable.divider_user_item,
                headerLayoutCount = adapter.headerLayoutCount
            )
        )
    }
}
