/*
 * Shows a paged friend list with sticky letter headers, and works in three ways. Browsing: a tap
 * opens a user page, the chat button starts a private chat, and a long press offers deletion.
 * Choosing: selected friends are returned to the calling activity or kept in a shared selection.
 * Inviting: when an objectId argument is given, friends are invited to answer a question. Friend
 * results from FriendsViewModel are passed to handleResult. The selection lives in
 * ChooseFriendsViewModel, taken from the host activity in initViewModel at the end of initView,
 * and the bind and click code dereferences it with !! afterwards. Event-bus handlers refresh the
 * list or patch rows in place.
 */
package com.obrazo.capitalmanagement.ui.message.friendsbook

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.InviteSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.assist.bus.OnFriendStatusChangeEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.setChecked
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.custom.SerializableMap
import com.obrazo.capitalmanagement.custom.StickyHeaderTweenDivider
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.utlis.CharacterParser
import com.obrazo.capitalmanagement.viewmodel.knowledge.InviteAnswerViewModel
import com.obrazo.capitalmanagement.viewmodel.message.ChooseFriendsViewModel
import com.obrazo.capitalmanagement.viewmodel.message.DeleteFriendViewModel
import com.obrazo.capitalmanagement.viewmodel.message.FriendsViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class FriendsFragment : BaseRecyclerViewFragment<FriendBean>() {

    private val viewModel: FriendsViewModel by viewModel()

    private val deleteFriendViewModel: DeleteFriendViewModel by viewModel()

    private val inviteViewModel: InviteAnswerViewModel by viewModel()

    /**
     * Scoped to the host activity, so every fragment of that activity shares one selection and one
     * choiceModel.
     */
    private var chooseFriendsViewModel: ChooseFriendsViewModel? = null

    /**
     * Read once from the arguments written by newInstance, and false when there are no arguments.
     */
    private val isFromSearch by lazy {
        arguments?.getBoolean("isFromSearch") ?: false
    }

    /**
     * Stays null until the first KeywordChangedEvent, and serves both as the search query and as
     * the text highlighted in names.
     */
    private var keyword: String? = null

    private val questionId by lazy {
        arguments?.getString("objectId")
    }

    /**
     * Invite mode is fixed once, from whether an objectId was passed.
     */
    private val isInvite by lazy {
        !questionId.isEmpty()
    }

    private var adapter: FriendsAdapter = object : FriendsAdapter() {
        override fun convert(holder: BaseViewHolder, item: FriendBean) {
            super.convert(holder, item)
            //设置名称
            holder.setText(
                R.id.tv_friend_name,
                CharacterParser.getOmitColored(keyword, item.name ?: item.realName, 0, context)
            )

            // In invite mode the row shows only the invite button. The early return skips the
            // checkbox and chat setup below, so choiceModel has no effect here.
            if (isInvite) {
                holder.setGone(R.id.tv_chat, false)
                holder.setText(
                    R.id.tv_chat,
                    if (item.isInvited == 1) {
                        R.string.already_sended
                    } else {
                        R.string.invite
                    }
                )
                holder.setSelection(R.id.tv_chat, item.isInvited == 1)
                return
            }

            //choiceModel 为 0 或 1 时隐藏多选框
            holder.setGone(R.id.cb_check, listOf(1, 0).contains(chooseFriendsViewModel!!.choiceModel))
            //choiceModel 不为 0 时隐藏聊天按钮
            holder.setGone(R.id.tv_chat, chooseFriendsViewModel?.choiceModel != 0)

            // Modes 2 and 3 are multi-select. Default users are shown checked and disabled, so
            // they cannot be unticked.
            if (listOf(2, 3).contains(chooseFriendsViewModel?.choiceModel)) {
                holder.setChecked(R.id.cb_check, chooseFriendsViewModel!!.contains(item.userId))
                if (!chooseFriendsViewModel!!.defaultUsers.isEmpty()) {
                    val isDefault = chooseFriendsViewModel!!.defaultUsers.containsKey(item.userId)
                    holder.getView<CheckBox>(R.id.cb_check).isEnabled = !isDefault
                    if (isDefault) {
                        holder.setChecked(R.id.cb_check, true)
                    }
                }
            }

            // The listener is replaced on every bind because holders are recycled. The setChecked
            // calls above run while the previous item's listener is still attached, and the
            // isPressed check stops those calls from changing that item's selection.
            holder.getView<CheckBox>(R.id.cb_check)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    //在convert中  监听set默认选中  避免点击  默认先走 onClick
                    if (!buttonView.isPressed) {
                        //判断是否点击设置的  不是手动的动作  跳出方法
                        return@setOnCheckedChangeListener
                    }
                    // Unticking removes the friend by userId, while ticking stores the whole bean
                    // under its userId.
                    if (!isChecked) {
                        chooseFriendsViewModel?.remove(item.userId)
                    } else {
                        chooseFriendsViewModel?.add(item.userId, item)
                    }

                }
        }

        // For the "INVITE" payload sent by onInvite, only the invite button is updated, without
        // redoing the full bind.
        override fun convert(holder: BaseViewHolder, item: FriendBean, payloads: List<Any>) {
            super.convert(holder, item, payloads)
            if (payloads.contains("INVITE")) {
                holder.setText(
                    R.id.tv_chat,
                    if (item.isInvited == 1) {
                        R.string.already_sended
                    } else {
                        R.string.invite
                    }
                )
                holder.setSelection(R.id.tv_chat, item.isInvited == 1)
            }
        }
    }

    override fun getAdapter() = adapter

    override fun initView(view: View) {
        super.initView(view)
        emptyIcon.setImageResource(R.mipmap.ic_empty_firends)
        emptyTextView.text = "暂无好友"

        // The adapter serves as the header source for both decorations: one draws the pinned
        // letter headers and the other draws dividers by the same grouping.
        val decoration = StickyRecyclerHeadersDecoration(adapter as StickyRecyclerHeadersAdapter<*>)
        recyclerView.addItemDecoration(decoration)
        val itemDecoration = StickyHeaderTweenDivider(
            context,
            ContextCompat.getDrawable(requireContext(), R.drawable.divider_user_item),
            adapter as StickyRecyclerHeadersAdapter<*>
        )
        //添加分割线分组
        recyclerView.addItemDecoration(itemDecoration)

        // Mode 0, or any search list, opens the tapped user's page. Mode 1 returns a result at
        // once. Other modes ignore taps, because their checkboxes handle selection.
        adapter.setOnItemClickListener { _, _, position ->
            if (chooseFriendsViewModel!!.choiceModel == 0 || isFromSearch) {
                //为默认条件 点击后直接跳详情页
                //获取用户id
                adapter.getItem(position).userId?.let { UserCenterActivity.getCallingIntent(requireContext(), it) }
                    ?.let { startActivity(it) }
                return@setOnItemClickListener
            } else if (chooseFriendsViewModel!!.choiceModel == 1) {
                // 点击后将参数给前一个Activity
                val map = SerializableMap()
                // The tapped friend is added to chosenFriends, so the returned map also holds
                // anything chosen earlier, e.g. two prior picks plus this one give three entries.
                chooseFriendsViewModel!!.add(adapter.getItem(position).userId, adapter.getItem(position))
                // mapValues builds a LinkedHashMap, which keeps the cast valid and keeps the
                // selection order in the userId to realName map.
                map.setMap(chooseFriendsViewModel!!.chosenFriends.mapValues { it.value.realName } as LinkedHashMap<String, String?>)
                val bundle = Bundle()
                bundle.putSerializable("map", map)
                // The result is stored on the activity's own intent, which is then handed to
                // setResult.
                requireActivity().intent.putExtra("resultData", bundle)
                requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent)
                requireActivity().finish()
            }
        }

        adapter.addChildClickViewIds(R.id.tv_chat)
        // In invite mode the button sends one invite per friend. Otherwise it opens a private chat
        // titled with realName, falling back to name, the reverse of the row title's order.
        adapter.setOnItemChildClickListener { _, _, position ->
            val friend = adapter.getItem(position)
            if (isInvite) {
                if (friend.isInvited == 1) {
                    showToast(R.string.already_sended)
                } else {
                    inviteViewModel.invite(questionId!!, friend.userId)
                }
                return@setOnItemChildClickListener
            }
            RongIM.getInstance().startConversation(requireContext(), Conversation.ConversationType.PRIVATE, friend.userId, friend.realName ?: friend.name)
        }

        //长按删除好友
        adapter.setOnItemLongClickListener { _, _, position ->

            //为默认条件 点击后执行操作
            if (chooseFriendsViewModel!!.choiceModel == 0) {
                //删除好友弹窗
                AlertDialogFactory.getInstance(context, getString(R.string.delete_friend_hint)) { _, _ ->
                    adapter.getItem(position).userId?.let {
                        deleteFriendViewModel.delete(
                            it
                        )
                    }
                }.show()
            }
            // Returning true consumes the long press only in mode 0, so in other modes it falls
            // through.
            chooseFriendsViewModel!!.choiceModel == 0
        }
        initViewModel()
    }

    private fun initViewModel() {
        //初始化ChooseFriendsViewModel
        chooseFriendsViewModel = activity?.let { ViewModelProvider(it).get(ChooseFriendsViewModel::class.java) }

        // Any change to the selection redraws the whole list so that every checkbox matches it.
        chooseFriendsViewModel!!.observableProducts.observe(this,
            {
                adapter.notifyDataSetChanged()
            })

        deleteFriendViewModel.observe(this) { result ->
            if (result.isOk) {
                // A successful delete reuses the bus handler with isFriend false, so the row is
                // removed exactly as if the event had been posted.
                onDeleteFriend(OnFriendStatusChangeEvent(false, result.data))
            } else {
                showToast(result.msg)
            }
        }

        inviteViewModel.observe(this) { result ->
            if (result.isOk) {
                // Success is broadcast, not applied here. onInvite, in this and any other
                // subscribed list, marks the row whose userId equals result.tag.
                Bus.post(InviteSuccessEvent(result.tag))
            } else {
                showToast(result.msg)
            }
        }

        viewModel.observe(this) { result ->
            this.handleResult(result)
        }
    }

    override fun getData() {
        // A search with no keyword shows a blank list with no empty view or background, instead of
        // fetching all friends.
        if (isFromSearch && keyword.isEmpty()) {
            adapter.clear()
            loadComplete(false)
            recyclerView.setBackgroundResource(0)
            adapter.removeEmptyView()
            return
        }
        viewModel.getFriends(keyword, pageIndex, questionId)
    }

    @Subscribe
    fun onKeywordChanged(event: KeywordChangedEvent) {
        // The pending request is cancelled so that results for the old keyword cannot land after
        // the refresh.
        viewModel.cancel()
        keyword = event.keyword
        refresh()
    }

    @Subscribe
    fun onLogin(event: LoginEvent) {
        refresh()
    }

    @Subscribe
    fun onDeleteFriend(event: OnFriendStatusChangeEvent) {
        // Only removals matter here, and an empty list has nothing to remove.
        if (event.isFriend) return
        if (adapter.isContentEmpty()) return
        // 倒序遍历，删除后前面的下标不受影响
        for (index in adapter.data.indices.reversed()) {
            if (adapter.data[index].userId.equals(event.userId)) {
                adapter.removeAt(index)
            }
        }
        // If the list has emptied and every page has loaded, the footers are cleared. Otherwise it
        // refreshes so the remaining pages can fill the screen.
        if (adapter.isContentEmpty()) {
            if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                adapter.clear()
                adapter.removeAllFooterView()
            } else {
                refresh()
            }
        }
    }

    @Subscribe
    fun onInvite(event: InviteSuccessEvent) {
        // The return exits onInvite at the first matching row, so only one row per event is
        // marked.
        adapter.data.forEachIndexed { index, friendBean ->
            if (friendBean.userId?.equals(event.userId) == true) {
                friendBean.isInvited = 1
                adapter.notifyItemChanged(index, "INVITE")
                return
            }
        }
    }

    override fun useLazy(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(isFromSearch: Boolean = false, objectId: String? = null) = FriendsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isFromSearch", isFromSearch)
                putString("objectId", objectId)
            }
        }
    }
}
