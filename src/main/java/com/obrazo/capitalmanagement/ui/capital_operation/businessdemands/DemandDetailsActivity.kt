/*
 * Shows one published business demand. initViewModel registers a single observer on
 * PublishedDetailsViewModel and then requests the demand by objectId. Each successful response
 * fills the layout from the returned bean. System-created demands get a contact and agency
 * section, and other demands get a publisher card. Clicks go to base-class actions such as share,
 * follow and chat, or to call, mail, stock and user pages built from publishedInfo, which the base
 * class holds. EventBus subscribers keep the follow button current and reload the demand when it
 * is modified, which reruns the same observer.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnModifyPublishedContextEvent
import com.obrazo.capitalmanagement.common.callPhone
import com.obrazo.capitalmanagement.common.ext.setCompanyAndPosition
import com.obrazo.capitalmanagement.common.sendMail
import com.obrazo.capitalmanagement.network.model.PublishedDetailsBean
import com.obrazo.capitalmanagement.ui.base.BasePublishedDetailsActivity
import com.obrazo.capitalmanagement.ui.common.StockActivity
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.discovery.FeaturedCompanyDetailsActivity
import com.obrazo.capitalmanagement.utlis.isAllNull
import com.obrazo.capitalmanagement.viewmodel.publish.PublishedDetailsViewModel
import com.brivilin.ultra.custom.CenterSpaceImageSpan
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_demand_details.*
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The layout id passed to the base constructor supplies the synthetic views used below, and the
 * activity itself is the click listener for every view wired in onCreate.
 */
class DemandDetailsActivity : BasePublishedDetailsActivity(R.layout.activity_demand_details), View.OnClickListener {

    /**
     * Koin resolves this ViewModel lazily on first access, which happens in initViewModel.
     */
    private val detailsViewModel by viewModel<PublishedDetailsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every listener points to onClick, which dispatches on view id. tv_watch_stock is wired
        // here but only becomes visible once a stock code arrives.
        ib_back.setOnClickListener(this)
        ib_right.visibility = View.VISIBLE
        ib_right.setImageResource(R.mipmap.ic_more_vertical)
        ib_right.setOnClickListener(this)
        tv_title.text = "项目详情"
        sdv_avatar.setOnClickListener(this)
        tv_publisher_name.setOnClickListener(this)
        tv_follow.setOnClickListener(this)
        tv_contact_email.setOnClickListener(this)
        tv_contact_tel.setOnClickListener(this)
        tv_watch_stock.setOnClickListener(this)
        initViewModel()
    }

    private fun initViewModel() {
        // This observer handles the first load and every reload triggered by onModify.
        detailsViewModel.observe(this) {
            // Loading is dismissed on both success and failure. This also covers reloads from
            // onModify, which never call showLoading.
            dismissLoading()
            if (it.isOk()) {
                // data and commonCardVo are forced non-null, so a successful result missing either
                // one throws NullPointerException.
                val details = it.data!!
                details.commonCardVo!!.run {
                    if (companyName.isEmpty()) {
                        tv_company_name.visibility = View.GONE
                    } else {
                        tv_company_name.visibility = View.VISIBLE
                        if (details.companyInfo?.isCompanyAudit == 1) {
                            // The trailing space is the character the badge span replaces. For a
                            // company name of "Acme" (length 4), the span covers index 4 to 5,
                            // which is exactly that space. If the drawable is null, the name shows
                            // with a plain trailing space.
                            val name = SpannableString(companyName + " ")
                            ContextCompat.getDrawable(
                                this@DemandDetailsActivity,
                                R.mipmap.ic_certification_small
                            )?.apply {
                                // An ImageSpan drawable needs bounds to be measured, so it is
                                // sized to the drawable's minimum width and height.
                                setBounds(0, 0, minimumWidth, minimumHeight)
                                name.setSpan(
                                    CenterSpaceImageSpan(
                                        this,
                                        dp2Px(this@DemandDetailsActivity, 5f)
                                    ), this@run.companyName.length, this@run.companyName.length + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            tv_company_name.text = name
                        } else {
                            tv_company_name.text = companyName
                        }
                    }
                    if (isStockCompany == 1) {
                        // Abbreviation "ABC" and code "600000" render as "ABC · 600000".
                        tv_stock_abbr_and_code.text = "$companyAbbreviation · $stockCode"
                        cl_stock.visibility = View.VISIBLE
                        tv_previous_income.text = profitRatio
                        // The watch-stock button appears only for listed companies with a
                        // non-empty stock code, matching the arguments onClick passes to
                        // StockActivity.
                        if (!stockCode.isEmpty()) {
                            tv_watch_stock.visibility = View.VISIBLE
                        }
                    } else {
                        tv_stock_abbr_and_code.text = "未上市"
                        cl_invest_round.visibility = View.VISIBLE
                        tv_round.text = investStage
                        tv_equity_ratio.text = transferStockPercentage
                    }
                    tv_company_orientation.text = orientation
                    tv_common_industry.text = industry
                    ll_investment_direction.visibility =
                        if (majorInvestmentDirectionNames.isEmpty()) View.GONE else View.VISIBLE
                    tv_investment_direction.text = majorInvestmentDirectionNames
                    tv_fundraising_purpose.text = fundUsage
                    if (!increaseCapital.isEmpty()) {
                        cl_investment_amount.visibility = View.VISIBLE
                        // The visibility check uses the raw increaseCapital, while the label shows
                        // increaseCapitalFormatted behind a yuan sign.
                        tv_investment_amount.text = "￥ $increaseCapitalFormatted"
                    }
                    if (!isEmpty(fundStatusName, fundStatusColor)) {
                        tv_project_progress.text = fundStatusName
                        // Color.parseColor throws IllegalArgumentException for strings it cannot
                        // parse, such as a missing '#'.
                        tv_project_progress.setTextColor(
                            Color.parseColor(
                                fundStatusColor
                            )
                        )
                    }
                    tv_private_chat.run {
                        // This button is relabelled with the tel string and hidden when there is
                        // no company phone number.
                        setText(R.string.tel)
                        visibility =
                            if (!companyPhoneNumber.isEmpty()) View.VISIBLE else View.GONE
                    }
                    // A system-created demand shows company contact details and agencies. Any
                    // other demand shows the publishing user's card.
                    if (isSystemCreated == 1) {
                        initContactInfo(this)
                        initAgency(details)
                    } else {
                        initPublisherInfo(this)
                    }
                    initBottomBar(this)
                    initAnnex(this)
                }
                // Each optional section is filled only when present. When a section is null, its
                // views are left as they were.
                details.companyInfo?.let { companyInfo ->
                    initCompanyInfo(companyInfo)
                }
                details.userInfo?.let { userInfo ->
                    initUserInfo(userInfo)
                    initUserIntroduction(userInfo)
                }
                details.careerInfo?.let { careerInfo ->
                    initCompanyRecord(careerInfo)
                }
                details.educationInfo?.let { educationInfo ->
                    initEducationExperience(educationInfo)
                }
            } else {
                it.msg.showToast()
            }
        }
        // The request is issued only after the observer is attached in this method.
        showLoading()
        detailsViewModel.getDemand(objectId)
    }

    private fun initAgency(publishedInfo: PublishedDetailsBean) {
        // The agency block stays hidden unless isAllNull reports that not all four agencies are
        // null. Once shown, each row is toggled by its own null check.
        if (!isAllNull(
                publishedInfo.assetsCompany,
                publishedInfo.auditCompany,
                publishedInfo.lawyerCompany,
                publishedInfo.securityCompany
            )
        ) {
            ll_agency.visibility = View.VISIBLE
            ll_securities_institutions.visibility =
                if (publishedInfo.securityCompany == null) View.GONE else View.VISIBLE
            ll_auditor.visibility =
                if (publishedInfo.auditCompany == null) View.GONE else View.VISIBLE
            ll_legal_institution.visibility =
                if (publishedInfo.lawyerCompany == null) View.GONE else View.VISIBLE
            ll_asset_valuation.visibility =
                if (publishedInfo.assetsCompany == null) View.GONE else View.VISIBLE
            // An agency whose name is null leaves its text empty.
            tv_securities_institutions.text = publishedInfo.securityCompany?.name
            tv_auditor.text = publishedInfo.auditCompany?.name
            tv_legal_institution.text = publishedInfo.lawyerCompany?.name
            tv_asset_valuation.text = publishedInfo.assetsCompany?.name
        }
    }

    /**
     * Fills the publisher card shown for demands that are not system-created. Its avatar and name
     * open the user center through onClick.
     */
    private fun initPublisherInfo(publishedInfo: PublishedDetailsBean.CommonCardVo) {
        ll_publisher_info.visibility = View.VISIBLE
        sdv_avatar.setImageURI(publishedInfo.headImage)
        tv_publisher_name.text = publishedInfo.realName
        tv_position_and_company.setCompanyAndPosition(
            publishedInfo.companyName,
            publishedInfo.positionName
        )
        // The certification badge requires both identity audit and company audit to equal 1.
        iv_certification.visibility =
            if (publishedInfo.run { isIdentificationAudit == 1 && isCompanyAudit == 1 }) View.VISIBLE else View.GONE
        iv_vip.visibility = if (publishedInfo.isMembership == 1) View.VISIBLE else View.GONE
        iv_expert.visibility = if (publishedInfo.isExpert == 1) View.VISIBLE else View.GONE
        // Your own demands and system-created ones get an INVISIBLE follow button, which keeps its
        // layout space. Otherwise the selected state and label both follow isFocused == 1.
        if (publishedInfo.userId == App.userId || publishedInfo.isSystemCreated == 1) {
            tv_follow.visibility = View.INVISIBLE
        } else {
            tv_follow.visibility = View.VISIBLE
            tv_follow.isSelected = publishedInfo.isFocused == 1
            tv_follow.setText(if (publishedInfo.isFocused == 1) R.string.followed else R.string.add_follow)
        }
    }

    /**
     * Shows the company contact rows for system-created demands. realName fills the board
     * secretary field, and onClick turns taps on the phone and email texts into call() and
     * sendMail.
     */
    private fun initContactInfo(publishedInfo: PublishedDetailsBean.CommonCardVo) {
        ll_contact_info.visibility = View.VISIBLE
        tv_board_secretary.text = publishedInfo.realName
        ll_contact_tel.visibility =
            if (publishedInfo.companyPhoneNumber.isEmpty()) View.GONE else View.VISIBLE
        ll_contact_email.visibility =
            if (publishedInfo.mail.isEmpty()) View.GONE else View.VISIBLE
        tv_contact_tel.text = publishedInfo.companyPhoneNumber
        tv_contact_email.text = publishedInfo.mail
    }

    /**
     * The base class fills the company section first. This override then hides the qualification
     * row and replaces the section and field titles.
     */
    override fun initCompanyInfo(companyInfo: PublishedDetailsBean.CompanyInfo) {
        super.initCompanyInfo(companyInfo)
        ll_company_qualification.visibility = View.GONE
        tv_company_info_title.text = "单位信息"
        tv_company_name_title.text = "公司名称："
        tv_company_introduction_title.text = "公司简介："
        tv_company_address_title.text = "公司地址："
    }

    @Subscribe
    fun onFollow(event: OnFollowedChangedEvent) {
        // A null event userId never matches, so only events for this demand's publisher update the
        // button.
        val isSelf = event.userId != null && event.userId == publishedInfo?.userId
        if (isSelf) {
            // A null isFollow counts as not followed, giving an unselected button with the
            // add_follow label.
            tv_follow.isSelected = event.isFollow?.let { 1 == it } ?: false
            tv_follow.setText(
                if (event.isFollow?.let { 1 == it } == true) R.string.followed else R.string.add_follow
            )
        }
    }

    @Subscribe
    fun onModify(event: OnModifyPublishedContextEvent) {
        // 25 is the object type of a business demand
        if (ObjectType.DEMAND == event.objectType && objectId == event.objectId) {
            // Reloading with the same objectId reruns the observer, which re-renders every section
            // from fresh data.
            detailsViewModel.getDemand(objectId)
        }
    }

    override fun chat() {
        // System-created demands dial companyPhoneNumber instead of opening the base chat.
        if (publishedInfo?.isSystemCreated == 1) {
            call()
        } else {
            super.chat()
        }
    }

    private fun call() {
        // Does nothing when publishedInfo or its phone number is null.
        publishedInfo?.companyPhoneNumber?.let { callPhone(it) }
    }

    companion object {

        @JvmStatic
        fun getCallingIntent(
            context: Context,
            id: String,
            isClickComment: Boolean = false
        ): Intent {
            // Delegates to FeaturedCompanyDetailsActivity's intent builder with id and
            // isClickComment unchanged, so the returned intent is whatever that builder produces.
            return FeaturedCompanyDetailsActivity.getCallingIntent(
                context,
                id,
                isClickComment
            )
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.ib_right -> showShareDialog()
            R.id.tv_follow -> follow()
            // The page title joins abbreviation and stock code with a space, and
            // supportedStockCode is passed as the code to look up.
            R.id.tv_watch_stock -> StockActivity.start(
                this,
                publishedInfo?.companyAbbreviation + " " + publishedInfo?.stockCode,
                publishedInfo?.supportedStockCode
            )
            R.id.tv_contact_email -> {
                // Mail and phone actions use publishedInfo from the base class rather than the
                // displayed text.
                publishedInfo?.mail?.let { sendMail(it) }
            }
            R.id.tv_contact_tel -> {
                call()
            }
            R.id.sdv_avatar, R.id.tv_publisher_name -> {
                // Opens the publisher's user center only when a userId is known.
                publishedInfo?.userId?.let {
                    startActivity(UserCenterActivity.getCallingIntent(this, it))
                }
            }
            else -> {}
        }
    }
}
