/*
 * Feeds a sticky-header list where each FriendsSectionBean in sections becomes one section, its
 * friends become item rows, every section gets a footer and only later sections get a header. Item
 * rows are drawn from each friend's status and flags, and both the row and its action button send
 * clicks to the single onClick. That method reads the section and item indices from view tags and
 * passes them to whichever callback was registered. The footer's more button marks its section
 * expanded and passes the section index to the expand callback, while setItems replaces all
 * sections and refreshes the list.
 */
package com.obrazo.capitalmanagement.ui.message.newfriends

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.databinding.FooterWatchMoreBinding
import com.obrazo.capitalmanagement.databinding.ItemFriendWithStateButtonBinding
import com.obrazo.capitalmanagement.databinding.ItemSubTitleBinding
import com.obrazo.capitalmanagement.network.model.FriendsSectionBean
import com.brivilin.ultra.utils.isEmpty
import org.zakariya.stickyheaders.SectioningAdapter

class NewFriendsAdapter : SectioningAdapter(), View.OnClickListener {

    /**
     * Each callback stays null until its setter runs, and the calls use ?., so clicks before then
     * do nothing.
     */
    private var onActionButtonClickListener: ((sectionIndex: Int, itemIndex: Int) -> Unit)? = null

    private var onExpandClickListener: ((sectionIndex: Int) -> Unit)? = null

    private var onItemClickListener: ((sectionIndex: Int, itemIndex: Int) -> Unit)? = null

    /**
     * Set on attach and cleared on detach; the inflate calls pass it as the parent with
     * attachToRoot false, so it supplies layout params without adding the view.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * The section and item counts are read straight from this list, so changes to it only show
     * after a notify call such as the one in setItems.
     */
    var sections = mutableListOf<FriendsSectionBean>()

    override fun onCreateItemViewHolder(parent: ViewGroup?, itemUserType: Int): ItemViewHolder {
        return ChildViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent?.context),
                R.layout.item_friend_with_state_button,
                recyclerView,
                false
            )
        )
    }

    override fun onCreateHeaderViewHolder(
        parent: ViewGroup?,
        headerUserType: Int
    ): HeaderViewHolder {
        return HeaderViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent?.context),
                R.layout.item_sub_title,
                recyclerView,
                false
            )
        )
    }

    override fun onCreateFooterViewHolder(
        parent: ViewGroup?,
        footerUserType: Int
    ): FooterViewHolder {
        return FooterViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent?.context),
                R.layout.footer_watch_more,
                recyclerView,
                false
            )
        )
    }

    override fun onBindItemViewHolder(
        viewHolder: ItemViewHolder?, sectionIndex: Int, itemIndex: Int, itemUserType: Int
    ) {
        // Returns early when the section's friends list is null, though getNumberOfItemsInSection
        // reports 0 items in that case anyway.
        val friendBean = sections[sectionIndex].friends?.get(itemIndex) ?: return
        with((viewHolder as ChildViewHolder).binding) {
            sdvAvatar.setImageURI(friendBean.headImage)
            tvName.text = friendBean.realName
            // Certification shows only when both audit flags equal 1.
            ivCertification.visibility =
                if (friendBean.isIdentificationAudit == 1 && friendBean.isCompanyAudit == 1) View.VISIBLE else View.GONE
            // VIP and expert badges accept either the Boolean or the Int field, so either one
            // being set shows the badge.
            ivVip.visibility =
                if (friendBean.membership == true || friendBean.isMembership == 1) View.VISIBLE else View.GONE
            ivExpert.visibility =
                if (friendBean.expert == true || friendBean.isExpert == 1) View.VISIBLE else View.GONE
            when (sectionIndex) {
                0 -> {
                    tvBrief.text = "你好，我是${friendBean.realName}"
                    // In section 0, status 3 disables the button and status 0 marks it selected.
                    tvAction.isEnabled = friendBean.status != 3
                    tvAction.isSelected = friendBean.status == 0
                    // Any status other than 0, 2, 3 or 4 sets no text, so the row keeps the text
                    // from its previous bind.
                    when (friendBean.status) {
                        0 -> tvAction.setText(R.string.already_applied)
                        2 -> tvAction.setText(R.string.add)
                        3 -> tvAction.setText(R.string.already_added)
                        4 -> tvAction.setText(R.string.accept)
                    }
                }
                else -> {
                    // Position falls back to positionName and company to companyName, and entries
                    // the isEmpty extension rejects are dropped. For example, position Engineer
                    // with an empty company gives just Engineer, while both present join with a
                    // middle dot.
                    tvBrief.text = listOf(friendBean.position ?: friendBean.positionName,
                            friendBean.company ?: friendBean.companyName).filter { !it.isEmpty() }.joinToString("·")
                    tvAction.isEnabled = true
                    // Outside section 0 the codes differ: status 2 shows the applied text and
                    // selects the button, and any other status shows the add text.
                    tvAction.text = when (friendBean.status) {
                        2 -> "已申请"
                        else -> "添加"
                    }
                    tvAction.isSelected = friendBean.status == 2
                }
            }
            // The last item of a fully loaded section has no divider
            divider.visibility =
                if (itemIndex == sections[sectionIndex].friends?.size?.minus(1) && sections[sectionIndex].noMore) View.GONE else View.VISIBLE
            // Tags are reset on every bind because views are recycled, and onClick depends on them
            // to find the row.
            root.setOnClickListener(this@NewFriendsAdapter)
            root.setTag(R.id.sectionIndexKey, sectionIndex)
            root.setTag(R.id.itemIndexKey, itemIndex)

            tvAction.setOnClickListener(this@NewFriendsAdapter)
            tvAction.setTag(R.id.sectionIndexKey, sectionIndex)
            tvAction.setTag(R.id.itemIndexKey, itemIndex)
        }
    }

    override fun onBindHeaderViewHolder(
        viewHolder: SectioningAdapter.HeaderViewHolder?,
        sectionIndex: Int,
        headerUserType: Int
    ) {
        with((viewHolder as HeaderViewHolder).binding) {
            // Every header shows the same fixed title, whatever its section.
            tvTitle.text = "可能想认识的人"
        }
    }

    override fun onBindFooterViewHolder(
        viewHolder: SectioningAdapter.FooterViewHolder?,
        sectionIndex: Int,
        footerUserType: Int
    ) {
        with((viewHolder as FooterViewHolder).binding) {
            val bean = sections[sectionIndex]
            // A new listener is set on each bind and captures this section's bean and index. A
            // click hides the button, shows loading and sets isExpand before the callback runs.
            tvMore.setOnClickListener {
                it.visibility = View.GONE
                tvLoading.visibility = View.VISIBLE
                bean.isExpand = true
                onExpandClickListener?.invoke(sectionIndex)
            }
            // Each rebind hides loading again and shows the button unless noMore is set, so
            // refreshing the data ends the loading state.
            tvMore.visibility = if (bean.noMore) View.GONE else View.VISIBLE
            tvLoading.visibility = View.GONE
        }
    }

    fun setItems(data: List<FriendsSectionBean>?) {
        // Null data keeps the current sections, while an empty list clears them.
        data ?: return
        sections.clear()
        sections.addAll(data)
        notifyAllSectionsDataSetChanged()
    }

    override fun getNumberOfSections(): Int {
        return sections.size
    }

    override fun getNumberOfItemsInSection(sectionIndex: Int): Int {
        return sections[sectionIndex].friends?.size ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun setOnExpandClickListener(listener: (sectionIndex: Int) -> Unit) {
        this.onExpandClickListener = listener
    }

    fun setOnItemClickListener(listener: (sectionIndex: Int, itemIndex: Int) -> Unit) {
        this.onItemClickListener = listener
    }

    fun setOnActionButtonClickListener(listener: (sectionIndex: Int, itemIndex: Int) -> Unit) {
        this.onActionButtonClickListener = listener
    }

    override fun onClick(v: View) {
        // These casts depend on the tags set in onBindItemViewHolder, which only root and
        // tv_action carry.
        val sectionIndex = v.getTag(R.id.sectionIndexKey) as Int
        val itemIndex = v.getTag(R.id.itemIndexKey) as Int
        // Only the action button has the tv_action id, so a click anywhere else on the row goes to
        // the item callback.
        if (v.id == R.id.tv_action) {
            onActionButtonClickListener?.invoke(sectionIndex, itemIndex)
        } else {
            this.onItemClickListener?.invoke(sectionIndex, itemIndex)
        }
    }

    /**
     * Every section gets a footer, including section 0, which has no header.
     */
    override fun doesSectionHaveFooter(sectionIndex: Int): Boolean {
        return true
    }

    // Only sections after the first one show a title
    override fun doesSectionHaveHeader(sectionIndex: Int): Boolean {
        return sectionIndex > 0
    }

    /**
     * Holding the binding lets the bind methods reach views directly after one cast.
     */
    class ChildViewHolder(val binding: ItemFriendWithStateButtonBinding) :
        SectioningAdapter.ItemViewHolder(binding.root)

    class HeaderViewHolder(val binding: ItemSubTitleBinding) :
        SectioningAdapter.HeaderViewHolder(binding.root)

    class FooterViewHolder(val binding: FooterWatchMoreBinding) :
        SectioningAdapter.FooterViewHolder(binding.root)
}
