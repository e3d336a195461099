/*
 * Shows a list of acquaintances loaded for the user id passed in the launch intent, with a count
 * header above the list. getData asks AcquaintanceRadarViewModel for the list, and the observer
 * set up in initView fills the adapter, adds, updates or removes the header, or shows an error
 * toast. Each row opens that user's profile when tapped. Its recommend button starts a private
 * chat when the row has a user id, and otherwise opens ContactDialog with the row's name and phone
 * number.
 */
package com.obrazo.capitalmanagement.ui.common.user

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.setImageUrl
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity
import com.obrazo.capitalmanagement.viewmodel.message.AcquaintanceRadarViewModel
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.RecyclerViewDivider
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.showToast

import io.rong.imlib.model.Conversation

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 熟人雷达
 */
class AcquaintanceRadarActivity : BaseRecyclerViewActivity<FriendBean>() {

    companion object {
        @JvmStatic
        fun getCallingIntent(context: Context, userId: String): Intent {
            val intent = Intent(context, AcquaintanceRadarActivity::class.java)
            intent.putExtra("userId", userId)
            return intent
        }
    }

    /**
     * Read lazily so the intent is only touched on first use. It stays null when no extra was
     * supplied.
     */
    private val userId by lazy { intent.getStringExtra("userId") }
    private val viewModel by viewModel<AcquaintanceRadarViewModel>()
    private lateinit var header: View
    private lateinit var tvHeaderText: TextView
    /**
     * One dialog instance is reused, and showContactDialog overwrites its name and phone before
     * each show.
     */
    private val contactDialog by lazy { ContactDialog() }

    private val adapter =
        object : BaseAdapter<FriendBean>(R.layout.item_acquaintance_radar) {

            override fun convert(holder: BaseViewHolder, item: FriendBean) {
                holder.setImageUrl(R.id.ivAvatar, item.headImage)
                // The real-name badge is shown only when both audit flags equal 1. The phone line
                // shows profile, or phoneNumber when profile is null.
                holder.setText(R.id.tv_name, item.realName)
                    .setGone(
                        R.id.ivRealAuth,
                        !(item.isIdentificationAudit == 1 && item.isCompanyAudit == 1)
                    )
                    .setGone(
                        R.id.ivVip,
                        item.isMembership != 1
                    )
                    .setGone(
                        R.id.ivExpert,
                        item.isExpert != 1
                    )
                    .setText(R.id.tvPhone, item.profile ?: item.phoneNumber)
            }

        }

    /**
     * The header is inflated with no parent because the adapter attaches it later.
     */
    @SuppressLint("InflateParams")
    override fun initView() {
        super.initView()

        val inflater = LayoutInflater.from(this)
        header = inflater.inflate(R.layout.header_radar, null)
        tvHeaderText = header.findViewById(R.id.tv_text)

        recyclerView.addItemDecoration(
            RecyclerViewDivider(
                this,
                R.drawable.divider_user_item,
                0,
                false,
                1
            )
        )

        // The child click listener below only fires for view ids registered here.
        adapter.addChildClickViewIds(R.id.tv_recommend)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_recommend) {
                val item = adapter.getItem(position)
                // The chat needs a user id, so rows without one fall back to the phone contact
                // dialog.
                if (!item.userId.isEmpty()) {
                    IMManager.startConversation(
                        this,
                        Conversation.ConversationType.PRIVATE,
                        item.userId,
                        item.realName,
                        item.isExpert == 1
                    )
                } else {
                    showContactDialog(item.realName!!, item.phoneNumber!!)
                }
            }
        }

        // 点击
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Rows with a null userId ignore taps.
            item.userId?.let { userId ->
                startActivity(
                    UserCenterActivity.getCallingIntent(
                        this,
                        userId
                    )
                )
            }
        }

        viewModel.observe(this) { result ->
            if (result.isOk) {
                // For example, 3 results set the header to "3位熟人可能认识". An empty or null list
                // removes the header and clears the rows.
                if ((result.data?.size ?: 0) > 0) {
                    tvHeaderText.text =
                        ((result.data?.size ?: 0).toString() + "位熟人可能认识")
                    // The observer runs on every load, so the header is added only when missing.
                    // Later loads just update its text.
                    if (!adapter.hasHeaderLayout()) {
                        adapter.addHeaderView(header)
                    }
                } else {
                    adapter.removeHeaderView(header)
                }
                adapter.setList(result.data)
            } else {
                // Failures with respond code "R002" end without a toast.
                if (result.respondCode != "R002") showToast(result.msg)
            }
            // Called on both success and failure, so the loading state ends either way.
            fragment.loadComplete(true)
        }
    }

    /**
     * 请求网络
     */
    override fun getData() {
        // Without a userId extra no request is made, and the list stays empty.
        userId?.let {
            viewModel.getAcquaintance(it)
        }
    }

    override fun getAdapter(): BaseAdapter<FriendBean> {
        return adapter
    }

    override fun getTitleText(): CharSequence {
        return getString(R.string.acquaintance_radar)
    }


    private fun showContactDialog(userName: String, phoneNumber: String) {
        contactDialog.name = userName
        contactDialog.phone = phoneNumber
        contactDialog.show(supportFragmentManager, "contact")
    }
}
