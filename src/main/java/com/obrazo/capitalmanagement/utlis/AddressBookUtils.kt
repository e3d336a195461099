/*
 * Reads phone rows from the contacts provider into name-and-number pairs, so a contact with two
 * numbers yields two entries.
 */
package com.obrazo.capitalmanagement.utlis

import android.content.Context
import android.provider.ContactsContract
import com.obrazo.capitalmanagement.network.body.AddressBookBody

/**
 * 读取通讯录中联系人的姓名和电话号码
 */
object AddressBookUtils {

    fun queryContactPhoneNumber(context: Context): List<AddressBookBody.BookData> {
        val list = mutableListOf<AddressBookBody.BookData>()
        val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER)
        // A null cursor leaves the list empty; use closes the cursor when the loop ends.
        context.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)?.use {
            while (it.moveToNext()) {
                // 去掉号码中的空格和横线
                val number = it.getString(1)?.replace(Regex("[\\s-]"), "") ?: continue
                // A missing display name falls back to the cleaned number.
                list.add(AddressBookBody.BookData(it.getString(0) ?: number, number))
            }
        }
        return list
    }
}
