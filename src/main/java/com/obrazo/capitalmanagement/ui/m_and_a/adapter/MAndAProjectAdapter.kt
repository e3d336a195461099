/*
 * Binds M&A project rows in a list and routes taps from them. convert fills each row from a
 * MAndAProjectBean, uses isEdit to show either the author block or the edit block, and builds a
 * tappable "#type" prefix in front of the title. A tap on the row itself opens the project
 * details. Taps on the registered child views go through onItemChildClick, which opens a filtered
 * project list, a private chat, an AI due-diligence report or the author's profile.
 */
package com.obrazo.capitalmanagement.ui.m_and_a.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ReportType
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.MAndAProjectBean
import com.obrazo.capitalmanagement.ui.ai.dialog.AiReportGenerater
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.m_and_a.MAndAProjectDetailsActivity
import com.obrazo.capitalmanagement.ui.m_and_a.MAndAProjectListActivity
import com.brivilin.ultra.base.adapter.BaseAdapter

import io.rong.imlib.model.Conversation

class MAndAProjectAdapter(private val isEdit: Boolean = false) : BaseAdapter<MAndAProjectBean>(R.layout.item_m_and_a_project) {

    init {
        // Only these ids reach the child-click listener; a tap anywhere else in the row goes to
        // the item-click listener below.
        addChildClickViewIds(R.id.ll_contact, R.id.tv_industry, R.id.tv_province, R.id.ll_due_diligence, R.id.ll_user)
        setOnItemChildClickListener { _, view, position -> onItemChildClick(view, position, getItem(position)) }
        setOnItemClickListener { _, _, position -> MAndAProjectDetailsActivity.start(context, getItem(position).id) }
    }

    /**
     * Industry and province taps reopen the project list filtered by the tapped value, passing its
     * display name, a filter key string and the matching id field from the same item.
     */
    private fun onItemChildClick(view: View, position: Int, item: MAndAProjectBean) {
        when (view.id) {
            R.id.tv_industry -> MAndAProjectListActivity.start(context, item.mergeIndustryName, "MERGE_INDUSTRY", item.mergeIndustry)
            R.id.tv_province -> MAndAProjectListActivity.start(context, item.mergeProvinceName, "MERGE_PROVINCE", item.mergeProvince)
            R.id.ll_contact -> IMManager.startConversation(context, Conversation.ConversationType.PRIVATE, item.userId, item.realName)
            R.id.ll_due_diligence -> AiReportGenerater.start(context, ReportType.DUE_DILIGENCE, mergeId = item.id, reportId = item.reportId, companyName = item.mergeCompanyName)
            R.id.ll_user -> context.startActivity(UserCenterActivity.getCallingIntent(context, item.userId))
        }
    }

    override fun convert(holder: BaseViewHolder, item: MAndAProjectBean) {
        // With isEdit the author block is hidden and the edit block shown; without it, the
        // reverse.
        holder.setGone(R.id.ll_user, isEdit)
        holder.setGone(R.id.ll_edit, !isEdit)
        holder.setText(R.id.tv_desc, item.mergeDescription)
        holder.setText(R.id.tv_industry, item.mergeIndustryName)
        holder.setText(R.id.tv_province, item.mergeProvinceName)
        holder.setImageUrl(R.id.iv_head_photo, item.headImage)
        holder.setText(R.id.tv_nick_name, item.realName)
        // The contact button is hidden when the project's userId equals App.userId.
        holder.setGone(R.id.ll_contact, item.userId == App.userId)

        val typeStr = "#${item.mergeTypeName} ${item.mergeTitle}"
        val ssb = SpannableStringBuilder(typeStr)
        // The span runs from 0 to mergeTypeName.length + 1, so it covers the leading '#' and the
        // type name but not the space or the title; for a two-character type name it spans indices
        // 0 to 3.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                MAndAProjectListActivity.start(context, item.mergeTypeName, "MERGE_TYPE", item.mergeType)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Replaces the default link look with the primary colour and no underline.
                ds.color = ContextCompat.getColor(context, R.color.colorPrimary)
                ds.isUnderlineText = false
            }
        }, 0, item.mergeTypeName.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val type = holder.getView<TextView>(R.id.tv_type)
        // A ClickableSpan only receives taps when its TextView uses LinkMovementMethod; the
        // transparent highlight stops the tapped span from being shaded.
        type.movementMethod = LinkMovementMethod.getInstance()
        type.highlightColor = Color.TRANSPARENT
        type.text = ssb

        holder.setText(R.id.tv_date, "发布时间：${item.createTime}")
    }

}
