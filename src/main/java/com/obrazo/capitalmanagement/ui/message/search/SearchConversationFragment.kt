/*
 * Shows the conversations that match a search keyword. The keyword arrives through a
 * KeywordChangedEvent, which calls refresh. getData then either clears the list for an empty
 * keyword or asks SearchImViewModel to search. The view model's conversation LiveData replaces the
 * whole list when results arrive. Rows with several matches show a count and open
 * SingleSearchActivity, while a row with one match opens the conversation directly.
 */
package com.obrazo.capitalmanagement.ui.message.search

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.im.model.SearchConversationModel
import com.obrazo.capitalmanagement.utlis.CharacterParser
import com.obrazo.capitalmanagement.viewmodel.message.SearchImViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.isEmpty
import io.rong.imkit.RongIM
import org.greenrobot.eventbus.Subscribe

class SearchConversationFragment : BaseRecyclerViewFragment<SearchConversationModel>() {
    private var keyword: String? = null
    private var searchImViewModel: SearchImViewModel? = null
    private var adapter: BaseAdapter<SearchConversationModel> = object : BaseAdapter<SearchConversationModel>(R.layout.item_search_conversation_result, null) {
        override fun convert(helper: BaseViewHolder, item: SearchConversationModel) {
            helper.getView<SimpleDraweeView>(R.id.sdv_avatar).setImageURI(item.portraitUrl)
            helper.setText(R.id.tv_name, item.name)
            val tvDetails = helper.getView<TextView>(R.id.tv_details)
            // More than one match shows the count, so a matchCount of 3 is formatted into the
            // chat-records string. Otherwise the latest message is shown through
            // getColoredChattingRecord with the item's filter.
            if (item.bean.matchCount > 1) {
                val text =
                    String.format(
                        context.getString(R.string.seal_search_item_chat_records),
                        item.bean.matchCount
                    )
                tvDetails.text = text
            } else {
                tvDetails.text = CharacterParser.getColoredChattingRecord(item.filter, item.bean.conversation.latestMessage, context)
            }
        }
    }

    override fun initViewBeforeGetData() {
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Exactly one match jumps to that conversation at its send time. Any other count,
            // including 0, opens the per-conversation search with the current keyword.
            if (item.bean.matchCount == 1) {
                RongIM.getInstance().startConversation(context,
                    item.bean.conversation.conversationType,
                    item.bean.conversation.targetId,
                    item.name,
                    item.bean.conversation.sentTime)
            } else {
                startActivity(SingleSearchActivity.getCallingIntent(context,
                    item.bean.conversation.conversationType.getName(),
                    item.bean.conversation.targetId,
                    keyword))
            }
        }
        recyclerView.addItemDecoration(RecyclerViewDivider(requireContext(), R.drawable.divider_user_item, 1, false))
        // The view model must exist before getData runs, because getData dereferences it with !!.
        initViewModel()
    }

    protected fun initViewModel() {
        searchImViewModel = ViewModelProvider(this).get(SearchImViewModel::class.java)
        searchImViewModel!!.getConversationLiveData().observe(this, Observer{ sdkResource ->
            adapter.setNewInstance(sdkResource)
            // Every emission replaces the whole list and ends loading with true.
            loadComplete(true)
        })
    }

    override fun getAdapter(): BaseAdapter<SearchConversationModel> = adapter

    fun setAdapter(adapter: BaseAdapter<SearchConversationModel>) {
        // Replaces the field that getAdapter, getData and the LiveData observer all read.
        this.adapter = adapter
    }

    override fun getData() {
        // An empty keyword clears the rows, the background and the empty view without calling the
        // view model.
        if (keyword.isEmpty()) {
            adapter.clear()
            loadComplete(false)
            recyclerView.setBackgroundResource(0)
            adapter.removeEmptyView()
            return
        }
        searchImViewModel!!.searchConversation(keyword)
    }

    @Subscribe
    fun onKeywordChanged(event: KeywordChangedEvent) {
        // The keyword is stored before refresh because getData reads this field, not the event.
        keyword = event.keyword
        refresh()
    }


}
