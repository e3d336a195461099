/*
 * Lets the user edit or delete one practice qualification record. The record comes in as the
 * "data" parcelable extra set by getCallingIntent. If it is present, its name fills the input
 * field and the delete button is shown. Save sends the field text with the record's id through the
 * edit view model. Delete first asks for confirmation, then sends the id through the remove view
 * model. Both result observers hide the loading indicator and show the returned message; on
 * success they close the screen and post OnEditQualificationEvent so other listeners can react.
 */
package com.obrazo.capitalmanagement.ui.mine.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.OnEditQualificationEvent
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.obrazo.capitalmanagement.common.ext.getTextString
import com.obrazo.capitalmanagement.network.body.EditQualificationBody
import com.obrazo.capitalmanagement.network.model.QualificationsBean
import com.obrazo.capitalmanagement.viewmodel.user.EditQualificationViewModel
import com.obrazo.capitalmanagement.viewmodel.user.RemoveQualificationViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.showToast

import kotlinx.android.synthetic.main.activity_edit_practice_qualificaitons.*

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 基本信息-编辑执业资格，删除执业资格
 */
class EditPracticeQualificationsActivity : BaseActivity(R.layout.activity_edit_practice_qualificaitons) {
    private val editViewModel by viewModel<EditQualificationViewModel>()
    private val removeViewModel by viewModel<RemoveQualificationViewModel>()
    /**
     * Read from the intent on first use. It is null when the activity was started without the
     * extra, and then save and delete pass a null id.
     */
    private val data by lazy {
        intent.getParcelableExtra<QualificationsBean>("data")
    }

    companion object {
        fun getCallingIntent(context: Context, data: QualificationsBean) =
            Intent(context, EditPracticeQualificationsActivity::class.java).apply {
                // Stored under the same "data" key that the lazy property reads back.
                putExtra("data", data)
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ib_back.setOnClickListener {
            finish()
        }

        tv_right.setText(R.string.save)
        tv_right.visibility = View.VISIBLE
        tv_right.isEnabled = false
        tv_right.setOnClickListener {
            save()
        }

        ib_clear.setOnClickListener {
            et_content.setText(null)
            ib_clear.visibility = View.GONE
        }

        btn_delete.setOnClickListener {
            delete()
        }

        et_content.disableEmoji()
        et_content.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text enables save, including whitespace only. The clear button is
                // shown under the same condition.
                tv_right.isEnabled = (s?.length ?: 0) > 0
                ib_clear.visibility = if (tv_right.isEnabled) View.VISIBLE else View.GONE
            }
        })

        // Handles the edit result. It dismisses the loading indicator that save() showed before
        // the request.
        editViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk) {
                finish()
                Bus.post(OnEditQualificationEvent())
            }
        }

        removeViewModel.observe(this) {
            dismissLoading()
            showToast(it.msg)
            if (it.isOk) {
                finish()
                Bus.post(OnEditQualificationEvent())
            }
        }

        // This block is the only place in this class that makes the delete button visible, so
        // delete() needs a passed-in record.
        data?.let {
            et_content.setText(it.qualificationName)
            // Puts the cursor after the prefilled name so that typing adds to it.
            et_content.setSelection(it.qualificationName.length)
            btn_delete.visibility = View.VISIBLE
        }

        et_content.delayOpenSoftKeyboard()
    }

    /**
     * 删除执业资格
     */
    private fun delete() {
        AlertDialogFactory.getInstance(this, getString(R.string.delete_hint)) { _, _ ->
            showLoading()
            // Runs only after the user confirms the dialog, so loading starts only when a request
            // is actually sent.
            removeViewModel.remove(data?.qualificationId)
        }.show()
    }

    /**
     * 保存
     */
    private fun save() {
        showLoading()
        // The field text is sent as typed; the only check is the non-empty rule that enables the
        // save button.
        editViewModel.edit(EditQualificationBody(et_content.getTextString(), data?.qualificationId))
    }
}
