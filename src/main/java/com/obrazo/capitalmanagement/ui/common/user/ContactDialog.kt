/*
 * Shows a bottom-style dialog with a contact's name and phone number and buttons to call or text
 * that number. The caller assigns name and phone before showing it. Both values are saved with the
 * instance state and read back in initView, so they survive recreation.
 */
package com.obrazo.capitalmanagement.ui.common.user

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.callPhone
import com.obrazo.capitalmanagement.common.sendSms
import com.brivilin.ultra.base.BaseDialogFragment

class ContactDialog : BaseDialogFragment(), View.OnClickListener {

    var name: String? = null
    var phone: String? = null

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_contact
    }

    override fun isBottomStyle(): Boolean {
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("name", name)
        outState.putString("phone", phone)
    }


    /**
     * Clicks do nothing when phone is null or the dialog is no longer attached to an activity.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_tel -> {
                phone?.let { phone ->
                    activity?.let { activity ->
                        activity.callPhone(phone)
                    }
                }
            }

            R.id.tv_sms -> {
                phone?.let { phone ->
                    activity?.let { activity ->
                        activity.sendSms(phone)
                    }
                }
            }
        }
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)
        // Restoring must come before the text views are filled below. Otherwise a recreated dialog
        // would show empty fields.
        savedInstanceState?.let {
            name = it.getString("name")
            phone = it.getString("phone")
        }
        v?.findViewById<TextView>(R.id.tv_tel)?.setOnClickListener(this)
        v?.findViewById<TextView>(R.id.tv_sms)?.setOnClickListener(this)

        v?.findViewById<TextView>(R.id.tv_name)?.text = name
        v?.findViewById<TextView>(R.id.tv_phone)?.text = phone
    }
}
