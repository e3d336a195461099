/*
 * Shows a user's certification profile: a header with avatar, real name and badge icons, then one
 * row per certificate group with its own nested list of names. onCreate builds the outer adapter
 * first, then registers the view-model observer and issues the request. Each successful result
 * fills the header and replaces the list; a failed one only shows a toast.
 */
package com.obrazo.capitalmanagement.ui.common.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.UserCertificationBean
import com.obrazo.capitalmanagement.viewmodel.user.UserCertificationViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BaseAdapter
import com.brivilin.ultra.custom.LinearSpaceItemDecoration
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_user_certification.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserCertificationActivity : BaseActivity(R.layout.activity_user_certification) {

    class TextAdapter(textList: List<String>) :
        BaseAdapter<String>(R.layout.item_text, textList) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_text, item)
        }
    }

    companion object {
        /**
         * The id travels as the "userId" extra, and the lazy userId property reads the same key
         * back.
         */
        fun getCallingIntent(context: Context, userId: String) =
            Intent(context, UserCertificationActivity::class.java).apply {
                putExtra("userId", userId)
            }
    }

    /**
     * Read on first access; it is null when the activity starts without the extra, and then no
     * request is made.
     */
    private val userId by lazy { intent.getStringExtra("userId") }

    private val userCertificationViewModel by viewModel<UserCertificationViewModel>()

    private var adapter: BaseAdapter<UserCertificationBean.Certificate>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.setText(R.string.identity_cerification)
        ib_back.setOnClickListener { finish() }
        // initList has to run before initViewModel, because the observer only calls setList when
        // the adapter is non-null.
        initList()
        initViewModel()
    }

    private fun initViewModel() {
        userCertificationViewModel.observe(this) {
            if (it.isOk) {
                sdv_avatar.setImageURI(it.data?.user?.headImage)
                tv_name.text = it.data?.user?.realName
                // The badge needs both audit flags equal to 1. A null user makes the comparisons
                // false, so the badge stays hidden.
                iv_certification.visibility =
                    if (it.data?.user?.isIdentificationAudit == 1 && it.data?.user?.isCompanyAudit == 1) View.VISIBLE
                    else View.GONE
                iv_vip.isVisible =
                    it.data?.user?.isMembership == 1
                iv_expert.isVisible =
                    it.data?.user?.isExpert == 1
                adapter?.setList(it.data?.certificates)
            } else {
                // A failed result leaves the header and list showing whatever they held before.
                showToast(it.msg)
            }
        }
        // The request goes out only after the observer is registered, and is skipped entirely when
        // userId is null.
        userId?.run(userCertificationViewModel::getCertification)
    }

    private fun initList() {
        this.adapter =
            object : BaseAdapter<UserCertificationBean.Certificate>(R.layout.item_user_certification) {
                override fun convert(holder: BaseViewHolder, item: UserCertificationBean.Certificate) {
                    holder.setText(R.id.tv_sub_title, item.certificationTypeName)
                    holder.getView<RecyclerView>(R.id.rv_certification).let { view ->
                        view.layoutManager = LinearLayoutManager(context)
                        // convert runs again each time a recycled row is rebound, so this check
                        // stops the 5dp spacing from being added once per bind.
                        if (view.itemDecorationCount == 0) view.addItemDecoration(
                            LinearSpaceItemDecoration(
                                context.dp2Px(5f)
                            )
                        )
                        // Each bind builds a new inner adapter over a copy of the certificate's
                        // names.
                        view.adapter = TextAdapter(item.certificationNames.toMutableList())
                    }
                }
            }
        rv_content.run {
            layoutManager = LinearLayoutManager(this@UserCertificationActivity)
            adapter = this@UserCertificationActivity.adapter
        }
    }

}
