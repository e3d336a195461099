/*
 * Shows the groups that match a search keyword, with the keyword highlighted in each group's name
 * and member nicknames. The keyword arrives over the event bus: onKeywordChanged stores it and
 * calls refresh, and getData then either clears the list or asks SearchImViewModel to search
 * groups. The view model's groupLiveData observer replaces the adapter's data and calls
 * loadComplete. initViewBeforeGetData must run before getData or onCloseEvent, because both use
 * the view model through !! and it is only created there.
 */
package com.obrazo.capitalmanagement.ui.message.search

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.FinishGroupConversationEvent
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.db.entity.SearchGroupMember
import com.obrazo.capitalmanagement.utlis.CharacterParser
import com.obrazo.capitalmanagement.viewmodel.message.SearchImViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.isEmpty
import io.rong.imkit.RongIM
import org.greenrobot.eventbus.Subscribe

class SearchGroupFragment : BaseRecyclerViewFragment<SearchGroupMember>() {

    private var searchImViewModel: SearchImViewModel? = null
    private var keyword: String? = null

    override fun initViewBeforeGetData() {
        // Tapping a row opens the group chat, using the group id and name from that row's item.
        adapter.setOnItemClickListener { _, _, position ->
            RongIM.getInstance().startGroupChat(context, adapter.getItem(position).groupEntity.groupId, adapter.getItem(position).groupEntity.groupName)
        }
        recyclerView.addItemDecoration(
            RecyclerViewDivider(
                requireContext(),
                R.drawable.divider_user_item,
                1,
                false,
                0
            )
        )
        initViewModel()
    }

    protected fun initViewModel() {
        searchImViewModel = ViewModelProvider(this).get(SearchImViewModel::class.java)
        // The observer is tied to this fragment's lifecycle, and each result replaces the whole
        // list instead of appending to it.
        searchImViewModel!!.groupLiveData.observe(this, Observer { result ->
            adapter.setNewInstance(result)
            loadComplete(true)
        })
    }

    override fun getData() {
        // An empty keyword runs no query; it clears the rows, background and empty view, so a
        // blank search shows nothing at all.
        if (keyword.isEmpty()) {
            adapter.clear()
            loadComplete(false)
            recyclerView.setBackgroundResource(0)
            adapter.removeEmptyView()
        } else {
            searchImViewModel!!.searchGroup(keyword)
        }
    }

    override fun getAdapter() = adapter

    /**
     * convert reads the keyword field each time a row is bound, so rows bound after a keyword
     * change highlight the new keyword.
     */
    private var adapter: BaseAdapter<SearchGroupMember> =
        object : BaseAdapter<SearchGroupMember>(R.layout.item_search_group_result, null) {
            override fun convert(helper: BaseViewHolder, item: SearchGroupMember) {
                helper.getView<SimpleDraweeView>(R.id.iv_avatar).setImageURI(item.groupEntity.portraitUri)
                helper.getView<TextView>(R.id.tv_name).text = CharacterParser.getOmitColored(keyword, item.groupEntity.groupName, 0, context)
                helper.getView<TextView>(R.id.tv_details).text = CharacterParser.getOmitColored(keyword, item.formatNickname, 0, context)
            }
        }

    @Subscribe
    fun onKeywordChanged(event: KeywordChangedEvent) {
        keyword = event.keyword
        // The keyword is stored before refresh so that the next getData call and any rows bound
        // later use it.
        refresh()
    }

    @Subscribe
    fun onCloseEvent(event: FinishGroupConversationEvent) {
        // Closing a group conversation reruns the search with the current keyword, which skips the
        // empty check in getData.
        searchImViewModel!!.searchGroup(keyword)
    }
}
