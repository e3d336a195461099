/*
 * Binds ServiceCompanyBean items into one of four row layouts and sends taps on child views to
 * browser, stock, chat, map, phone, mail, collect, discussion and share actions.
 * getDefItemViewType picks each row's layout. It either keeps the base adapter's type or forces
 * the listed-company layout, depending on showListedCompanyPreference. convert calls the same
 * method, so the fields it binds match the layout that was inflated. Every child click posts
 * RefreshSearchHistoryEvent on Bus before it dispatches by view id. Collect toggles go to the
 * shared CollectViewModel, and a later COLLECT payload refreshes only the collect selector.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.company

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.NotifyItemType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.ReportType
import com.obrazo.capitalmanagement.assist.bus.RefreshSearchHistoryEvent
import com.obrazo.capitalmanagement.common.callPhone
import com.obrazo.capitalmanagement.common.ext.setGoneIfNotNull
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.common.ext.setStockBoardText
import com.obrazo.capitalmanagement.common.ext.setStockColorByNumber
import com.obrazo.capitalmanagement.common.ext.setTextIfNotNull
import com.obrazo.capitalmanagement.common.sendMail
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.network.body.CollectCompanyBody
import com.obrazo.capitalmanagement.network.model.ServiceCompanyBean
import com.obrazo.capitalmanagement.ui.ai.dialog.AiReportGenerater
import com.obrazo.capitalmanagement.ui.common.BrowserActivity
import com.obrazo.capitalmanagement.ui.common.CommonDiscussListActivity
import com.obrazo.capitalmanagement.ui.common.StockActivity
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.discovery.CompanyNoticeActivity
import com.obrazo.capitalmanagement.ui.discovery.DrivingFactorsActivity
import com.obrazo.capitalmanagement.utlis.hasMapInstalledAndOpen
import com.obrazo.capitalmanagement.viewmodel.user.CollectViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BaseMultiItemAdapter
import com.brivilin.ultra.currentActivity
import com.brivilin.ultra.utils.isEmpty
import io.rong.imlib.model.Conversation

/**
 * collectViewModel receives the collect and uncollect requests built in the click listener; the
 * adapter does not change item.isCollect itself.
 */
class CommonCompanyAdapter(val collectViewModel: CollectViewModel) :
    BaseMultiItemAdapter<ServiceCompanyBean>() {

    /**
     * Modes for showListedCompanyPreference: DEFAULT keeps each item's own type, PRIORITY uses the
     * listed layout only for items with a stock code, and ABSOLUTE uses it for every item.
     */
    companion object {
        const val DEFAULT = 0
        const val PRIORITY = 1
        const val ABSOLUTE = 2
    }

    /**
     * 是否优先显示上市企业
     * 要根据getSupportedStockCode字段判断
     */
    var showListedCompanyPreference = DEFAULT

    /**
     * Type ids are parsed from strings, so "040" registers as 40 and "019007" as 19007;
     * getDefItemViewType and convert compare against these same parsed values.
     */
    init {
        addItemType(
            "040".toInt(),
            R.layout.item_new_listed_company
        )
        addItemType(
            "999001".toInt(),
            R.layout.item_investment_company
        )
        addItemType("019007".toInt(), R.layout.item_ipo_company)
        addItemType("019".toInt(), R.layout.item_service_company)
        // Only views listed here reach the child click listener below; each id here has a branch
        // in the when.
        addChildClickViewIds(
            R.id.tv_website, R.id.tv_mail, R.id.tv_call, R.id.tv_tel,
            R.id.tv_loc, R.id.tv_address, R.id.tv_listing_process,
            R.id.tv_listed_company_notice, R.id.fl_stock_price, R.id.tv_private,
            R.id.tv_share, R.id.tv_notice, R.id.tv_discuss_count,
            R.id.tv_collect_controller, R.id.tv_watch_analyse_report
        )
        // Looks up the tapped row's item by adapter position, so the branch acts on the data
        // currently bound there.
        setOnItemChildClickListener { _, view, position ->
            val item = getItem(position)
            // Posted for every registered child click, even when the branch below then does
            // nothing because a field is null.
            Bus.post(RefreshSearchHistoryEvent())
            when (view.id) {
                //查看分析报告
                R.id.tv_watch_analyse_report -> {
                    // Items with objectType "24" open the driving-factors page keyed by item.id;
                    // all others start an AI value-analysis report keyed by companyId, and both
                    // paths pass reportId.
                    if ("24" == item.objectType) {
                        DrivingFactorsActivity.start(
                            context,
                            item.id.toString(),
                            item.companyName,
                            item.stockAbbreviation,
                            item.reportId,
                            item.hitTopNotice
                        )
                    } else {
                        AiReportGenerater.start(
                            context, ReportType.COMPANY_VALUE_ANALYSIS, item.companyId,
                            item.companyName, reportId = item.reportId
                        )
                    }
                }
                //点击官网
                R.id.tv_website -> {
                    // Returns before starting the browser when the website is empty; the non-null
                    // assertion below depends on this guard.
                    if (isEmpty(item.companyWebsite)) {
                        return@setOnItemChildClickListener
                    }
                    context.startActivity(
                        BrowserActivity.getCallingIntent(context, item.name, item.companyWebsite!!)
                    )
                }
                //点击上市进程
                R.id.tv_listing_process -> {
                    // A null URL ignores the tap; the browser is opened with an empty title.
                    item.stockIpoUrl?.let {
                        context.startActivity(
                            BrowserActivity.getCallingIntent(context, "", it)
                        )
                    }
                }
                //点击股价
                R.id.fl_stock_price -> {
                    // The title joins abbreviation and code with a space, e.g. "ABC" and "600000"
                    // give "ABC 600000". The stock page itself is opened with supportedStockCode,
                    // and nothing happens when that is null.
                    item.supportedStockCode?.let {
                        StockActivity.start(
                            context, "${item.stockAbbreviation} ${item.stockCode}",
                            it
                        )
                    }
                }
                //点击邮件
                R.id.tv_mail -> {
                    item.companyEmail?.let {
                        // Needs a current activity; with none, the safe call skips sending.
                        currentActivity()?.sendMail(it)
                    }
                }
                //点击联系人
                R.id.tv_private -> {
                    // Opens a private chat with contactUserId, shown under realName.
                    IMManager.startConversation(
                        context, Conversation.ConversationType.PRIVATE,
                        item.contactUserId, item.realName
                    )
                }
                //点击定位
                R.id.tv_loc, R.id.tv_address -> {
                    // The locate icon and the address text share this branch, and both use
                    // fullAddress.
                    item.fullAddress?.let {
                        hasMapInstalledAndOpen(context, it, currentActivity()?.supportFragmentManager!!)
                    }
                }
                //点击电话
                R.id.tv_call, R.id.tv_tel -> {
                    // The call icon and the phone text share this branch; a null companyPhone
                    // ignores the tap.
                    item.companyPhone?.let {
                        currentActivity()?.callPhone(it)
                    }
                }
                // The notice list is keyed by stockCode, not by supportedStockCode.
                R.id.tv_notice -> {
                    item.stockCode?.let {
                        context.startActivity(
                            CompanyNoticeActivity.getCallingIntent(
                                context,
                                it
                            )
                        )
                    }
                }
                R.id.tv_listed_company_notice -> {
                    item.stockInfoUrl?.let {
                        context.startActivity(
                            BrowserActivity.getCallingIntent(
                                context, "",
                                it
                            )
                        )
                    }
                }
                //点击收藏
                R.id.tv_collect_controller -> {
                    // Toggles by sending the opposite state: an item with isCollect 1 sends 2, and
                    // any other value, including null, sends 1.
                    CollectCompanyBody(
                        item.id.toString(),
                        if (item.isCollect == 1) {
                            2
                        } else {
                            1
                        }
                    ).let {
                        collectViewModel?.collectListedCompany(it)
                    }
                }
                //点击讨论
                R.id.tv_discuss_count -> {
                    // The discussion title appends 交流区 to the abbreviation, e.g. "ABC" gives
                    // "ABC交流区", and the subtitle reuses the "abbreviation code" format.
                    CommonDiscussListActivity.start(
                        context, item.id.toString(),
                        ObjectType.COMPANY, "${item.stockAbbreviation}交流区",
                        "${item.stockAbbreviation} ${item.stockCode}", item.realName,
                        item.companyPhone, item.contactUserId
                    )
                }
                //点击分享
                R.id.tv_share -> {
                    // The share dialog carries the whole item as a CustomObjectMessage so it can
                    // be sent as a chat object.
                    ShareAndMoreOperatingDialog
                        .newInstance(
                            objectId = item.id.toString(),
                            type = ObjectType.COMPANY
                        )
                        .setMessage(CustomObjectMessage(item))
                        .show(currentActivity()?.supportFragmentManager!!, "share")
                }
            }
        }

    }

    /**
     * In PRIORITY mode an item with a non-empty supportedStockCode is shown with the listed layout
     * whatever its own type; items without one keep the base type. ABSOLUTE ignores the item
     * entirely.
     */
    override fun getDefItemViewType(position: Int): Int {
        return when (showListedCompanyPreference) {
            PRIORITY -> {
                if (isEmpty(getItem(position).supportedStockCode)) {
                    super.getDefItemViewType(position)
                } else {
                    "040".toInt()
                }
            }
            ABSOLUTE -> {
                "040".toInt()
            }
            else -> {
                super.getDefItemViewType(position)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ServiceCompanyBean) {
        // The letter avatar is hidden when headImage is present; otherwise the image is not loaded
        // and the first character of name is shown instead.
        holder.setGone(R.id.tv_text_avatar, !isEmpty(item.headImage))
        if (isEmpty(item.headImage)) {
            holder.setText(R.id.tv_text_avatar, item.name.take(1))
            (holder.getView<TextView>(R.id.tv_text_avatar).background.mutate() as GradientDrawable).apply {
                setColor(
                    Color.parseColor(item.backgroundColor)
                )
            }
        } else {
            holder.setImageUrl(R.id.iv_avatar, item.headImage)
        }
        // The type is worked out again from adapterPosition with the same rules used at inflation,
        // so the fields bound here match the layout.
        when (getDefItemViewType(holder.adapterPosition)) {
            //公司
            "040".toInt() -> {
                holder.setText(R.id.tv_company_abbr, item.stockAbbreviation)
                holder.setText(R.id.tv_stock_code, item.stockCode)
                holder.setStockBoardText(
                    R.id.tv_industry_sector,
                    item.boardIndustryName,
                    item.boardRegionName
                )
                // An empty latest price shows a plain dash and skips the limit-up prefix and color
                // logic.
                if (isEmpty(item.latestPrice)) {
                    holder.setText(R.id.tv_stock_price, "-")
                } else {
                    // A positive hitTopDays adds a prefix and colors the price with the primary
                    // color. For example, 1 gives "首次涨停 | ", and 3 with price "12.5" gives "连续3日涨停
                    // | 12.5元". A null or zero value falls to the else branch, which colors by
                    // raisedCent with no prefix.
                    val prefix = if (item.hitTopDays != null && item.hitTopDays!! > 0) {
                        if (item.hitTopDays == 1) {
                            "首次涨停 | "
                        } else {
                            "连续${item.hitTopDays}日涨停 | "
                        }.also {
                            holder.setTextColorRes(R.id.tv_stock_price, R.color.colorPrimary)
                        }

                    }else{
                        holder.setStockColorByNumber(R.id.tv_stock_price, item.raisedCent)
                        ""
                    }
                    holder.setText(R.id.tv_stock_price, "$prefix${item.latestPrice}元")
                }

                // The link color and the label set further down both depend on whether
                // companyWebsite is empty, so the two stay consistent.
                holder.setTextColorRes(
                    R.id.tv_website,
                    if (isEmpty(item.companyWebsite)) R.color.lightTextColor else R.color.blue
                )
                //分享数
                holder.setText(
                    R.id.tv_share,
                    if ("0" == item.shareCount) {
                        null
                    } else {
                        item.shareCount
                    }
                )
                //讨论数
                holder.setText(R.id.tv_discuss_count, if ("0" == item.answerCount) null else item.answerCount)
                // Only the value 1 counts as collected; the same rule is used by the toggle and
                // the payload refresh.
                holder.setSelection(R.id.tv_collect_controller, item.isCollect == 1)
                holder.setText(
                    R.id.tv_website,
                    if (isEmpty(item.companyWebsite)) {
                        "未获得公司官网"
                    } else {
                        "查看公司官网"
                    }
                )
            }
            //投融资
            "999001".toInt() -> {
                // Investment rows show name, domains, website and mail, without phone or address.
                holder.setText(R.id.tv_company_name, item.name)
                holder.setText(R.id.tv_main_investment, item.composedDomains)
                holder.setText(R.id.tv_website, item.companyWebsite)
                holder.setText(R.id.tv_mail, item.companyEmail)
            }
            //ipo
            "019007".toInt() -> {
                // IPO rows bind only name and website.
                holder.setText(R.id.tv_company_name, item.name)
                holder.setText(R.id.tv_website, item.companyWebsite)

            }
            //产品服务
            else -> {
                // Any other type, including types not registered in init, gets the service-company
                // binding.
                holder.setText(R.id.tv_company_name, item.name)
                holder.setText(R.id.tv_mail, item.companyEmail)
                holder.setText(R.id.tv_website, item.companyWebsite)
                holder.setText(R.id.tv_tel, item.companyPhone)
                holder.setText(R.id.tv_address, item.fullAddress)
            }
        }
        // Listed-company rows skip the contact section. Other rows hide the contact name when
        // realName is empty and hide the chat button when contactUserId is empty.
        if (getDefItemViewType(holder.adapterPosition) != "040".toInt()) {
            holder.setGoneIfNotNull(
                R.id.tv_contact_person,
                isEmpty(item.realName)
            )
            holder.setTextIfNotNull(R.id.tv_contact_person, item.realName)
            holder.setGoneIfNotNull(
                R.id.tv_private,
                isEmpty(item.contactUserId)
            )
        }
    }

    /**
     * After the base handling, each COLLECT payload re-applies only the collect selection from
     * item.isCollect. The caller must update isCollect before notifying with that payload, or the
     * old state is shown again.
     */
    override fun convert(holder: BaseViewHolder, item: ServiceCompanyBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        payloads.forEach {
            if (it == NotifyItemType.COLLECT) {
                holder.setSelection(R.id.tv_collect_controller, item.isCollect == 1)
            }
        }
    }
}
