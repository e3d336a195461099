/*
 * Shows AI-recommended business opportunities one card at a time, with a rich-text description of
 * each recommended company, investment fund or cooperation intent. setList keeps the full result
 * in totalList and shows only its first entry; each later write to showingCount appends the next
 * entry from that list. convert picks a text builder by the item's object type and adds the
 * contact details where they apply. Child clicks on a card open a private chat or start a
 * due-diligence report for the object behind that card. getItemViewType maps each adapter position
 * to a header, empty, footer, load-more or data view type.
 */
package com.obrazo.capitalmanagement.ui.business

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.CooperationIntentType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ReportType
import com.obrazo.capitalmanagement.common.ext.dealAddressLink
import com.obrazo.capitalmanagement.common.ext.dealCompanyLink
import com.obrazo.capitalmanagement.common.ext.dealEmailLink
import com.obrazo.capitalmanagement.common.ext.dealPhoneLink
import com.obrazo.capitalmanagement.common.ext.makeItBold
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.BusinessOpportunityBean
import com.obrazo.capitalmanagement.network.model.CapitalVisionBean
import com.obrazo.capitalmanagement.ui.ai.dialog.AiReportGenerater
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.isEmpty
import io.rong.imlib.model.Conversation
import kotlin.math.min

class BusinessOpportunityAdapter : BaseAdapter<BusinessOpportunityBean>(R.layout.item_business_opportunity) {

    init {
        // Only views registered here send clicks to the child-click listener below, so a new
        // button must be added to this list too.
        addChildClickViewIds(R.id.btn_contact, R.id.btn_quick_regenerate)
        setOnItemChildClickListener { _, view, position ->
            val object_data = getItem(position).data
            when (view.id) {
                R.id.btn_contact -> {
                    // Uses contactUserId when it is set and falls back to userId; realName is
                    // passed as the name for the chat.
                    IMManager.startConversation(context, Conversation.ConversationType.PRIVATE, object_data.contactUserId ?: object_data.userId, object_data.realName)
                }
                R.id.btn_quick_regenerate -> {
                    // A BUSINESS object reports on its companyId and companyName; any other type
                    // uses its own id and name.
                    AiReportGenerater.start(context, ReportType.DUE_DILIGENCE, if (object_data.objectType == ObjectType.BUSINESS) object_data.companyId?.toInt() else object_data.id?.toInt(), if (object_data.objectType == ObjectType.BUSINESS) object_data.companyName else object_data.name)
                }
            }
        }
    }

    // Setting the count appends the matching entry of the full list
    var showingCount = 0
        set(value) {
            field = value
            addData(totalList[value - 1])
        }

    /**
     * The full list from the last setList call; the adapter's own data holds only the first
     * showingCount entries of it.
     */
    var totalList = mutableListOf<BusinessOpportunityBean>()

    // Keeps the full list and shows only the first entry
    override fun setList(list: Collection<BusinessOpportunityBean>?) {
        totalList.clear()
        if (!list.isNullOrEmpty()) {
            totalList.addAll(list)
            // Setting showingCount also appends totalList[0] through the setter, but the
            // super.setList call on the next line then replaces the whole data set with just the
            // first entry.
            showingCount = min(totalList.size, 1)
            super.setList(totalList.take(showingCount))
        } else {
            // A null or empty list is passed on unchanged, and showingCount keeps its old value.
            super.setList(list)
        }
    }

    override fun convert(holder: BaseViewHolder, item: BusinessOpportunityBean) {
        // The animation view stays visible only on the first card and is hidden on every later
        // one.
        holder.setGone(R.id.ai_helper_animation, holder.adapterPosition > 0)
        // A BUSINESS item can always be contacted, because the click falls back to userId; other
        // types need a contactUserId.
        holder.setEnabled(R.id.btn_contact, item.data.objectType == ObjectType.BUSINESS || !item.data.contactUserId.isEmpty())

        holder.getView<TextView>(R.id.tv_content_text).run {
            // A highlight color of 0 means tapping a link span leaves no colored background
            // behind.
            highlightColor = 0
            // Clickable spans only respond to taps when the TextView uses LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
            // Company and fund texts end with the contact details and a closing sentence; a
            // BUSINESS text gets only the closing sentence.
            when (item.data.objectType) {
                ObjectType.COMPANY -> {
                    text = buildCompanyString(item).apply {
                        append(buildContactString(item))
                        append("希望对您的工作有帮助。")
                    }
                }
                ObjectType.INVESTMENT_INSTITUTIONS -> {
                    text = buildInvestmentString(item).apply {
                        append(buildContactString(item))
                        append("希望对您的引资工作有帮助。")
                    }
                }
                ObjectType.BUSINESS -> {
                    text = buildCooperationString(item).apply {
                        append("希望对您的工作有帮助。")
                    }
                }
            }
        }
    }

    private fun buildCompanyString(item: BusinessOpportunityBean): SpannableStringBuilder {
        return SpannableStringBuilder("智小资为您推荐${item.data.name}").apply {
            // Runs while the builder holds only the opening text with the name, before the stock
            // code or reason is added. It requires both id and name to be non-null.
            dealCompanyLink(mutableListOf(CapitalVisionBean.Company(item.data.id!!, item.data.name!!, null, false, null, null)), context)
            // The stock code is added in brackets only when present. The sentence ends with a full
            // stop, and any recommendReason follows it directly.
            if (!item.data.stockCode.isEmpty()) {
                append("（证券代码${item.data.stockCode}）")
            }
            append("。")
            if (!item.recommendReason.isEmpty()) {
                append(item.recommendReason)
            }
        }
    }

    private fun buildInvestmentString(item: BusinessOpportunityBean): SpannableStringBuilder {
        return SpannableStringBuilder("智小资为您推荐${item.data.name}股权投资基金。").apply {
            dealCompanyLink(mutableListOf(CapitalVisionBean.Company(item.data.id!!, item.data.name!!, null, false, null, null)), context)
            // When investmentDomains is null, the text ends after the opening sentence.
            item.data.investmentDomains?.let {
                append("该基金的主要投资方向是${it}。")
                // Called after the append, so the domains text is already in the builder.
                makeItBold(it)
            }
        }
    }

    private fun buildCooperationString(item: BusinessOpportunityBean): SpannableStringBuilder {
        return SpannableStringBuilder("智小资为您推荐${item.data.companyName}。").apply {
            // With a companyId the name is passed to dealCompanyLink; without one, the name is
            // only made bold.
            if (!item.data.companyId.isEmpty()) {
                dealCompanyLink(mutableListOf(CapitalVisionBean.Company(item.data.companyId!!, item.data.companyName!!, null, false, null, null)), context)
            } else {
                makeItBold(item.data.companyName!!)
            }
            // Each cooperation type builds its own sentence. FINANCING and INVESTMENT add capital
            // and stage; TRANSFER and MERGE do not. Only INVESTMENT and MERGE make the province
            // optional. Each required field is forced with !!, so a null there throws.
            when (item.data.coopType) {
                CooperationIntentType.TYPE_FINANCING -> {
                    append("主营业务与核心竞争力为${item.data.description}，")
                    makeItBold(item.data.description!!)
                    append("所属${item.data.industryName}行业或领域，")
                    makeItBold(item.data.industryName!!)
                    append("公司位于：${item.data.provinceName}，")
                    makeItBold(item.data.provinceName!!)
                    append("拟引资金额为${item.data.increaseCapitalName}，")
                    makeItBold(item.data.increaseCapitalName!!)
                    append("拟引资阶段为${item.data.stageName}")
                    makeItBold(item.data.stageName!!)
                    if (!item.data.incomeName.isEmpty()) {
                        append("，年营业收入${item.data.incomeName}")
                        makeItBold(item.data.incomeName!!)
                    }
                    if (!item.data.estimatedValueName.isEmpty()) {
                        // The estimate is bolded inside its own small builder before that builder
                        // is appended, so the bold call only covers this fragment.
                        append(SpannableStringBuilder("，预估值${item.data.estimatedValueName}").apply { makeItBold(item.data.estimatedValueName!!) })
                    }
                    // The closing full stop is added whether or not income or estimate were
                    // appended.
                    append("。")
                }
                CooperationIntentType.TYPE_TRANSFER -> {
                    append("主营业务与核心竞争力为${item.data.description}，")
                    makeItBold(item.data.description!!)
                    append("所属${item.data.industryName}行业，")
                    makeItBold(item.data.industryName!!)
                    append("公司位于：${item.data.provinceName}")
                    makeItBold(item.data.provinceName!!)
                    if (!item.data.incomeName.isEmpty()) {
                        append("，年营业收入${item.data.incomeName}")
                        makeItBold(item.data.incomeName!!)
                    }
                    if (!item.data.estimatedValueName.isEmpty()) {
                        append(SpannableStringBuilder("，预估值${item.data.estimatedValueName}").apply { makeItBold(item.data.estimatedValueName!!) })
                    }
                    append("。")
                }
                CooperationIntentType.TYPE_INVESTMENT -> {
                    // Unlike the two cases above, this text states requirements for the target and
                    // not facts about the company.
                    append("对直投对象的主营业务要求为${item.data.description}，")
                    makeItBold(item.data.description!!)
                    append("要求所属${item.data.industryName}行业或领域，")
                    makeItBold(item.data.industryName!!)
                    if (!item.data.provinceName.isEmpty()) {
                        append("要求公司位于：${item.data.provinceName}，")
                        makeItBold(item.data.provinceName!!)
                    }
                    append("拟投金额为${item.data.increaseCapitalName}，")
                    makeItBold(item.data.increaseCapitalName!!)
                    append("拟投阶段为${item.data.stageName}")
                    makeItBold(item.data.stageName!!)
                    if (!item.data.incomeName.isEmpty()) {
                        append("，要求年营业收入${item.data.incomeName}")
                        makeItBold(item.data.incomeName!!)
                    }
                    if (!item.data.estimatedValueName.isEmpty()) {
                        append(SpannableStringBuilder("，要求预估值${item.data.estimatedValueName}").apply { makeItBold(item.data.estimatedValueName!!) })
                    }
                    append("。")
                }
                CooperationIntentType.TYPE_MERGE -> {
                    append("对拟并购对象的主营业务要求为${item.data.description}，")
                    makeItBold(item.data.description!!)
                    // This sentence has no trailing comma; the province, income and estimate
                    // fragments below each start with their own comma.
                    append("要求所属${item.data.industryName}行业")
                    makeItBold(item.data.industryName!!)
                    if (!item.data.provinceName.isEmpty()) {
                        append("，要求公司位于：${item.data.provinceName}")
                        makeItBold(item.data.provinceName!!)
                    }
                    if (!item.data.incomeName.isEmpty()) {
                        append("，要求年营业收入${item.data.incomeName}")
                        makeItBold(item.data.incomeName!!)
                    }
                    if (!item.data.estimatedValueName.isEmpty()) {
                        append(SpannableStringBuilder("，要求预估值${item.data.estimatedValueName}").apply { makeItBold(item.data.estimatedValueName!!) })
                    }
                    append("。")
                }
            }
        }
    }

    /**
     * Adds only the fields that are present and puts a comma only between them. For example, phone
     * and contact name alone give the phone part, a comma, the contact part and a full stop. With
     * no fields it returns an empty builder, which adds nothing to the caller's text.
     */
    private fun buildContactString(item: BusinessOpportunityBean): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            if (!item.data.officeAddress.isEmpty()) {
                append("办公地址位于${item.data.officeAddress}")
                // Called right after the address is appended, while the builder holds no other
                // contact fields.
                dealAddressLink(context, mutableListOf(item.data.officeAddress!!))
            }
            if (!item.data.companyPhone.isEmpty()) {
                if (this@apply.isNotEmpty()) append("，")
                append("联系电话是${item.data.companyPhone}")
                dealPhoneLink(context)
            }
            if (!item.data.companyEmail.isEmpty()) {
                if (this@apply.isNotEmpty()) append("，")
                append("邮箱是${item.data.companyEmail}")
                dealEmailLink(context, mutableListOf(item.data.companyEmail!!))
            }
            if (!item.data.realName.isEmpty()) {
                if (this@apply.isNotEmpty()) append("，")
                append("联系人是${item.data.realName}")
                makeItBold(item.data.realName!!)
            }
            // The full stop is added only when at least one field was written.
            if (isNotEmpty()) append("。")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // When the empty view is showing, positions 0 to 2 cover an optional header, the empty
        // view and the footer. Any other position also returns EMPTY_VIEW.
        if (hasEmptyView()) {
            val header = headerWithEmptyEnable && hasHeaderLayout()
            when (position) {
                0 -> {
                    return if (header) {
                        BaseQuickAdapter.HEADER_VIEW
                    } else {
                        EMPTY_VIEW
                    }
                }
                1 -> {
                    return if (header) {
                        EMPTY_VIEW
                    } else {
                        FOOTER_VIEW
                    }
                }
                2 -> return FOOTER_VIEW
                else -> return EMPTY_VIEW
            }
        } else {
            val header = hasHeaderLayout()
            // Without an empty view, the header takes position 0 and data rows start at 1. For
            // example, with a header, three items and a footer, positions 1 to 3 are data, 4 is
            // the footer and 5 is load-more.
            if (header && position == 0) {
                return BaseQuickAdapter.HEADER_VIEW
            } else {
                val adjPosition = if (header) {
                    position - 1
                } else {
                    position
                }
                val adapterCount = getDefItemCount()
                return if (adjPosition < adapterCount) {
                    getDefItemViewType(adjPosition)
                } else if (adjPosition - adapterCount < if (hasFooterLayout()) 1 else 0) {
                    BaseQuickAdapter.FOOTER_VIEW
                } else {
                    BaseQuickAdapter.LOAD_MORE_VIEW
                }
            }
        }
    }
}
