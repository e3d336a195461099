/*
 * Shows the user's own M&A projects as a paged list and lets them edit or delete each one. The
 * base activity calls getData with the current pageIndex, and each result goes back through the
 * list observer to handleResult. A delete is confirmed in a dialog and sent to the delete view
 * model. When it succeeds, a DeleteProjectEvent is posted on the bus, and onDelete then removes
 * that row.
 */
package com.obrazo.capitalmanagement.ui.mine

import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.DeleteProjectEvent
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.network.model.MAndAProjectBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.m_and_a.PublishMAndAProjectActivity
import com.obrazo.capitalmanagement.ui.m_and_a.adapter.MAndAProjectAdapter
import com.obrazo.capitalmanagement.viewmodel.m_and_a.MAndAProjectListViewModel
import com.obrazo.capitalmanagement.viewmodel.user.DeleteMyPublishViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.showToast
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyMAndAProjectActivity : BaseRecyclerViewActivity<MAndAProjectBean>() {

    private val viewModel: MAndAProjectListViewModel by viewModel()
    private val deleteViewModel: DeleteMyPublishViewModel by viewModel()
    private val adapter: BaseAdapter<MAndAProjectBean> = MAndAProjectAdapter(true)

    override fun getAdapter() = adapter

    override fun getTitleText(): CharSequence = getString(R.string.my_project)

    override fun initView() {
        super.initView()

        adapter.addChildClickViewIds(R.id.delete, R.id.edit)
        // Only the two view ids registered above are handled; any other child click falls through
        // the when.
        adapter.addOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.delete -> AlertDialogFactory.getInstance(this, getString(R.string.delete_hint)) { _, _ ->
                    showLoading()
                    // The id goes in a second time, apart from the body, and the observer below
                    // posts the result's tag as the deleted id.
                    deleteViewModel.delete(
                        ObjectIdBody(adapter.getItem(position).id, ObjectType.MANDA_PROJECT),
                        adapter.getItem(position).id)
                }.show()
                R.id.edit -> PublishMAndAProjectActivity.startEdit(this, adapter.getItem(position).id)
            }
        }

        recyclerView.addItemDecoration(LinearSpaceItemDecoration(dp2Px(10F)))

        viewModel.observe(this) { handleResult(it) }

        // The loading shown before the delete request is dismissed here whether or not the delete
        // succeeded.
        deleteViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk()) {
                Bus.post(DeleteProjectEvent(it.tag!!))
            }
        }
    }

    override fun getData() {
        viewModel.getMyProjectList(pageIndex)
    }

    @Subscribe
    fun onDelete(event: DeleteProjectEvent) {
        // If no loaded item has this id, index is -1 and the list stays unchanged.
        val index = adapter.data.indexOfFirst { it.id == event.id }
        if (index != -1) {
            adapter.removeAt(index)
        }
        // Removing the last loaded item leaves the adapter empty, so refresh reloads the list
        // instead of leaving it blank.
        if (adapter.isContentEmpty) {
            refresh()
        }
    }
}
