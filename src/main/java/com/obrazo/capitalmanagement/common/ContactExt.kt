/*
 * Extension helpers that hand phone numbers and mail addresses to system apps through implicit
 * intents. Dialing goes through apply4Permissions with CALL_PHONE, and the Fragment overload
 * delegates to the FragmentActivity overload once permission is granted. Each launch path checks
 * resolveActivity first and shows a toast instead of starting when no app can handle the intent.
 */
package com.obrazo.capitalmanagement.common

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.utils.apply4Permissions
import com.brivilin.ultra.utils.showToast

/**
 * @param phoneNumber 电话号码
 */
fun FragmentActivity.callPhone(phoneNumber: String) {
    val hint: String = getString(R.string.call_permission_message)
    apply4Permissions(this, hint, arrayOf(Manifest.permission.CALL_PHONE)) {
        val it = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivityCheck(getString(R.string.no_call_app), it, this)
    }
}

/**
 * 发送短信
 */
fun FragmentActivity.sendSms(phoneNumber: String) {
    val uri = Uri.parse("smsto:$phoneNumber")
    val it = Intent(Intent.ACTION_SENDTO, uri)
    startActivityCheck(getString(R.string.no_sms_app), it, this)
}

/**
 * 调用系统拨号功能
 *
 * @param phoneNumber 电话号码
 */
fun Fragment.callPhone(phoneNumber: String) {
    val hint: String = getString(R.string.call_permission_message)
    apply4Permissions(this, hint, arrayOf(Manifest.permission.CALL_PHONE)) {
        // activity is null once the fragment is detached, and then nothing happens; the activity
        // overload asks for the permission again before dialing.
        activity?.callPhone(phoneNumber)
    }
}

/**
 * 调用系统发邮件的功能
 */
fun FragmentActivity.sendMail(mailAddress: String) {
    val uri = "mailto:$mailAddress"
    sendMailByUri(uri)
}

/**
 * 解析邮件并且调用系统发邮件功能.
 */
fun FragmentActivity.sendMailByUri(uriString: String) {
    val concatMailAddr = Uri.parse(uriString)
    val it = Intent(Intent.ACTION_SENDTO)
    it.data = concatMailAddr

    if (it.resolveActivity(packageManager) == null) {
        showToast(getString(R.string.no_mail_app))
    } else {
        // The chooser lists every matching mail app rather than opening a default one.
        startActivity(Intent.createChooser(it, "请选择邮件类应用"))
    }
}

fun Fragment.sendMail(mailAddress: String) {
    activity?.sendMail(mailAddress)
}

/**
 * Starting an intent that no activity resolves throws ActivityNotFoundException, so the hint toast
 * is shown instead.
 */
fun startActivityCheck(hint: String, intent: Intent, activity: FragmentActivity) {
    if (intent.resolveActivity(activity.packageManager) == null) {
        showToast(hint)
    } else {
        activity.startActivity(intent)
    }
}
