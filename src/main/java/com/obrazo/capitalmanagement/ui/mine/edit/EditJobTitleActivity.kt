/*
 * Lets the user type a job title and save it, or edit and delete an existing one when a
 * JobTitleBean arrives in the "data" extra. Save sends the text and the bean's titleId to the edit
 * view model. Delete asks for confirmation, then sends the titleId to the remove view model. Both
 * results are handled the same way: the loading indicator is hidden, the message is toasted, and
 * on success the screen closes and OnEditJobTitleEvent is posted on Bus.
 */
package com.obrazo.capitalmanagement.ui.mine.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnEditJobTitleEvent
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.network.body.EditJobTitleBody
import com.obrazo.capitalmanagement.network.model.JobTitleBean
import com.obrazo.capitalmanagement.viewmodel.user.EditJobTitleViewModel
import com.obrazo.capitalmanagement.viewmodel.user.RemoveJobTitleViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.showToast
import kotlinx.android.synthetic.main.activity_edit_job_title.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditJobTitleActivity : BaseActivity(R.layout.activity_edit_job_title) {

    private val editViewModel by viewModel<EditJobTitleViewModel>()
    private val removeViewModel by viewModel<RemoveJobTitleViewModel>()
    /**
     * Read once, on first access; null when the intent has no "data" extra, which leaves titleId
     * null in save.
     */
    private val data by lazy { intent.getParcelableExtra<JobTitleBean>("data") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ib_back.setOnClickListener { finish() }
        tv_right.setText(R.string.save)
        tv_right.visibility = View.VISIBLE
        // Starts disabled; the text listener enables it, and the prefill below fires that
        // listener, so editing opens with Save enabled.
        tv_right.isEnabled = false
        tv_right.setOnClickListener { save() }

        ib_clear.setOnClickListener {
            // Clearing fires the text listener, which disables Save again.
            et_content.setText(null)
            ib_clear.visibility = View.GONE
        }

        btn_delete.setOnClickListener { delete() }

        et_content.disableEmoji()
        // Save and clear are only available while there is text
        et_content.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tv_right.isEnabled = (s?.length ?: 0) > 0
                ib_clear.visibility = if (tv_right.isEnabled) View.VISIBLE else View.GONE
            }
        })

        // Loading is dismissed on every result, not only on success, so a failed save leaves the
        // screen usable.
        editViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk) {
                finish()
                Bus.post(OnEditJobTitleEvent())
            }
        }

        removeViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk) {
                finish()
                Bus.post(OnEditJobTitleEvent())
            }
        }

        // Editing an existing title: prefill it and allow deletion
        data?.let {
            et_content.setText(it.titleName)
            // Puts the cursor after the prefilled title.
            et_content.setSelection(it.titleName.length)
            btn_delete.visibility = View.VISIBLE
        }

        et_content.delayOpenSoftKeyboard()
    }

    private fun delete() {
        AlertDialogFactory.getInstance(this, getString(R.string.delete_hint)) { _, _ ->
            showLoading()
            // Runs only after the user confirms the dialog.
            removeViewModel.remove(data?.titleId)
        }.show()
    }

    private fun save() {
        showLoading()
        // With no bean, titleId is null.
        editViewModel.edit(EditJobTitleBody(et_content.getTextString(), data?.titleId))
    }

    companion object {
        /**
         * The extra key must match the one read by data above.
         */
        fun getCallingIntent(context: Context, data: JobTitleBean): Intent {
            return Intent(context, EditJobTitleActivity::class.java).apply {
                putExtra("data", data)
            }
        }
    }
}
