/*
 * Binds ServiceCompanyBean rows in a multi-type list and turns taps on their contact fields into
 * actions. convert fills one row: the stock code and abbreviation views appear only when both
 * values are present, the name gets one line in that case and two otherwise, and the logo is
 * either loaded from headImage or replaced by a one-letter avatar tinted with backgroundColor. The
 * init block registers the clickable child ids so the adapter forwards those taps to onChildClick.
 * onChildClick dispatches by view id to a browser, the investment screen, a map, mail, phone or
 * the stock screen, and ends without action when the field it needs is absent. typeId only changes
 * one label.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.company

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.TypeId
import com.obrazo.capitalmanagement.common.callPhone
import com.obrazo.capitalmanagement.common.sendMail
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.ServiceCompanyBean
import com.obrazo.capitalmanagement.ui.common.BrowserActivity
import com.obrazo.capitalmanagement.ui.common.StockActivity
import com.obrazo.capitalmanagement.utlis.hasMapInstalledAndOpen
import com.brivilin.ultra.currentActivity
import com.brivilin.ultra.utils.isEmpty

/**
 * typeId is optional and is only compared with TypeId.INVEST in convert.
 */
class CompanyAdapterProvider(val typeId: String? = null) :
    BaseItemProvider<ServiceCompanyBean>() {

    init {
        // Only views whose ids are registered here reach onChildClick, so a new clickable view
        // needs its id here and a matching branch there.
        addChildClickViewIds(
            R.id.tv_website,
            R.id.tv_mail,
            R.id.tv_tel,
            R.id.tv_address,
            R.id.tv_security_abbr,
            R.id.tv_main_investment
        )
    }

    override fun onChildClick(
        helper: BaseViewHolder, view: View,
        item: ServiceCompanyBean, position: Int
    ) {
        when (view.id) {
            R.id.tv_website -> {
                // Skip the tap when the website is empty, so no browser page opens for a blank
                // URL.
                if (item.companyWebsite.isEmpty())
                    return
                context.startActivity(
                    BrowserActivity.getCallingIntent(
                        context,
                        item.name,
                        item.companyWebsite!!
                    )
                )
            }
            R.id.tv_main_investment -> {
                // There is no emptiness check here; convert hides this view when investmentDomains
                // is empty, so visible taps come with data.
                context.startActivity(
                    MainInvestmentActivity.getCallingIntent(
                        context,
                        item.name,
                        item.majorInvestmentDirection,
                        item.investmentDomains
                    )
                )
            }
            R.id.tv_address -> {
                // The Elvis return ends the whole click handler when the address is null.
                val fullAddress = item.fullAddress ?: return
                hasMapInstalledAndOpen(
                    context,
                    fullAddress,
                    currentActivity()?.supportFragmentManager!!
                )
            }
            R.id.tv_mail -> {
                // Both the address and a current activity are required; if either is null the
                // handler returns without sending.
                val emailAddress = item.companyEmail ?: return
                (currentActivity() ?: return).sendMail(emailAddress)
            }
            R.id.tv_tel -> {
                val companyPhone = item.companyPhone ?: return
                // The safe call skips dialing when there is no current activity.
                currentActivity()?.callPhone(companyPhone)
            }
            R.id.tv_security_abbr -> {
                // The stock screen is keyed by supportedStockCode, while its title joins
                // abbreviation and code with a space, e.g. "Acme" and "000001" give "Acme 000001".
                val code = item.supportedStockCode ?: return
                StockActivity.start(
                    context,
                    item.stockAbbreviation + " " + item.stockCode,
                    code
                )
            }
        }
    }


    override fun convert(helper: BaseViewHolder, item: ServiceCompanyBean) {
        // If either value is empty, all four code and abbreviation views are hidden; e.g. code
        // "000001" with an empty abbreviation still hides both pairs and lets the name use two
        // lines.
        if (item.stockCode.isEmpty() || item.stockAbbreviation.isEmpty()) {
            helper.setGone(R.id.tv_code_title, true)
            helper.setGone(R.id.tv_code, true)

            helper.setGone(R.id.tv_security_abbr_title, true)
            helper.setGone(R.id.tv_security_abbr, true)
            helper.getView<TextView>(R.id.tv_name).maxLines = 2
        } else {
            // In this branch both values are non-empty, so these calls pass false and show the
            // views; rows are recycled, so visibility has to be reset on every bind.
            helper.setGone(R.id.tv_code_title, item.stockCode.isEmpty())
            helper.setGone(R.id.tv_code, item.stockCode.isEmpty())
            helper.setText(R.id.tv_code, item.stockCode)

            helper.setGone(R.id.tv_security_abbr_title, item.stockAbbreviation.isEmpty())
            helper.setGone(R.id.tv_security_abbr, item.stockAbbreviation.isEmpty())
            helper.setText(R.id.tv_security_abbr, item.stockAbbreviation)
            helper.getView<TextView>(R.id.tv_name).maxLines = 1
        }
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_address, item.fullAddress)
        helper.setText(R.id.tv_tel, item.companyPhone)
        helper.setText(R.id.tv_website, item.companyWebsite)
        helper.setText(R.id.tv_mail, item.companyEmail)
        // The investment row is hidden when domains are empty, which also keeps its tap route
        // unreachable.
        helper.setGone(R.id.tv_main_investment_title, item.investmentDomains.isEmpty())
        helper.setGone(R.id.tv_main_investment, item.investmentDomains.isEmpty())
        helper.setText(R.id.tv_main_investment, item.investmentDomains)

        // The text avatar is hidden exactly when a head image exists, so only one of the two
        // branches below is visible.
        helper.setGone(R.id.tv_text_avatar, !item.headImage.isEmpty())
        if (!item.headImage.isEmpty()) {
            helper.setImageUrl(R.id.iv_logo, item.headImage)
        } else {
            // Takes the first character of the name; an empty name gives an empty avatar text.
            val shortName = item.name.take(1)
            helper.setText(R.id.tv_text_avatar, shortName)
            // mutate() gives this view its own drawable state, so tinting one row does not recolor
            // other rows sharing the same background; the cast requires the layout's background to
            // be a GradientDrawable.
            val backgroundDrawable = helper.getView<TextView>(R.id.tv_text_avatar)
                .background.mutate() as GradientDrawable
            backgroundDrawable.setColor(Color.parseColor(item.backgroundColor))
        }

        // 如果 typeId 为 999001，则显示 BP 文本
        if (TypeId.INVEST == typeId) {
            // typeId is a val, so every bind in one provider takes the same branch here.
            helper.setText(R.id.tv_mail_title, "投递ＢＰ：")
        }
    }

    /**
     * The adapter uses this view type to route items to this provider, so it must differ from
     * other providers in the same adapter.
     */
    override val itemViewType = 24

    override val layoutId = R.layout.item_service_company
}
