/*
 * Lists the users that GetThumbsUpListViewModel returns for one user id, as pages built on
 * BaseRecyclerViewActivity. getData asks the view model for the page at pageIndex for the id from
 * the intent. Results come back through the observer into handleResult, and tapping a row opens
 * that user's UserCenterActivity.
 */
package com.obrazo.capitalmanagement.ui.common.user

import android.content.Context
import android.content.Intent

import androidx.lifecycle.Observer

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.network.model.SimpleUserBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.viewmodel.user.GetThumbsUpListViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.getViewModel

class GetThumbsUpListActivity : BaseRecyclerViewActivity<SimpleUserBean>() {

    companion object {
        fun getCallingIntent(context: Context, userId: String): Intent {
            return Intent(context, GetThumbsUpListActivity::class.java).apply {
                putExtra("userId", userId)
            }
        }
    }

    /**
     * This is created on first use without synchronization, so it must only be touched from one
     * thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<GetThumbsUpListViewModel>()
    }

    /**
     * This throws if the activity was started without a userId extra, so start it through
     * getCallingIntent.
     */
    private val userId: String by lazy {
        intent.getStringExtra("userId")!!
    }

    private val adapter: BaseAdapter<SimpleUserBean> =
        object : BaseAdapter<SimpleUserBean>(R.layout.item_thumbs_up_user) {
            override fun convert(holder: BaseViewHolder, item: SimpleUserBean) {
                holder.setImageUrl(R.id.iv_icon, item.headImage)

                holder.setText(R.id.tv_name, item.realName)
                holder.setText(R.id.tv_brief, item.personalProfile)

                // The follow control in the row layout is always hidden in this list.
                holder.setGone(R.id.tv_follow, true)
            }
        }

    override fun getAdapter(): BaseAdapter<SimpleUserBean> {
        return adapter
    }

    override fun initView() {
        super.initView()

        // The lambda's adapter parameter shadows the field, so the field is reached through
        // this.adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter.getItem(position)
            startActivity(UserCenterActivity.getCallingIntent(this, item.userId))
        }

        // Each value the view model emits is handed to the base class's handleResult.
        viewModel.observe(this, Observer {
            handleResult(it)
        })
    }

    override fun getTitleText(): CharSequence {
        return getString(R.string.got_thumbs_up)
    }

    override fun getData() {
        viewModel.getThumbsUpList(userId, pageIndex)
    }
}
