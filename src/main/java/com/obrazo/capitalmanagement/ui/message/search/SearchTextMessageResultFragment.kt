/*
 * Lists the text messages in one conversation that match a keyword. newInstance packs the
 * conversation type, target id and keywords into the arguments, and initViewBeforeGetData unpacks
 * them, sets up clicks and observes messageLiveData. getData asks SearchImViewModel to search
 * messages, and search lets the host change the keywords later. Each row gets the sender's name
 * and avatar from the local user table, or from the IM info provider when the user is not stored
 * there. The name and avatar are also saved on the item, so the click handler can pass the name
 * when it opens the conversation.
 */
package com.obrazo.capitalmanagement.ui.message.search

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.db.DbManager
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.im.model.SearchMessageModel
import com.obrazo.capitalmanagement.utlis.CharacterParser
import com.obrazo.capitalmanagement.viewmodel.message.SearchImViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.isEmpty
import io.rong.imkit.RongIM
import io.rong.imkit.utils.RongDateUtils
import io.rong.imlib.model.Conversation
import java.util.Locale

class SearchTextMessageResultFragment : BaseRecyclerViewFragment<SearchMessageModel>() {

    private var keywords: String? = null
    private var targetId: String? = null
    private var conversationType: Conversation.ConversationType? = null
    private var searchImViewModel: SearchImViewModel? = null

    companion object {

        @JvmStatic
        fun newInstance(conversationType: String?, targetId: String?, keywords: String?): SearchTextMessageResultFragment {
            val bundle = Bundle()
            bundle.putString("conversationType", conversationType)
            bundle.putString("targetId", targetId)
            bundle.putString("keywords", keywords)
            val fragment = SearchTextMessageResultFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViewBeforeGetData() {
        // The stored type is upper-cased with Locale.US to match enum names, so "group" becomes
        // GROUP. A missing argument falls back to PRIVATE, and a string that names no constant
        // makes valueOf throw IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(arguments?.getString("conversationType")?.toUpperCase(Locale.US)
                ?: Conversation.ConversationType.PRIVATE.name)
        targetId = arguments?.getString("targetId")
        keywords = arguments?.getString("keywords")
        recyclerView.addItemDecoration(RecyclerViewDivider(requireContext(), R.drawable.divider_normal, 1, false, 0))
        adapter.setOnItemClickListener { _, _, i ->
            val item = adapter.getItem(i)
            // Opens the conversation at the message's sent time, titled with the sender name that
            // convert saved on the item.
            RongIM.getInstance().startConversation(context, item.bean.conversationType, item.bean.targetId, item.name, item.bean.sentTime)
        }
        initViewModel()
    }

    private fun initViewModel() {
        searchImViewModel = ViewModelProvider(this).get(SearchImViewModel::class.java)
        searchImViewModel?.messageLiveData?.observe(this, Observer { result ->
            adapter.setNewInstance(result)
            loadComplete(true)
        })
    }

    override fun getData() {
        // Empty keywords clear the list and remove the empty view without calling the view model.
        if (keywords.isEmpty()) {
            adapter.clear()
            loadComplete(false)
            adapter.removeEmptyView()
        } else {
            searchImViewModel!!.searchMessage(targetId, conversationType, keywords)
        }
    }

    override fun getAdapter() = adapter

    private val adapter: BaseAdapter<SearchMessageModel> =
        object : BaseAdapter<SearchMessageModel>(R.layout.item_search_message_result, null) {
            override fun convert(helper: BaseViewHolder, item: SearchMessageModel) {
                val avatar = helper.getView<SimpleDraweeView>(R.id.iv_avatar)
                //从本地数据库获取 user 信息。
                val user = DbManager.getInstance(context).userDao.getUserById(item.bean.senderUserId)
                // The row is tagged with its current item so that a user lookup finishing later
                // can check whether the row still shows this item.
                helper.itemView.setTag(R.id.tv_name, item)
                if (user == null) {
                    // The sender is not in the local table, so the name and avatar come from the
                    // info provider, and its callback may run after this row has been reused.
                    IMManager.getInstance().imInfoProvider.updateUserInfo(item.bean.senderUserId, true) {
                        // Identity check: if the row has been rebound to another item, its views
                        // are left alone, but the item still gets the name and avatar.
                        if (helper.itemView.getTag(R.id.tv_name) === item) {
                            avatar.setImageURI(it.headImage)
                            helper.setText(R.id.tv_name, it.userRealName)
                        }
                        item.name = it.userRealName
                        item.portraitUrl = it.headImage
                    }
                } else {
                    avatar.setImageURI(user.headImage)
                    helper.setText(R.id.tv_name, user.userRealName)
                    item.name = user.userRealName
                    item.portraitUrl = user.headImage
                }
                // Highlights the item's search text within the message content.
                helper.getView<TextView>(R.id.tv_details).text = CharacterParser.getColoredChattingRecord(item.search, item.bean.content, context)
                helper.setText(R.id.tv_time, RongDateUtils.getConversationFormatDate(item.bean.sentTime, context))
            }
        }

    /**
     * Replaces the keywords taken from the arguments, so later getData calls search with the new
     * text.
     */
    fun search(keywords: String?) {
        this.keywords = keywords
        refresh()
    }
}
