/*
 * Shows FriendBean rows in a list with sticky letter headers. Rows are grouped under headers by
 * the first character of each friend's letter. The header library counts the adapter's own header
 * views in its positions, so both header methods subtract headerLayoutCount before reading data.
 * convert fills each row's avatar, name, badges and source label.
 */
package com.obrazo.capitalmanagement.ui.message.friendsbook

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.isEmpty
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

open class FriendsAdapter @JvmOverloads constructor(
    layoutResId: Int = R.layout.item_friend,
    data: List<FriendBean>? = null
) : BaseAdapter<FriendBean>(layoutResId, data?.toMutableList()), StickyRecyclerHeadersAdapter<BaseViewHolder> {
    /**
     * Example: with one header view, position 3 reads item 2. If that letter is "B", the id is the
     * code of 'B', so neighbouring rows starting with B share one header. It returns -1 for
     * positions outside the data or for an empty letter.
     */
    override fun getHeaderId(position: Int): Long {
        val pos = position - headerLayoutCount
        return if (pos in 0 until getDefItemCount() && !(getItem(pos).letter).isEmpty()) {
            getItem(pos).letter[0].toLong()
        } else {
            -1L
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): BaseViewHolder {
        return object: BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sub_title, parent, false)) {}
    }

    /**
     * Shows the whole letter string, while getHeaderId groups only by its first character.
     */
    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, position: Int) {
        (holder!!.itemView as TextView).text = getItem(position - headerLayoutCount).letter
    }

    override fun convert(holder: BaseViewHolder, item: FriendBean) {
        holder.setImageUrl(R.id.iv_head, item.headImage)
        holder.setText(R.id.tv_friend_name, item.realName)

        // The company badge shows only when both isIdentificationAudit and isCompanyAudit are 1.
        // If identification is 0, it stays hidden whatever the company audit value is.
        var hideCompany = item.isIdentificationAudit != 1
        hideCompany = if (hideCompany) true else item.isCompanyAudit != 1
        holder.setGone(R.id.fl_company_auth, hideCompany)

        // The personal badge shows if either the boolean membership or the integer isMembership
        // flag is set.
        var hideBadge = !(item.membership || item.isMembership == 1)
        holder.setGone(R.id.fl_personal_auth, hideBadge)

        // expert badge
        hideBadge = !(item.expert || item.isExpert == 1)
        holder.setGone(R.id.iv_expert_icon, hideBadge)

        // The phone-contacts label appears only when friendType is 2. For any other type the text
        // is set to null, so a recycled view does not keep an old label.
        holder.setText(R.id.tv_auth, if (item.friendType == 2) "手机通讯录好友" else null)
    }
}
