/*
 * Shows a paged list of experts in one of three modes chosen from the fragment arguments: followed
 * experts, recommended experts (which become invite mode when a question id is given), or experts
 * of a given type. getData sends the request to ExpertViewModel by type, and the observer passes
 * the result to handleResult. In invite mode the row button sends an invitation through
 * InviteAnswerViewModel. A successful invite is posted on the Bus as InviteSuccessEvent, and
 * onInvite updates the matching row with an "INVITE" partial payload. Outside invite mode the
 * button opens a private chat, and in recommend mode a sort header changes sortType and refreshes.
 */
package com.obrazo.capitalmanagement.ui.common

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.InviteSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.LogoutEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.setCompanyAndPosition
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.common.ext.setSelection
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.ExpertBean
import com.obrazo.capitalmanagement.ui.common.adapter.TipAdapter
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.login.SignInActivity
import com.obrazo.capitalmanagement.viewmodel.common.ExpertViewModel
import com.obrazo.capitalmanagement.viewmodel.knowledge.InviteAnswerViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 专家列表Fragment
 * @see expertViewModel
 */
open class ExpertListFragment : BaseRecyclerViewFragment<ExpertBean>(), RadioGroup.OnCheckedChangeListener {
    companion object {
        const val RECOMMEND = "1"//推荐
        const val FOLLOW = "0"//关注
        /**
         * No "type" argument is stored here, so type falls back to RECOMMEND. A non-empty objectId
         * then turns on invite mode.
         */
        fun newInstance(objectId: String?): ExpertListFragment {
            val bundle = Bundle()
            bundle.putString("objectId", objectId)
            val fragment = ExpertListFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * No objectId is stored, so isInvite stays false. FOLLOW ("0") and RECOMMEND ("1") have
         * their own branches in getData, and any other value goes to getExpertByType.
         */
        fun newInstanceByType(type: String?): ExpertListFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            val fragment = ExpertListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set to 1 (newest) or 3 (recommend) in onCheckedChanged. It is only sent with getRecommend.
     */
    private var sortType = 1

    protected val expertViewModel: ExpertViewModel by viewModel()

    private val inviteViewModel: InviteAnswerViewModel by viewModel()

    /**
     * A missing or null "type" argument falls back to RECOMMEND, so newInstance always lands in
     * the recommend branch.
     */
    private val type: String by lazy {
        arguments?.getString("type") ?: RECOMMEND
    }

    private val questionId: String? by lazy {
        arguments?.getString("objectId")
    }

    /**
     * Invite mode depends only on questionId holding a value. The questionId!! in the child click
     * handler relies on this.
     */
    private val isInvite: Boolean by lazy {
        !questionId.isEmpty()
    }

    override fun getAdapter() = adapter

    private val adapter: BaseAdapter<ExpertBean> = object : BaseAdapter<ExpertBean>(R.layout.item_expert) {
        override fun convert(holder: BaseViewHolder, item: ExpertBean) {
            holder.setImageUrl(R.id.iv_icon, item.headImage)
            holder.setText(R.id.title, item.realName)
            // The verified badge shows only when both the identification audit and the company
            // audit equal 1.
            holder.setGone(R.id.iv_idented, item.isIdentificationAudit != 1 || item.isCompanyAudit != 1)
            holder.setGone(R.id.iv_vip, item.isMembership != 1)
            holder.setGone(R.id.iv_team, false)
            holder.setCompanyAndPosition(R.id.job, item.positionName, item.companyName)
            holder.setText(R.id.tv_expert_field, "擅长领域：${item.domain}")
            if (isInvite) {
                holder.setGone(R.id.tv_action, false)
                // An already invited row shows the "sent" label and selected state. The same two
                // lines are repeated in the payload overload for partial updates.
                holder.setText(R.id.tv_action, if (item.isInvited == 1) R.string.already_sended else R.string.invite)
                holder.setSelection(R.id.tv_action, item.isInvited == 1)
            } else {
                holder.setText(R.id.tv_action, "私信")
            }
            holder.setText(R.id.tv_signed_area, item.signedArea)
            // The signed area text is dimmed when there is no signedDate.
            holder.setTextColorRes(R.id.tv_signed_area, if (item.signedDate.isEmpty()) R.color.lightTextColor else R.color.textColor)
            // Up to three tags are collected from optional fields. For example, workingTime "5"
            // adds the tag "从业5年". When none are present, the tag strip is hidden.
            val tags = mutableListOf<String?>()
            if (!item.profession.isEmpty()) {
                tags.add(item.profession)
            }
            if (!item.professionalTitle.isEmpty()) {
                tags.add(item.professionalTitle)
            }
            if (!item.workingTime.isEmpty()) {
                tags.add("从业${item.workingTime}年")
            }

            val recyclerView = holder.getView<RecyclerView>(R.id.rv_tips)
            if (tags.isEmpty()) {
                recyclerView.visibility = View.GONE
            } else {
                recyclerView.visibility = View.VISIBLE
                // Touches on the tag strip are passed to the row view, so taps on the tags still
                // reach the item click listener.
                recyclerView.setOnTouchListener { _, event ->
                    holder.itemView.onTouchEvent(event)
                }
                val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                layoutManager.isAutoMeasureEnabled = true
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = TipAdapter(tags.filterNotNull(), R.layout.item_blue_little_tip)
            }

        }

        override fun convert(holder: BaseViewHolder, item: ExpertBean, payloads: List<Any>) {
            super.convert(holder, item, payloads)
            // This handles the "INVITE" payload from onInvite. Only the action label and its
            // selection are rebound here, not the whole row.
            if (payloads.contains("INVITE")) {
                holder.setText(R.id.tv_action, if (item.isInvited == 1) R.string.already_sended else R.string.invite)
                holder.setSelection(R.id.tv_action, item.isInvited == 1)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        // The empty button leads to sign in. showUnLoginView makes it visible when follow mode has
        // no login.
        emptyButton.setOnClickListener {
            startActivity(Intent(requireContext(), SignInActivity::class.java))
        }
        // Invite mode gets a plain subtitle header. Recommend mode gets the sort RadioGroup
        // header, with this fragment as its listener. Other modes get no header.
        if (isInvite) {
            //邀请模式
            val headerView = LayoutInflater.from(requireContext()).inflate(R.layout.item_sub_title, recyclerView, false)
            (headerView as TextView).setText(R.string.recommend_expert)
            adapter.addHeaderView(headerView)
        } else if (RECOMMEND == type) {
            val headerView = LayoutInflater.from(requireContext()).inflate(R.layout.header_new_sort, recyclerView, false)
            headerView.findViewById<RadioGroup>(R.id.rg_sort).setOnCheckedChangeListener(this)
            adapter.addHeaderView(headerView)
        }

        // This runs after any header is added, so headerLayoutCount already counts it when the
        // divider is built.
        recyclerView.addItemDecoration(
                RecyclerViewDivider(
                        requireContext(),
                        R.drawable.divider_user_item,
                        headerLayoutCount = adapter.headerLayoutCount
                )
        )

        //点击进入个人详情
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(UserCenterActivity.getCallingIntent(requireContext(), adapter.getItem(position).userId))
        }
        adapter.addChildClickViewIds(
                R.id.tv_action
        )
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_action) {
                //私信或邀请
                val data = adapter.getItem(position)
                // In invite mode, tapping a row that is already invited only shows a toast.
                // Otherwise it requests an invite for this question and user.
                if (isInvite) {
                    if (data.isInvited == 1) {
                        showToast(R.string.already_sended)
                    } else {
                        // The !! depends on isInvite, which is derived from questionId having a
                        // value.
                        inviteViewModel.invite(questionId!!, data.userId)
                    }
                } else {
                    IMManager.startConversation(requireContext(), Conversation.ConversationType.PRIVATE, data.userId, data.realName, true)
                }
            }
        }

        expertViewModel.observe(this) {
            handleResult(it)
            if (it.isOk()) {
                // After a successful load, the list background is white when the list is empty.
                // Otherwise the background is cleared.
                recyclerView.setBackgroundResource(if (adapter.data.size == 0) R.color.white else 0)
            }
        }

        inviteViewModel.observe(this) {
            if (it.isOk()) {
                // The result tag is put into the event. onInvite compares the event's userId
                // against each row's userId.
                Bus.post(InviteSuccessEvent(it.tag))
            } else {
                showToast(it.msg)
            }
        }
    }

    /**
     * pageIndex comes from the base fragment and is used to request the current page in every
     * mode.
     */
    override fun getData() {
        when (type) {
            FOLLOW -> {//关注
                // The followed list needs a login. Without one, the unlogged empty state is shown
                // and no request is made.
                if (!App.isLogin()) {
                    showUnLoginView()
                } else {
                    expertViewModel.getFollowed(pageIndex)
                }
            }
            RECOMMEND -> {//推荐
                // questionId is null outside invite mode and is passed along unchanged.
                expertViewModel.getRecommend(pageIndex, sortType, questionId)
            }
            else -> {
                expertViewModel.getExpertByType(type, pageIndex)
            }
        }
    }

    /**
     * The empty view is reused as a login prompt. loadComplete ends the loading state even though
     * no request was made.
     */
    private fun showUnLoginView() {
        emptyButton.visibility = View.VISIBLE
        emptyButton.setText(R.string.go_login)
        emptyTextView.text = "您当前未登录\n先去登录吧~"
        loadComplete()
    }

    /**
     * Loading is deferred by the base fragment until its lazy-load condition is met.
     */
    override fun useLazy(): Boolean {
        return true
    }

    @Subscribe()
    fun onInvite(event: InviteSuccessEvent) {
        // Only the first row whose userId equals the event's userId is updated, and rows with a
        // null userId are skipped. The return exits onInvite itself. The notified position is
        // offset by the header count, so with one header, data index 2 becomes adapter position 3.
        adapter.data.forEachIndexed { index, expertBean ->
            if (expertBean.userId != null && expertBean.userId == event.userId) {
                expertBean.isInvited = 1
                adapter.notifyItemChanged(index + adapter.headerLayoutCount, "INVITE")
                return
            }
        }
    }

    @Subscribe()
    fun onLogout(event: LogoutEvent) {
        // Only the followed list depends on login, so other modes ignore logout. In follow mode
        // the data is cleared and the login prompt is shown.
        if (type != FOLLOW) {
            return
        }
        adapter.clear()
        showUnLoginView()
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // An id other than the two buttons leaves sortType unchanged but still triggers a refresh.
        when (checkedId) {
            R.id.rb_newest -> {
                sortType = 1
            }
            R.id.rb_recommend -> {
                sortType = 3
            }
        }
        refresh()
    }

}
