/*
 * Shows the agreement text, with links added by AgreementLinkManger, in a dialog that cannot be
 * dismissed. Agreeing saves "readAgreement" as true in Prefs and calls onEnterListener. Declining
 * calls onCancelListener. Both buttons then close the dialog.
 */
package com.obrazo.capitalmanagement.ui.common

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.utlis.AgreementLinkManger
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.utils.Prefs

/**
 * 协议对话框
 *
 */
class AgreementDialog : BaseDialogFragment(), View.OnClickListener {

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_agreement
    }

    /**
     * The back key cannot close the dialog, so the user must press agree or cancel.
     */
    override fun cancelable(): Boolean {
        return false
    }

    override fun canceledOnTouchOutside(): Boolean {
        return false
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        val tvContent = v!!.findViewById<TextView>(R.id.tv_content)
        AgreementLinkManger.linkAgreement(tvContent)


        v.findViewById<TextView>(R.id.tv_agree).setOnClickListener(this)
        v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_agree -> {
                // Cancel never writes this flag, so only agreeing marks the agreement as read.
                Prefs.save("readAgreement", true)

                onEnterListener?.onEnter("")
                dismiss()
            }
            R.id.tv_cancel -> {
                onCancelListener?.onCancel(dialog)
                dismiss()
            }
        }
    }
}
