/*
 * Bottom sheet offering to call a phone number, write an email, open an address in a map app, or
 * copy, with each contact option shown only when its value is non-null. phone, email and address
 * must be set before the view is created, because initView reads them once to decide visibility.
 * Every action, including cancel, dismisses the sheet afterwards.
 */
package com.obrazo.capitalmanagement.ui.common.dialog

import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.callPhone
import com.obrazo.capitalmanagement.common.sendMail
import com.obrazo.capitalmanagement.utlis.hasMapInstalledAndOpen
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.utils.showToast

class ContactOrCopyDialog : BaseDialogFragment() {

    // 联系电话
    var phone: String? = null

    // 邮箱
    var email: String? = null

    // 地址
    var address: String? = null

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_contact_or_copy
    }

    override fun initView(root: View?, savedInstanceState: Bundle?) {
        // Only null hides an option; an empty string still leaves its row visible.
        root?.findViewById<TextView>(R.id.tv_phone)?.visibility =
            if (phone != null) View.VISIBLE else View.GONE
        root?.findViewById<TextView>(R.id.tv_email)?.visibility =
            if (email != null) View.VISIBLE else View.GONE
        root?.findViewById<TextView>(R.id.tv_map)?.visibility =
            if (address != null) View.VISIBLE else View.GONE
        root?.findViewById<TextView>(R.id.tv_phone)?.setOnClickListener {
            phone?.let { callPhone(it) }
            dismiss()
        }
        root?.findViewById<TextView>(R.id.tv_email)?.setOnClickListener {
            email?.let { sendMail(it) }
            dismiss()
        }
        root?.findViewById<TextView>(R.id.tv_map)?.setOnClickListener {
            address?.let {
                // The address goes to the map helper together with this dialog's child fragment
                // manager.
                requireContext().hasMapInstalledAndOpen(it,childFragmentManager)
            }
            dismiss()
        }
        root?.findViewById<TextView>(R.id.tv_copy)?.setOnClickListener {
            val clipboardManager =
                requireActivity().getSystemService(AppCompatActivity.CLIPBOARD_SERVICE) as ClipboardManager
            // The copy action always puts phone on the clipboard, even when only email or address
            // was given, and tv_copy's visibility is not changed here.
            clipboardManager.text = phone
            showToast("已复制")
            dismiss()
        }
        root?.findViewById<TextView>(io.rong.sight.R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }
    }

    override fun isBottomStyle(): Boolean {
        return true
    }
}
