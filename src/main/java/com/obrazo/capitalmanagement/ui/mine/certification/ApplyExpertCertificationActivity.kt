/*
 * Lets the user choose professional fields and submit an expert certification request. Tapping the
 * chooser opens ChooseProfessionalFieldActivity, and the selection comes back through a
 * ChooseFieldEvent handled by onChooseField. That handler stores the fields, shows their names and
 * enables the apply button. Apply joins the fields' type ids and passes them to
 * CommitCertificateViewModel. The observer set up in onCreate hides the loading indicator, shows
 * the server message and, on success, closes the screen and posts two bus events.
 */
package com.obrazo.capitalmanagement.ui.mine.certification

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.ApplyExpertCertificationEvent
import com.obrazo.capitalmanagement.assist.bus.CertificationCommitEvent
import com.obrazo.capitalmanagement.assist.bus.ChooseFieldEvent
import com.obrazo.capitalmanagement.network.body.CommitCertificationBody
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.ui.common.ChooseProfessionalFieldActivity
import com.obrazo.capitalmanagement.viewmodel.user.CommitCertificateViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.showToast

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 申请专家认证
 */
class ApplyExpertCertificationActivity : BaseActivity(R.layout.activity_apply_expert_certification),
    View.OnClickListener {

    /**
     * Stays null until a ChooseFieldEvent arrives, and commit sends nothing while it is null.
     */
    private var chosenFields: List<ConfigBean>? = null

    private val commitCertificateViewModel: CommitCertificateViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.ib_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_choose).setOnClickListener(this)
        findViewById<Button>(R.id.btn_apply).setOnClickListener(this)

        initViewModel()
    }

    private fun initViewModel() {
        // Every result dismisses loading and shows its message, whether the request succeeded or
        // failed.
        commitCertificateViewModel.observe(this) { result ->
            dismissLoading()
            showToast(result.msg)

            if (result.isOk()) {
                finish()

                Bus.post(CertificationCommitEvent())
                Bus.post(ApplyExpertCertificationEvent())
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.tv_choose -> choose()
            R.id.btn_apply -> commit()
        }
    }

    private fun commit() {
        // Type ids 3 and 7, for example, become the string "3,7".
        val fids = chosenFields?.map { it.typeId }?.joinToString(",")

        fids?.let {
            commitCertificateViewModel.commit(
                CommitCertificationBody(
                    1,
                    it
                )
            )
        }
    }

    /**
     * Passes the current selection, which may be null, to the chooser; the choice returns as a bus
     * event rather than an activity result.
     */
    private fun choose() {
        startActivity(
            ChooseProfessionalFieldActivity.getCallingIntent(
                this,
                chosenFields,
                2
            )
        )
    }

    @Subscribe
    fun onChooseField(event: ChooseFieldEvent) {
        chosenFields = event.fields

        chosenFields?.let {
            findViewById<TextView>(R.id.tv_choose).text = it.map { field -> field.name }.joinToString(" ")
        }

        // Runs even when event.fields is null, so the button can be enabled while commit still has
        // nothing to send.
        findViewById<Button>(R.id.btn_apply).isEnabled = true
    }

}
