/*
 * Shows the agreement text as a dialog that offers only two choices: agree or cancel. initView
 * links the content text and routes both buttons to onClick. Agreeing records acceptance and then
 * calls the enter listener. Cancelling calls the cancel listener and closes the dialog.
 */
package com.obrazo.capitalmanagement.ui.common.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.obrazo.capitalmanagement.utlis.AgreementLinkManger
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.utils.Prefs
import io.rong.imkit.R

class AgreementDialog: BaseDialogFragment(), View.OnClickListener {

    override fun getDialogLayoutId(): Int = com.obrazo.capitalmanagement.R.layout.dialog_agreement

    /**
     * This and cancelable() return false, so the base dialog is asked to close only through the
     * two buttons.
     */
    override fun canceledOnTouchOutside(): Boolean {
        return false
    }

    override fun cancelable(): Boolean {
        return false
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        AgreementLinkManger.linkAgreement(v!!.findViewById<TextView>(R.id.tv_content))
        v.findViewById<TextView>(com.obrazo.capitalmanagement.R.id.tv_agree).setOnClickListener(this)
        v.findViewById<TextView>(io.rong.sight.R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.obrazo.capitalmanagement.R.id.tv_agree -> {
                // The flag is saved before dismissing, so it is already stored when the enter
                // listener runs.
                Prefs.save("isReadAgreement",true)
                dismiss()
                onEnterListener?.onEnter()

            }

            io.rong.sight.R.id.tv_cancel -> {
                onCancelListener?.onCancel(dialog)
                dismiss()
            }
        }
    }
}
