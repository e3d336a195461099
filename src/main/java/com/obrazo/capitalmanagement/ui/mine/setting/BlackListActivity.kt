/*
 * Shows the current user's blacklist as a paged list that `getData` loads through
 * `BlackListViewModel`, with results passed to the base class's `handleResult`. Tapping a row
 * opens that user's profile. Tapping its remove button asks for confirmation and sends a block
 * request with status 2 through `BlockViewModel`. A successful reply is broadcast on the `Bus` as
 * a `BlockEvent`, and the row is then dropped locally unless the returned status is 1.
 */
package com.obrazo.capitalmanagement.ui.mine.setting

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.BlockEvent
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.SimpleUserBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.viewmodel.user.BlackListViewModel
import com.obrazo.capitalmanagement.viewmodel.user.BlockViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 黑名单用户列表
 */
class BlackListActivity : BaseRecyclerViewActivity<SimpleUserBean>() {

    private val viewModel by viewModel<BlackListViewModel>()

    private val blockViewModel by viewModel<BlockViewModel>()

    /**
     * Each row shows the user's avatar, real name and personal profile.
     */
    private val adapter =
        object : BaseAdapter<SimpleUserBean>(R.layout.item_black_list_user) {

            override fun convert(holder: BaseViewHolder, item: SimpleUserBean) {
                holder.setImageUrl(R.id.civ_header, item.headImage)
                holder.setText(R.id.tv_name, item.realName)
                holder.setText(R.id.tv_introduction, item.personalProfile)
            }
        }

    override fun getAdapter(): BaseAdapter<SimpleUserBean> = adapter

    override fun getTitleText(): CharSequence = getString(R.string.black_list)

    override fun initView() {
        super.initView()

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            startActivity(UserCenterActivity.getCallingIntent(this, item.userId))
        }

        // The child click listener below only fires for views registered here.
        adapter.addChildClickViewIds(R.id.tv_remove)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_remove) {

                // 显示确认框
                AlertDialogFactory.getInstance(this, getString(R.string.remove_black_hint)) { _, _ ->
                    val item = adapter.getItem(position) as SimpleUserBean
                    // The item is read when the dialog is confirmed, not when the button is
                    // tapped, so it uses the position as it stands then.
                    blockViewModel.block(item.userId, 2)
                }.show()
            }
        }

        blockViewModel.observe(this) {
            if (it.isOk()) {
                val data = it.data
                // 发送拉黑通知
                Bus.post(BlockEvent(data?.userId, data?.status))
                remove(data?.userId, data?.status)
            } else {
                showToast(it.msg)
            }
        }

        viewModel.observe(this) {
            handleResult(it)
        }
    }

    /**
     * Removes the first row whose `userId` matches. A returned status of 1 keeps the row. A null
     * status is not 1, so the search still runs.
     */
    private fun remove(userId: String?, isBlack: Int?) {
        if (isBlack == 1) {
            return
        }

        for ((index, simpleUserBean) in adapter.data.withIndex()) {
            if (simpleUserBean.userId == userId) {
                adapter.removeAt(index)
                // Stops right after removing, because `removeAt` shifts the later indices of the
                // list being iterated.
                break
            }
        }
    }

    override fun getData() {
        // Requests the page given by the base class's `pageIndex` for the logged-in user.
        viewModel.getList(App.userId, pageIndex)
    }
}
