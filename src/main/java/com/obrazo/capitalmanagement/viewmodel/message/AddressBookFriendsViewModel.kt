/*
 * Reads phone numbers from the device address book and sends them to the server to find matching
 * users, either filtered by a keyword or unfiltered. Both methods query contacts inside request
 * and skip the network call when no numbers are found.
 */
package com.obrazo.capitalmanagement.viewmodel.message

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.NetworkViewModel
import com.obrazo.capitalmanagement.network.body.AddressBookBody
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.obrazo.capitalmanagement.utlis.AddressBookUtils
import com.brivilin.ultra.appContext

/**
 * 获取通讯录好友
 */
class AddressBookFriendsViewModel(private val apiInterface: ApiInterface) :
    NetworkViewModel<List<FriendBean>>() {

    fun getFriends(keyword: String?) {
        request {
            val phoneNumbers = AddressBookUtils.queryContactPhoneNumber(appContext)
            if (phoneNumbers.isEmpty()) {
                // With no contacts, a local result with code "R002" and an empty message is
                // returned instead of calling the server.
                return@request HttpResult("R002", "")
            }
            apiInterface.getAddressBook(AddressBookBody(keyword, phoneNumbers))
        }
    }

    fun getAddressBookFriends() {
        request {
            val phoneNumbers = AddressBookUtils.queryContactPhoneNumber(appContext)
            if (phoneNumbers.isEmpty()) {
                return@request HttpResult("R002", "")
            }
            // Same as getFriends but with a null keyword and a different endpoint.
            apiInterface.getAddressBookFriends(AddressBookBody(null, phoneNumbers))
        }
    }

}
