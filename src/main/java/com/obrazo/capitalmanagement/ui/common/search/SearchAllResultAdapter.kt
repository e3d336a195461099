/*
 * Binds mixed search results to list rows. It extends PublishedAdapter with extra row layouts for
 * users, listed companies, vision posts and investment institutions, and colors the current search
 * keyword in the text it shows. The host sets searchKeyword before rows bind; convert and the
 * inner tip adapter both read that property, so a new value affects rows bound afterwards. Row,
 * child-view and comment clicks first run the base handlers, then branch on objectType or view id
 * to open detail screens, a browser, mail, the phone dialer, a map or a media preview.
 */
package com.obrazo.capitalmanagement.ui.common.search

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.RefreshSearchHistoryEvent
import com.obrazo.capitalmanagement.assist.mojito
import com.obrazo.capitalmanagement.common.callPhone
import com.obrazo.capitalmanagement.common.ext.setCompanyAndPosition
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.common.ext.setLinkMovementMethod4MultiLines
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.common.sendMail
import com.obrazo.capitalmanagement.custom.SimpleExpandableTextView
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import com.obrazo.capitalmanagement.ui.base.PublishedAdapter
import com.obrazo.capitalmanagement.ui.common.BrowserActivity
import com.obrazo.capitalmanagement.ui.common.CommonDiscussListActivity
import com.obrazo.capitalmanagement.ui.common.StockActivity
import com.obrazo.capitalmanagement.ui.common.VideoPreviewActivity
import com.obrazo.capitalmanagement.ui.common.dialog.ShareAndMoreOperatingDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.homepage.capitalvision.CapitalVisionDetailsActivity
import com.obrazo.capitalmanagement.utlis.hasMapInstalledAndOpen
import com.obrazo.capitalmanagement.utlis.isAllNull
import com.obrazo.capitalmanagement.viewmodel.user.CollectViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.obrazo.capitalmanagement.viewmodel.user.ThumbUpViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.currentActivity
import com.brivilin.ultra.utils.isEmpty

open class SearchAllResultAdapter(
    fm: FragmentManager?,
    followVM: FollowViewModel?,
    collectVM: CollectViewModel?,
    thumbUpVM: ThumbUpViewModel?
) : PublishedAdapter(fm, followVM, collectVM, thumbUpVM) {

    /**
     * Keyword colored by getHighLightText in every highlighted field; null leaves all text
     * uncolored.
     */
    var searchKeyword: String? = null
    override var needRefreshHistory = true

    /**
     * Colors only the first case-sensitive occurrence of keyword, found with indexOf, in the
     * primary color. Null text gives an empty span string; a null keyword or no match returns the
     * text uncolored. Example: text "ABC Capital" with keyword "Capital" gives startIndex 4 and a
     * span over 4..11. An empty keyword matches at index 0 with a zero-length span.
     */
    private fun getHighLightText(text: String?, keyword: String?): SpannableString {
        val spannable = SpannableString(text ?: "")
        if (keyword != null && text != null) {
            val spanColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary))
            val startIndex = text.indexOf(keyword)
            if (startIndex >= 0) {
                spannable.setSpan(spanColor, startIndex, startIndex + keyword.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    /**
     * Inner rather than nested, so each tip row reads the outer adapter's current searchKeyword
     * when it binds.
     */
    inner class HighLightTipAdapter(
        data: MutableList<String>,
        layoutId: Int = R.layout.item_gray_little_tip
    ) : BaseAdapter<String>(layoutId, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_tip, getHighLightText(item, searchKeyword))
        }
    }

    /**
     * Swaps in the highlighting adapter so tips show the keyword in color.
     */
    override fun getTipAdapter(tips: MutableList<String>): BaseAdapter<String> {
        return HighLightTipAdapter(tips)
    }

    /**
     * Adds layouts for the four search-only object types on top of the base types, and registers
     * the child views whose taps are delivered as child clicks.
     */
    override fun initItemType() {
        super.initItemType()
        addItemType(ObjectType.USER, R.layout.item_friend_with_state_button)
        addItemType(ObjectType.COMPANY, R.layout.item_new_listed_company)
        addItemType(ObjectType.VISION, R.layout.item_capital_vision)
        addItemType(ObjectType.INVESTMENT_INSTITUTIONS, R.layout.item_investment_company)
        addChildClickViewIds(
            R.id.tv_title,
            R.id.iv_image,
            R.id.tv_website,
            R.id.tv_mail,
            R.id.tv_phone,
            R.id.tv_loc,
            R.id.tv_tel,
            R.id.tv_address,
            R.id.tv_tag_common_free
        )
    }

    /**
     * The base adapter binds the shared parts first, then each branch fills its type-specific
     * fields. The three highlighted strings are built for every row, even when the branch does not
     * use them. Object types with no branch keep only the base binding.
     */
    override fun convert(holder: BaseViewHolder, item: UserPublishedBean) {
        super.convert(holder, item)
        val realName = getHighLightText(item.realName, searchKeyword)
        val companyName = getHighLightText(item.companyName, searchKeyword)
        val positionName = getHighLightText(item.positionName, searchKeyword)
        when (item.objectType) {
            ObjectType.CAPITAL -> {
                holder.setText(R.id.tv_name, realName)
                holder.setCompanyAndPosition(R.id.tv_position, companyName, positionName)
                holder.setText(
                    R.id.tv_invest_preference,
                    getHighLightText(item.investPreferenceName, searchKeyword)
                )
            }
            ObjectType.SERVICE -> {
                holder.setText(R.id.tv_name, realName)
                holder.setCompanyAndPosition(R.id.tv_position, companyName, positionName)
                holder.setText(
                    R.id.tv_profession_service,
                    getHighLightText(item.serviceType, searchKeyword)
                )
            }
            ObjectType.USER -> {
                holder.setImageUrl(R.id.iv_avatar, item.headImage)
                holder.setText(R.id.tv_nickname, realName)
                // The role badge shows only when both the identification audit and the company
                // audit equal 1.
                holder.setGone(R.id.iv_smart_role,
                    item.isIdentificationAudit != 1 || item.isCompanyAudit != 1)
                holder.setGone(R.id.iv_member, item.isMembership != 1)
                holder.setGone(R.id.iv_outstanding_expert, item.isExpert != 1)
                holder.setCompanyAndPosition(R.id.tv_career, companyName, positionName)
                // The action view is hidden on every user row in search results.
                holder.setGone(R.id.tv_action, true)
            }
            ObjectType.COMMUNICATE, ObjectType.DISCUSS -> {
                holder.setText(R.id.tv_name, realName)
                // With no domain, the field falls back to company and position; otherwise it shows
                // the domain after a fixed label.
                if (item.domain.isEmpty()) {
                    holder.setCompanyAndPosition(R.id.tv_expert_field, companyName, positionName)
                } else {
                    holder.setText(R.id.tv_expert_field, "擅长领域：${item.domain}")
                }
                // The expandable content view does its own keyword highlighting, so it is given
                // the color and the keyword rather than a pre-spanned string.
                val headerView = holder.getView<SimpleExpandableTextView>(R.id.tv_content)
                headerView.setHighLightTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                headerView.setHighLightText(searchKeyword)
            }
            ObjectType.VISION -> {
                holder.setImageUrl(R.id.iv_avatar, item.headImage)
                holder.setText(R.id.tv_name, realName)
                val headerView = holder.getView<TextView>(R.id.tv_title)
                // With a type name, the title becomes "type title", and the type prefix plus the
                // space get the header color. Example: type "Report" and title "Q1" give "Report
                // Q1", with the header color over 0..7.
                if (!item.visionTypeName.isEmpty()) {
                    val formatedTitle =
                        getHighLightText(item.visionTypeName + " " + item.title, searchKeyword)
                    // The vision type prefix and the following space get the header color
                    formatedTitle.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.homepage_header)),
                        0,
                        item.visionTypeName?.let { it.length + 1 } ?: 3,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    headerView.setText(formatedTitle)
                    // A transparent highlight color keeps taps on the title from drawing a colored
                    // press background.
                    headerView.highlightColor = Color.TRANSPARENT
                    headerView.setLinkMovementMethod4MultiLines()
                } else {
                    headerView.text = getHighLightText(item.title, searchKeyword)
                }
                holder.setText(
                    R.id.tv_content,
                    getHighLightText(item.content, searchKeyword)
                )
                // Media views appear only when attachmentUrls or videoUrl is present. fileType 1
                // shows the video cover and the play icon; fileType 2 shows the first picture and
                // a count label. Example: fileType 2 with three URLs shows the first URL and the
                // label "3张".
                val iconAdded = !isAllNull(item.attachmentUrls, item.videoUrl)
                val pictureCount = item.attachmentUrls?.size ?: 0
                val pictureIconHidden =
                    !iconAdded || item.fileType != 2 || pictureCount <= 0
                holder.setGone(R.id.tv_image_count, pictureIconHidden)
                holder.setGone(R.id.iv_video_play, !iconAdded || item.fileType != 1)
                if (iconAdded) {
                    when (item.fileType) {
                        1 -> holder.setImageUrl(
                            R.id.iv_image,
                            item.videoImageUrl
                        )
                        2 -> {
                            holder.setImageUrl(R.id.iv_image, item.attachmentUrls?.firstOrNull())
                            holder.setText(R.id.tv_image_count, "${pictureCount}张")
                        }
                    }
                }
                // A share count of "0" clears the text; any other value, including null or blank,
                // is passed through unchanged.
                holder.setText(R.id.tv_share_count,
                    if (item.shareCount.isNullOrBlank() || item.shareCount != "0") item.shareCount else null)
                // Counts of "0" are set as null so the view shows no number.
                holder.setText(
                    R.id.tv_comment_count,
                    if (item.commentCount == "0") null else item.commentCount
                )
                holder.setText(
                    R.id.tv_snap_count,
                    if (item.snapCount == "0") null else item.snapCount
                )
                // 0为未点赞 ,1为点赞
                holder.setSelection(R.id.tv_snap_count, item.isSnap == 1)
            }
            ObjectType.COMPANY -> {
                // With no head image, the row shows a letter avatar: the first character of name
                // on a fill taken from backgroundColor. mutate() gives this view its own drawable,
                // so the new color does not reach other views that share the background.
                // backgroundColor must be a string Color.parseColor accepts, and the background
                // must be a GradientDrawable, or binding throws.
                holder.setGone(R.id.tv_text_avatar, !item.headImage.isEmpty())
                if (!item.headImage.isEmpty()) {
                    holder.setImageUrl(R.id.iv_avatar, item.headImage)
                } else {
                    val text: String = item.name.take(1)
                    holder.setText(R.id.tv_text_avatar, text)
                    val view: TextView = holder.getView(R.id.tv_text_avatar)
                    (view.background.mutate() as GradientDrawable).apply {
                        setColor(Color.parseColor(item.backgroundColor))
                    }
                }
                holder.setText(R.id.tv_company_abbr, getHighLightText(item.stockAbbreviation, searchKeyword))
                holder.setText(R.id.tv_stock_code, getHighLightText(item.stockCode, searchKeyword))
                // Uses the same "0" rule as vision rows; the collect control is selected only when
                // isCollect equals 1.
                holder.setText(R.id.tv_share_count,
                    if ("0".equals(item.shareCount)) null else item.shareCount)
                holder.setText(R.id.tv_comment_count, if ("0".equals(item.commentCount)) null else item.commentCount)
                holder.setSelection(R.id.tv_collect_controller, item.isCollect == 1)
            }
            ObjectType.DEMAND -> {
                holder.setText(R.id.tv_company_abbr, getHighLightText(item.companyAbbreviation, searchKeyword))
                holder.setText(R.id.tv_stock_code, getHighLightText(item.stockCode, searchKeyword))
                holder.setText(R.id.tv_contact_person, realName)
            }
            ObjectType.INVESTMENT_INSTITUTIONS -> {
                // Uses the same letter-avatar fallback as company rows.
                holder.setGone(R.id.tv_text_avatar, !item.headImage.isEmpty())
                if (!item.headImage.isEmpty()) {
                    holder.setImageUrl(R.id.iv_avatar, item.headImage)
                } else {
                    val text = item.name.take(1)
                    holder.setText(R.id.tv_text_avatar, text)
                    val view: TextView = holder.getView(R.id.tv_text_avatar)
                    (view.background.mutate() as GradientDrawable).apply {
                        setColor(Color.parseColor(item.backgroundColor))
                    }
                }
                holder.setText(R.id.tv_company_name, getHighLightText(item.name, searchKeyword))
                holder.setText(R.id.tv_main_investment, item.investmentDomains)
                holder.setText(R.id.tv_website, item.companyWebsite)
                holder.setText(R.id.tv_mail, item.companyEmail)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: UserPublishedBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
    }

    /**
     * After base handling, user rows open the profile by userId and vision rows open the details
     * screen by objectId.
     */
    override fun onItemClick(view: View, position: Int, item: UserPublishedBean) {
        super.onItemClick(view, position, item)
        when (item.objectType) {
            ObjectType.USER -> context.startActivity(UserCenterActivity.getCallingIntent(context, item.userId))
            ObjectType.VISION -> context.startActivity(
                CapitalVisionDetailsActivity.getCallingIntent(context, item.objectId)
            )
        }
    }

    /**
     * The history refresh event is posted before the view id is checked, so it fires for every
     * registered child tap, including those that then return early.
     */
    override fun onItemChildClick(view: View, position: Int, item: UserPublishedBean) {
        super.onItemChildClick(view, position, item)
        Bus.post(RefreshSearchHistoryEvent())
        when (view.id) {
            R.id.tv_website -> {
                // An empty website stops here; otherwise the page opens with the item name as its
                // title.
                if (item.companyWebsite.isEmpty()) return
                context.startActivity(
                    BrowserActivity.getCallingIntent(
                        context,
                        item.name,
                        item.companyWebsite!!
                    )
                )
            }
            // Mail and phone go through the current activity; a null address or number, or no
            // current activity, ends the handler with no action.
            R.id.tv_mail -> item.companyEmail?.let { currentActivity()?.sendMail(it) } ?: return
            // Both location views open fullAddress through hasMapInstalledAndOpen; fullAddress and
            // fragmentManager must be non-null here.
            R.id.tv_loc, R.id.tv_address -> {
                context.hasMapInstalledAndOpen(
                    item.fullAddress!!,
                    fragmentManager!!
                )
            }
            R.id.tv_phone, R.id.tv_tel -> item.companyPhone?.let { currentActivity()?.callPhone(it) } ?: return
            // fileType 1 opens the video preview and fileType 2 opens the picture viewer on
            // attachmentUrls, which must be non-null; other values do nothing.
            R.id.iv_image -> {
                when (item.fileType) {
                    1 -> context.startActivity(
                        VideoPreviewActivity.getCallingIntent(
                            context,
                            item.videoImageUrl,
                            item.attachmentKeys,
                            item.videoUrl
                        )
                    )
                    2 -> view.mojito(
                        item.attachmentUrls!!
                    )
                }
            }
            // Title taps are passed to setOnItemClick with the same position.
            R.id.tv_title -> setOnItemClick(view, position)
            // Opens the stock screen titled "abbreviation code" only when supportedStockCode is
            // non-null.
            R.id.tv_tag_common_free -> {
                item.supportedStockCode?.let {
                    StockActivity.start(context, item.stockAbbreviation + " " + item.stockCode, it)
                } ?: return
            }
        }

    }

    /**
     * Shows a single-share dialog for the object with its message attached; fragmentManager must
     * be set.
     */
    private fun share(postItemBean: UserPublishedBean) {
        val dialog = ShareAndMoreOperatingDialog
            .newInstance(objectId = postItemBean.objectId, type = postItemBean.objectType, singleShare = true)
            .setMessage(CustomObjectMessage(postItemBean))
        dialog.show(fragmentManager!!, "share")
    }

    /**
     * After base handling, company rows open their discussion list, titled with the stock
     * abbreviation plus a fixed suffix and given the contact details. Vision rows open the details
     * screen with the extra flag set to true.
     */
    override fun onClickComment(view: View, position: Int, item: UserPublishedBean) {
        super.onClickComment(view, position, item)
        when (item.objectType) {
            ObjectType.COMPANY -> {
                CommonDiscussListActivity.start(
                    context,
                    item.objectId,
                    item.objectType,
                    item.stockAbbreviation + "交流区",
                    item.stockAbbreviation + " " + item.stockCode,
                    item.realName,
                    item.companyPhone,
                    item.contactUserId
                )
            }
            ObjectType.VISION -> {
                context.startActivity(
                    CapitalVisionDetailsActivity.getCallingIntent(
                        context,
                        item,
                        true
                    )
                )
            }
        }
    }

}
