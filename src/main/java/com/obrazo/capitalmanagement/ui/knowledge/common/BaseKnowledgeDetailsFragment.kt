/*
 * Base fragment for a knowledge detail screen. It loads the item's details, fills a
 * subclass-supplied header and only then loads the comment list below it. `getData` starts the
 * chain. The details observer stores `details` and `rewardUserInfo`, calls `initHeader` and then
 * `getCommentList`. `follow`, `openFile` and the scroll handler all read the stored `details`, so
 * they do nothing useful before the first successful load. Bus events can trigger a scroll to the
 * comments or a full reload of the details.
 */
package com.obrazo.capitalmanagement.ui.knowledge.common

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnFollowedChangedEvent
import com.obrazo.capitalmanagement.assist.bus.OnModifyPublishedContextEvent
import com.obrazo.capitalmanagement.assist.bus.Scroll2CommentAreaEvent
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.network.model.KnowledgeDetailsBean
import com.obrazo.capitalmanagement.ui.common.comment.CommentListFragment
import com.obrazo.capitalmanagement.utlis.openDocFile
import com.obrazo.capitalmanagement.viewmodel.knowledge.KnowledgeDetailsViewModel
import com.obrazo.capitalmanagement.viewmodel.user.FollowViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseKnowledgeDetailsFragment : CommentListFragment(), View.OnClickListener {
    var details: KnowledgeDetailsBean.Vo? = null
        protected set
    protected var rewardUserInfo: KnowledgeDetailsBean.RewardUserInfo? = null
    /**
     * Koin's `sharedViewModel` scopes this to the host activity, so other fragments there see the
     * same detail results.
     */
    private val detailsViewModel by sharedViewModel<KnowledgeDetailsViewModel>()
    private val followViewModel by viewModel<FollowViewModel>()

    abstract val headerView: View
    abstract fun initHeader(data: KnowledgeDetailsBean.Vo?)

    override fun initView(view: View) {
        super.initView(view)
        // The header is attached before any data arrives; `initHeader` fills it in once details
        // load.
        getAdapter().addHeaderView(headerView)
        detailsViewModel.observe(this) {
            if (it.isOk) {
                details = it.data?.vo
                rewardUserInfo = it.data?.rewardUserInfo
                initHeader(details)
                // Comments are requested only after a successful details load, so they always
                // follow a populated header.
                getCommentList()
            } else {
                loadComplete(true)
                showToast(it.msg)
            }
        }
        followViewModel.observe(this) {
            if (it.isOk) {
                // Rebroadcasts the returned `userId` and `status` so other subscribers can update
                // their follow state.
                Bus.post(OnFollowedChangedEvent(it.data?.userId, it.data?.status))
            } else {
                showToast(it.msg)
            }
        }
    }

    override fun getData() {
        // Requires `objectId` to be set before this runs; a null value throws here.
        detailsViewModel.getDetails(ObjectIdBody(objectId!!, objectType))
    }

    @IfLogin
    protected fun follow() {
        details?.let {
            // Toggles the follow state: `isFocused` 1 sends status 2, and any other value sends 1.
            followViewModel.follow(it.userId, if (it.isFocused == 1) 2 else 1)
        }
    }

    protected fun openFile() {
        details?.run {
            // Only the first attachment is opened. A non-null list is expected to hold at least
            // one entry.
            openDocFile(requireContext(), attachmentNames?.get(0), attachmentUrls?.get(0),
                attachmentSizes?.get(0),
                childFragmentManager, goodsPrice, objectType)
        }
    }

    @Subscribe
    fun scroll2CommentArea(event: Scroll2CommentAreaEvent) {
        // Both id and type must match the loaded details, so events for other items, or events
        // arriving before the load, are ignored.
        if (event.objectId != null && event.objectId == details?.id
            && event.objectType != null && event.objectType == details?.objectType) {
            // Scrolls to the first row after the headers and offsets it down by the height of the
            // comment-count view.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            layoutManager?.scrollToPositionWithOffset(
                getAdapter().headerLayoutCount,
                getAdapter().headerLayout?.getChildAt(0)?.findViewById<TextView>(R.id.tv_comment_count)?.height ?: 0
            )
        }
    }

    @Subscribe
    fun onModify(event: OnModifyPublishedContextEvent) {
        // Matches against the fragment's own `objectId`, not `details`. The refetch re-runs the
        // observer, which redraws the header and reloads the comments.
        if (objectType == event.objectType && objectId != null && objectId == event.objectId) {
            detailsViewModel.getDetails(ObjectIdBody(objectId!!, objectType))
        }
    }
}
