/*
 * Lists the groups of the current user and opens one on tap. A boolean intent extra chooses the
 * mode: in forward mode the tap hands the group to ForwardManager, otherwise it starts a group
 * conversation. The view model observer fills the list. Event-bus handlers remove a finished
 * group's row and, in forward mode only, close the screen once forwarding succeeds.
 */
package com.obrazo.capitalmanagement.ui.message

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.FinishGroupConversationEvent
import com.obrazo.capitalmanagement.assist.bus.ForwardSuccessEvent
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.GroupBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.message.forward.ForwardManager
import com.obrazo.capitalmanagement.viewmodel.message.MyGroupViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.showToast
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyGroupActivity : BaseRecyclerViewActivity<GroupBean>() {
    private val myGroupViewModel: MyGroupViewModel by viewModel()
    /**
     * The extra is read lazily, on first use, from the intent that started the activity. A missing
     * extra gives false, which means plain group-list mode.
     */
    private val isForward: Boolean by lazy { intent.getBooleanExtra("isForward", false) }
    private val adapter = object : BaseAdapter<GroupBean>(R.layout.item_group) {
        override fun convert(holder: BaseViewHolder, item: GroupBean) {
            holder.setImageUrl(R.id.iv_group_icon, item.groupImage)
            holder.setText(R.id.tv_group_name, item.groupName)
        }
    }

    override fun getAdapter(): BaseAdapter<GroupBean> = adapter

    /**
     * The title follows the mode: a choose-a-group prompt when forwarding, otherwise the my-group
     * title.
     */
    override fun getTitleText(): CharSequence = getString(if (isForward) R.string.choose_a_group else R.string.my_group)

    override fun getData() {
        myGroupViewModel.getMyGroup()
    }

    override fun initView() {
        super.initView()
        recyclerView.addItemDecoration(RecyclerViewDivider(this, R.drawable.divider_user_item))
        adapter.setOnItemClickListener { _, _, position ->
            val group = adapter.getItem(position)
            if (isForward) {
                ForwardManager.forward(
                    Conversation.ConversationType.GROUP,
                    group.groupId,
                    group.groupName,
                    group.groupImage,
                    supportFragmentManager
                )
            } else {
                RongIM.getInstance().startConversation(
                    this,
                    Conversation.ConversationType.GROUP,
                    group.groupId,
                    group.groupName
                )
            }
        }

        myGroupViewModel.observe(this) {
            if (it.isOk) {
                // On success the adapter gets a new mutable copy of the returned list.
                adapter.setNewInstance(it.data?.toMutableList())
            } else {
                // On failure the existing rows stay and the server message is shown as a toast.
                it.msg.showToast()
            }
            // This runs after either branch, so the load is marked complete whether the request
            // succeeded or failed.
            fragment.loadComplete(true)
        }
    }

    @Subscribe
    fun onFinishGroup(event: FinishGroupConversationEvent) {
        // Only the first row whose groupId equals the event's targetId is removed.
        adapter.data.forEachIndexed { index, groupBean ->
            if (groupBean.groupId == event.targetId) {
                adapter.removeAt(index)
                // Because forEachIndexed is inline, this return leaves onFinishGroup itself, so
                // iteration stops right after removeAt changes the list.
                return
            }
        }
    }

    @Subscribe
    fun onForwardSuccess(event: ForwardSuccessEvent?) {
        // The event may be null and its contents are not used. Outside forward mode the activity
        // stays open.
        if (isForward) finish()
    }

}
