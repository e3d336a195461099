/*
 * Shows a paged list of comments for one object, identified by objectId and objectType, with
 * author badges, expandable text and a nested list of sub-comments in each row. initView reads the
 * arguments written by newInstance and then wires the observers in initViewModel. getData asks
 * GetCommentViewModel for a page using pageIndex and lastRequestDate, and the observer replaces or
 * appends rows and advances pageIndex. A reply typed in the shared CommentDialog goes to
 * CommentViewModel, and on success an OnCommentSuccessEvent is posted that onComment matches
 * against this list to reload. initData switches an existing instance to exhibition mode and
 * reloads it.
 */
package com.obrazo.capitalmanagement.ui.common.comment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.DeleteCommentSuccessEvent
import com.obrazo.capitalmanagement.assist.bus.OnCommentSuccessEvent
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.body.ReplyCommentBody
import com.obrazo.capitalmanagement.network.model.CommentBean
import com.obrazo.capitalmanagement.ui.common.dialog.CommentDialog
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.common.CommentViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetCommentViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.utils.BitmapUtil
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast

import kotlinx.android.synthetic.main.footer_watch_all_reply.view.*
import kotlinx.android.synthetic.main.view_publisher_tip.view.*

import layout.CommentOperationDialog

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

open class CommentListFragment : BaseRecyclerViewFragment<CommentBean>() {
    protected var objectId: String? = null
    protected  var publisherUserId: String? = null
    protected var objectType: Int? = null
    /**
     * Holds startPageDate from the last successful response and is sent with the next page
     * request; refresh clears it so page 1 starts without it.
     */
    private var lastRequestDate: String? = null

    /**
     * Only initData sets this; it changes the tip label to the exhibition text and keeps
     * pull-to-refresh off.
     */
    private var isExhibition = false

    private val commentViewModel: GetCommentViewModel by viewModel()
    private val replyViewModel: CommentViewModel by viewModel()

    private val dialog: CommentDialog by lazy { CommentDialog() }

    private var onlyExpert = false
    private var isExpert = false

    private var showPublisherTip: Boolean = true
    /**
     * Built once from an inflated layout and passed to every SubCommentAdapter, so
     * showPublisherTip and isExhibition are read only at first access; later changes to either do
     * not redraw it.
     */
    private val publisherTipBitmap: Bitmap? by lazy {
        if (!showPublisherTip) return@lazy null

        val view = LayoutInflater.from(requireContext()).inflate(R.layout.view_publisher_tip, null)

        if (isExhibition) {
            view?.tv_tip?.text = "展演人"
        }

        BitmapUtil.getBitmapFromView(view)
    }

    /**
     * When null, tapping a sub-comment or its footer opens SubCommentActivity; otherwise the host
     * handles the tap.
     */
    var onClickSubCommentListener: OnClickSubCommentListener? = null

    private val adapter = object : BaseAdapter<CommentBean>(R.layout.item_comment) {
        override fun convert(holder: BaseViewHolder, item: CommentBean) {


            holder.setImageUrl(R.id.iv_head, item.userHeadImage)
            holder.setText(R.id.tv_name, item.userName)
                    .setText(R.id.tv_time, item.createTime)
                    .setGone(R.id.tv_uploader_tip, item.userId != publisherUserId || !showPublisherTip)
                    .setGone(R.id.iv_certificated, !(item.isIdentificationAudit == 1 && item.isCompanyAudit == 1))
                    .setGone(R.id.iv_vip, item.isMembership != 1)
                    .setGone(R.id.iv_expert, item.isExpert != 1)
                    .setGone(R.id.tv_specialty, item.isExpert != 1)
                    .setText(R.id.tv_specialty, "擅长领域：" + item.expertDomains)

            if (isExhibition) {
                holder.setText(R.id.tv_uploader_tip, "展演人")
                        .setText(R.id.tv_specialty, "擅长领域：" + item.expertDomains)
            }

            // In expert-only mode the reply button is hidden unless the current user is an expert
            // or is the publisher; isExpert is reread from Prefs in every onResume.
            if (onlyExpert) {
                holder.setGone(R.id.tv_reply, !isExpert && App.userId != publisherUserId)
            }


            holder.setGone(R.id.rv_sub_comment, item.subCommentTotal == 0L)
                    .getView<ExpandableTextView>(R.id.tv_content)
                    .setContent(item.content)

            // A new layout manager and adapter are set on every bind, because recycled rows would
            // otherwise keep the previous item's sub-comments.
            val rv = holder.getView<RecyclerView>(R.id.rv_sub_comment)
            rv.layoutManager = LinearLayoutManager(requireContext())
            rv.adapter = SubCommentAdapter(item.subComments, publisherUserId, publisherTipBitmap).apply {
                setOnItemClickListener { _, _, _ ->
                    if (onClickSubCommentListener == null) {
                        startActivity(SubCommentActivity.getCallingIntent(requireContext(),
                                item, publisherUserId, isExhibition, onlyExpert, showPublisherTip))
                    } else {
                        onClickSubCommentListener?.onClick(item)
                    }
                }

                // The footer is added only when there are more than two replies, and its label
                // shows the full total, so a total of 5 gives a footer with 5 in its text.
                if (item.subCommentTotal > 2) {
                    val footView = LayoutInflater.from(requireContext()).inflate(R.layout.footer_watch_all_reply, rv, false)
                    footView.tv_all.text = "查看全部" + item.subCommentTotal + "条回复"
                    footView.setOnClickListener {
                        if (onClickSubCommentListener == null) {
                            startActivity(SubCommentActivity.getCallingIntent(requireContext(),
                                    item, publisherUserId, isExhibition, onlyExpert, showPublisherTip))
                        } else {
                            onClickSubCommentListener?.onClick(item)
                        }
                    }

                    addFooterView(footView)
                }
            }
        }
    }

    companion object {
        /**
         * The bundle keys here must match those read in initView; objectType is stored under
         * "type".
         */
        fun newInstance(objectId: String, objectType: Int, userId: String? = null,
                        onlyExpert: Boolean = false,
                        /** 禁用下拉刷新 */
                        disableRefresh: Boolean = false,
                        showPublisherTip: Boolean = true): CommentListFragment {
            return CommentListFragment().apply {
                arguments = Bundle().apply {
                    putString("objectId", objectId)
                    putInt("type", objectType)
                    putString("userId", userId)
                    putBoolean("onlyExpert", onlyExpert)
                    putBoolean("disableRefresh", disableRefresh)
                    putBoolean("showPublisherTip", showPublisherTip)
                }
            }
        }
    }

    interface OnClickSubCommentListener {
        fun onClick(item: CommentBean)
    }

    override fun getAdapter() = adapter

    override fun onResume() {
        super.onResume()
        isExpert = Prefs.getBoolean("isExpert", false)
    }

    override fun initView(view: View) {
        objectId = arguments?.getString("objectId")
        // getInt gives 0 for a missing key, so objectType is 0, not null, whenever the arguments
        // exist.
        objectType = arguments?.getInt("type")
        publisherUserId = arguments?.getString("userId")
        onlyExpert = arguments?.getBoolean("onlyExpert") ?: false
        showPublisherTip = arguments?.getBoolean("showPublisherTip") ?: true
        val disableRefresh = arguments?.getBoolean("disableRefresh") ?: false

        super.initView(view)

        // disableRefresh turns off pull-to-refresh; isExhibition only matters here if initData ran
        // before the view was set up.
        refreshLayout.isEnabled = !isExhibition && !disableRefresh

        emptyIcon.setImageResource(R.mipmap.ic_empty_comment)
        emptyTextView.text = "暂无评论，来发表第一条吧~"

        // Child views must be registered before the child click listener receives their clicks.
        adapter.addChildClickViewIds(R.id.iv_head, R.id.tv_name, R.id.tv_reply, R.id.tv_more)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_head, R.id.tv_name -> {
                    startActivity(UserCenterActivity.getCallingIntent(requireContext(),
                            adapter.getItem(position).userId))
                }
                R.id.tv_reply -> {
                    reply(adapter.getItem(position))
                }
                R.id.tv_more -> {
                    val item = adapter.getItem(position)
                    CommentOperationDialog(requireContext()).run {
                        setData(item.id, item.userId, item.commentId)
                        setClickedView(view)
                        show()
                    }
                }
            }
        }

        initViewModel()
    }

    open fun initViewModel() {
        // Page 1 replaces the adapter data and later pages are appended; pageIndex advances only
        // after a successful page. A failed response usually has no data, so its count is 0, and 0
        // < 20 also ends loading. A page of 12 ends it, and a page of 20 keeps it open.
        commentViewModel.observe(this) {
            if (it.isOk()) {
                lastRequestDate = it.data?.startPageDate

                if (pageIndex == 1) {
                    adapter.setNewInstance(it.data?.comments?.toMutableList())
                } else it.data?.let {
                    it.comments?.let {
                        adapter.addData(it)
                    }
                }
                pageIndex++
            } else if (it.respondCode != "R002") showToast(it.msg)

            // fewer than a full page (20) means there is nothing more to load
            loadComplete((it.data?.comments?.size ?: 0) < 20)
        }

        // dismissLoading ends the loading shown when the reply was sent in reply.
        replyViewModel.observe(this) {
            showToast(it.msg)
            dismissLoading()

            // This is posted for every successful reply. Listeners whose objectId and objectType
            // match refresh, including this fragment through onComment.
            if (it.isOk()) Bus.post(OnCommentSuccessEvent(objectId, objectType))
        }
    }

    /**
     * The single dialog instance is reused, so the enter listener is set again on each call to
     * capture the current item. The reply body carries the parent commentId, the typed text and
     * the parent author's userId.
     */
    @IfLogin
    private fun reply(item: CommentBean) {
        with(dialog) {
            setOnEnterListener {
                replyViewModel.replyComment(ReplyCommentBody(item.commentId, it, item.userId))
                showLoading()
            }
            setDoNotCacheContent(true)
            setHint("回复${item.userName}")
            show(this@CommentListFragment.childFragmentManager, "reply")
        }
    }

    protected fun getCommentList() {
        // No request is made while objectId is empty, which leaves pageIndex and lastRequestDate
        // unchanged.
        if (!isEmpty(objectId)) {
            commentViewModel.getComment(objectId, objectType, pageIndex, lastRequestDate)
        }
    }

    /**
     * lastRequestDate is cleared before super.refresh so the new first-page request is not tied to
     * the old paging window.
     */
    override fun refresh() {
        lastRequestDate = null
        super.refresh()
    }

    override fun getData() {
        getCommentList()
    }

    /**
     * Both ids must be non-null and equal, so a fragment whose objectId is still null never
     * reloads from an event.
     */
    @Subscribe
    fun onComment(event: OnCommentSuccessEvent) {
        if (event.objectId != null && event.objectId == objectId &&
                event.objectType != null && event.objectType == objectType) {
            refresh()
        }
    }

    /**
     * Only the first row with a matching commentId is removed; the break stops the loop from
     * iterating over a list it has just changed.
     */
    @Subscribe
    fun onDeleteComment(event: DeleteCommentSuccessEvent) {
        for (commentBean in adapter.data) {
            if (commentBean.commentId == event.commentId) {
                adapter.remove(commentBean)
                break
            }
        }
    }

    /**
     * The view must already be created, because refreshLayout is used directly. showPublisherTip
     * is not changed, and a tip bitmap drawn before this call keeps its old label.
     */
    fun initData(objectId: String?, objectType: Int?, userId: String?, onlyExpert: Boolean = false) {
        this.isExhibition = true
        this.objectId = objectId
        this.objectType = objectType
        this.publisherUserId = userId
        this.onlyExpert = onlyExpert

        refreshLayout.isEnabled = !isExhibition

        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycles the shared bitmap that the sub-comment adapters drew from.
        publisherTipBitmap?.recycle()
    }
}
