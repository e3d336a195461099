/*
 * Shows the reward record screen: a pager holding one GetBookRecordFragment with the tab strip
 * hidden, plus a title-bar button that opens a customer-service chat. Tapping that button shows
 * loading and asks csViewModel for the ACTIVE_AREA service, and the observer set up in onCreate
 * handles the reply.
 */
package com.obrazo.capitalmanagement.ui.knowledge.reword

import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.viewmodel.common.GetCustomServiceViewModel
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.base.adapter.BasePagerAdapter
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_reword_record.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 打赏记录
 */
class RewardRecordActivity : BaseActivity(R.layout.activity_reword_record) {


    private val csViewModel by viewModel<GetCustomServiceViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ib_back.setOnClickListener { finish() }
        tv_title.setText(R.string.reward_record)
        ib_right.setImageResource(R.mipmap.ic_custom_service_black)
        ib_right.visibility = VISIBLE
        // The loading shown here is dismissed only by the observer below, whatever the result.
        ib_right.setOnClickListener {
            showLoading()
            csViewModel.getCustomService(CustomServiceType.ACTIVE_AREA)
        }
        // The pager has a single page, so there are no tabs to switch between.
        fl_tab.visibility = GONE

        vp_content.adapter = BasePagerAdapter(
            supportFragmentManager, mutableListOf(
                GetBookRecordFragment()
            )
        )
        // On success, opens the IM conversation using the result tag as an Int and the returned
        // uid and name, either of which may be null. Otherwise, shows the message as a toast.
        csViewModel.observe(this) {
            dismissLoading()
            if (it.isOk()) {
                IMManager.startCustomServiceConversation(
                    this,
                    it.tag!!.toInt(),
                    it.data?.uid,
                    it.data?.name
                )

            } else {
                showToast(it.msg)
            }
        }

    }
}
