/*
 * Lists one file's annotations in a drawer and lets the user select or delete them. The file id
 * comes from the "id" argument, and getData passes it to MyAnnotateViewModel, whose results go to
 * handleResult. A delete goes through a confirm dialog to DeleteAnnotateViewModel, whose observer
 * drops the matching row and posts DeleteAnnotateEvent. Row clicks post ClickAnnotateEvent, and an
 * AnnotateUpdateEvent for the same file reloads the list.
 */
package com.obrazo.capitalmanagement.ui.homepage.checkrules

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.AnnotateUpdateEvent
import com.obrazo.capitalmanagement.assist.bus.ClickAnnotateEvent
import com.obrazo.capitalmanagement.assist.bus.DeleteAnnotateEvent
import com.obrazo.capitalmanagement.common.ext.handleResult
import com.obrazo.capitalmanagement.network.model.MyAnnotateBean
import com.obrazo.checkrules.viewmodel.mine.DeleteAnnotateViewModel
import com.obrazo.checkrules.viewmodel.mine.MyAnnotateViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseRecyclerViewFragment
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class DrawerAnnotateFragment : BaseRecyclerViewFragment<MyAnnotateBean>() {


    private val deleteViewModel by viewModel<DeleteAnnotateViewModel>()
    private val viewModel by viewModel<MyAnnotateViewModel>()
    /**
     * Read once on first use; it is null when the fragment has no arguments, and then getData
     * requests nothing.
     */
    private val fileId by lazy {
        arguments?.getString("id")
    }

    override fun getAdapter() = adapter

    private val adapter: BaseQuickAdapter<MyAnnotateBean, BaseViewHolder> =
        object : BaseAdapter<MyAnnotateBean>(R.layout.item_annotate_in_drawer) {
            override fun convert(holder: BaseViewHolder, item: MyAnnotateBean) {
                holder.setText(R.id.tv_annotation, item.content)
                holder.setText(io.rong.imkit.R.id.tv_content, item.noteText)
                holder.setText(R.id.tv_time, item.createTime)
            }
        }

    override fun initView(view: View) {
        super.initView(view)
        adapter.addChildClickViewIds(R.id.iv_close)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_close -> {
                    AlertDialogFactory.getInstance(
                        requireContext(),
                        getString(R.string.delete_hint)
                    ) { _, _ ->
                        showLoading()
                        // The id is read when the user confirms, using the position captured at
                        // the click; the loading indicator stays until the delete observer fires.
                        deleteViewModel.delete(adapter.getItem(position).id)
                    }.show()
                }
                else -> {
                }
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Passes the row's file and note ids to bus subscribers instead of handling the
            // selection here.
            Bus.post(ClickAnnotateEvent(item.fileId, item.noteId))
        }

        viewModel.observe(this) {
            handleResult(it)
        }
        // Runs for both outcomes: loading is dismissed first, then either the row is removed or
        // the server message is shown.
        deleteViewModel.observe(this) {
            dismissLoading()
            if (it.isOk()) {
                // the result tag carries the id of the deleted annotation
                removeItemById(it.tag?.toInt()!!)
            } else {
                showToast(it.msg)
            }
        }
    }

    /**
     * Removes the first row whose id matches and tells other subscribers which file, annotation,
     * note and user were affected; an id with no match changes nothing.
     */
    private fun removeItemById(id: Int) {
        adapter.data.forEachIndexed { index, item ->
            if (id == item.id) {
                adapter.removeAt(index)
                Bus.post(
                    DeleteAnnotateEvent(
                        item.fileId,
                        item.id,
                        item.noteId,
                        App.userId!!
                    )
                )
                // Once the last row is gone, refresh is called so the list is requested again.
                if (0 == adapter.data.size) {
                    refresh()
                }
                // Stops at the first match, so iteration does not go on over the list it has just
                // changed.
                return
            }
        }
    }

    override fun getData() {
        fileId?.let {
            viewModel.getListByFileId(it)
        }
    }

    /**
     * Paging is off; getData sends only the file id, with no page number.
     */
    override fun enableLoadMore(): Boolean {
        return false
    }

    @Subscribe
    fun onAnnotateUpdated(event: AnnotateUpdateEvent) {
        // Updates for other files are ignored, so only the drawer showing that file reloads.
        if (event.fileId == fileId) {
            refresh()
        }
    }

    companion object {
        /**
         * Stores fileId under "id", the same key the lazy fileId reads back.
         */
        fun newInstance(fileId: String): DrawerAnnotateFragment {
            val fragment = DrawerAnnotateFragment()
            val bundle = Bundle()
            bundle.putString("id", fileId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
