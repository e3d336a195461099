/*
 * Shows a paged list of course records, either browsed or purchased, chosen by the "type" argument
 * that newInstance puts in the bundle. getData picks the matching view model request by that type
 * and the page index, and each result is passed to handleResult. Tapping a row opens the video
 * player, and tapping the chat view starts a private RongIM conversation with the record's user.
 * In browsed mode a long press asks for confirmation and sends a delete request by browseId. A
 * successful reply then removes the row whose browseId matches the returned data.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.CourseRecordBean
import com.obrazo.capitalmanagement.ui.common.video.details.VideoPlayActivity
import com.obrazo.capitalmanagement.viewmodel.user.CourseRecordViewModel
import com.obrazo.capitalmanagement.viewmodel.user.DeleteCourseBrowsedRecordViewModel
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import org.koin.androidx.viewmodel.ext.android.viewModel

class CourseRecordsFragment : BaseRecyclerViewFragment<CourseRecordBean>() {

    private val viewModel: CourseRecordViewModel by viewModel()
    internal val deleteViewModel: DeleteCourseBrowsedRecordViewModel by viewModel()
    /**
     * Read lazily from the arguments, and falls back to BROWSED when the bundle or key is missing,
     * so newInstance is how purchased records are chosen.
     */
    private val type by lazy { arguments?.getInt("type", BROWSED) ?: BROWSED }

    companion object {
        const val BROWSED = 0
        const val PURCHASED = 1

        fun newInstance(type: Int) = CourseRecordsFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    private val adapter: BaseAdapter<CourseRecordBean> =
        object : BaseAdapter<CourseRecordBean>(R.layout.item_course_record) {
            override fun convert(holder: BaseViewHolder, item: CourseRecordBean) {
                holder.setImageUrl(R.id.iv_cover, item.coverPhoto)
                holder.setText(R.id.tv_title, item.title)
                holder.setText(R.id.tv_brief, item.details)
                // An empty price shows the free label, and any other price gets the yuan sign, so
                // "99" is shown as "￥99".
                holder.setText(R.id.tv_price, if (item.price.isEmpty()) "免费" else "￥${item.price}")
                // The chat entry is hidden when the record's userId equals the logged-in
                // App.userId.
                holder.setGone(R.id.tv_chat, App.userId == item.userId)
            }
        }

    override fun getAdapter(): BaseAdapter<CourseRecordBean> = adapter

    override fun initView(view: View) {
        super.initView(view)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // A course counts as free when it has no price or a price of zero
            val intent = VideoPlayActivity.getCallingIntent(
                requireContext(),
                item.objectId,
                item.objectType,
                item.coverPhoto,
                item.price.isEmpty() || item.price?.toFloat() == 0f
            )
            startActivity(intent)
        }
        // Registering tv_chat is what lets the child click listener below receive its taps.
        adapter.addChildClickViewIds(R.id.tv_chat)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            RongIM.getInstance().startConversation(
                context,
                Conversation.ConversationType.PRIVATE,
                item.userId,
                item.realName
            )
        }
        if (type == BROWSED) {
            // Deletion is wired only for browsed records, and returning true consumes the long
            // press.
            adapter.setOnItemLongClickListener { _, _, position ->
                val dialog = AlertDialogFactory
                    .getInstance(context, "确定要删除此条记录吗？", DialogInterface.OnClickListener { _, _ ->
                        val item = adapter.getItem(position)
                        deleteViewModel.delete(item.browseId)
                    })
                dialog.show()
                true
            }
            deleteViewModel.observe(this, Observer {
                showToast(it.msg)
                if (it.isOk) {
                    // The reply's data carries the deleted id and is turned into a string so it
                    // can be compared with browseId.
                    removeItemById("${it.data}")
                }
            })
        }
        viewModel.observe(this, Observer {
            handleResult(it)
        })
    }

    /**
     * Removes the first row whose browseId equals id, and leaves the list untouched when no row
     * matches.
     */
    private fun removeItemById(id: String) {
        val result = adapter.data.filterIndexed { _, bean ->
            bean.browseId == id
        }
        if (result.isNotEmpty()) {
            adapter.removeAt(adapter.data.indexOf(result[0]))
        }
    }

    override fun getData() {
        when (type) {
            // A type other than BROWSED or PURCHASED sends no request.
            BROWSED -> viewModel.getBrowsed(pageIndex)
            PURCHASED -> viewModel.getPurchased(pageIndex)
        }
    }

}
