/*
 * Lets the user edit the title of one MediaBean in a dialog. The caller sets video and registers a
 * listener before the view is built. initView fills the field with the current title and places
 * the cursor at its end. Enter writes the typed text back into that same MediaBean and passes it
 * to the listener. The keyboard opens once the dialog is created and is hidden on every dismiss.
 */
package com.obrazo.capitalmanagement.ui.study.publish

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.databinding.DialogEditCoursePartTitleBinding
import com.obrazo.capitalmanagement.ui.base.BaseBindingDialogFragment
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.hideSoftKeyboard

class EditCoursePartTitleDialog : BaseBindingDialogFragment<DialogEditCoursePartTitleBinding>() {

    /**
     * Read only in initView, so it must be set before the dialog shows; if null, the field starts
     * empty and Enter just dismisses.
     */
    var video: MediaBean? = null

    private var onEditedTitleListener: ((MediaBean) -> Unit)? = null

    override fun getDialogLayoutId(): Int = R.layout.dialog_edit_course_part_title

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        binding.etTitle.setText(video?.title)
        binding.etTitle.setSelection(video?.title?.length ?: 0)
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvEnter.setOnClickListener {
            video?.apply {
                title = binding.etTitle.text.toString()
                onEditedTitleListener?.invoke(this)
            }
            dismiss()
        }
    }

    /**
     * Hiding the keyboard before the base dismiss runs covers both buttons and any other way of
     * closing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        binding.etTitle.hideSoftKeyboard()
        super.onDismiss(dialog)
    }

    override fun onDialogCreated(dialog: Dialog) {
        binding.etTitle.delayOpenSoftKeyboard()
    }

    fun setOnEditedTitleListener(listener: (MediaBean) -> Unit) {
        this.onEditedTitleListener = listener
    }

}
