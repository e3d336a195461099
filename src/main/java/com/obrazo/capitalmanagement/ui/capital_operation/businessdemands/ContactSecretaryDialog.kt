/*
 * Bottom-sheet dialog offering up to three ways to reach a contact: in-app private chat, a phone
 * call and an email. The caller must set the four public properties before the view is created,
 * because initView reads them once to hide options and fill labels, and later changes are not
 * shown. All taps go through the one onClick, which dispatches on view id to IMManager, callPhone
 * or sendMail.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.callPhone
import com.obrazo.capitalmanagement.common.sendMail
import com.obrazo.capitalmanagement.im.IMManager
import com.brivilin.ultra.base.BaseDialogFragment
import com.brivilin.ultra.utils.isEmpty
import io.rong.imlib.model.Conversation

class ContactSecretaryDialog :  BaseDialogFragment(), View.OnClickListener {

    var userName: String? = null
    var userId: String? = null
    var phoneNumber: String? = null
    var mailAddress: String? = null

    override fun isBottomStyle() = true

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        super.initView(v, savedInstanceState)

        val tvOnline = v?.findViewById<TextView>(R.id.tv_online)
        val tvCall = v?.findViewById<TextView>(R.id.tv_call)
        val tvMail = v?.findViewById<TextView>(R.id.tv_mail)

        tvOnline?.setOnClickListener(this)
        tvCall?.setOnClickListener(this)
        tvMail?.setOnClickListener(this)

        // Each option appears only when its value is non-empty. For example, a null mailAddress
        // hides the mail button and also the mail title and address rows below.
        tvOnline?.isVisible = !isEmpty(userId)
        tvCall?.isVisible = !isEmpty(phoneNumber)
        tvMail?.isVisible = !isEmpty(mailAddress)

        v!!.findViewById<TextView>(R.id.tv_mail_address_title)?.isVisible = !isEmpty(mailAddress)
        v!!.findViewById<TextView>(R.id.tv_mail_address)?.isVisible = !isEmpty(mailAddress)

        v?.findViewById<TextView>(R.id.tv_contact_person)?.text = "$userName（董秘）"
        v?.findViewById<TextView>(R.id.tv_tel_number)?.text = phoneNumber
        v?.findViewById<TextView>(R.id.tv_mail_address)?.text = mailAddress
    }

    /**
     * The phone and mail branches run only for non-null values, so a tap with a missing value does
     * nothing, while the chat branch passes userId and userName as they are.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_online -> {
                IMManager.startConversation(requireContext(), Conversation.ConversationType.PRIVATE, userId, userName)
            }
            R.id.tv_call -> {
                phoneNumber?.let {
                    callPhone(it)
                }
            }
            R.id.tv_mail -> {
                mailAddress?.let {
                    sendMail(it)
                }
            }
        }
    }

    override fun getDialogLayoutId() = R.layout.dialog_contact_secretary

}
