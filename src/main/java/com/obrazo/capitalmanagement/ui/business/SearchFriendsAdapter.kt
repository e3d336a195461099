package com.obrazo.capitalmanagement.ui.business

import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsAdapter

/**
 * Friend rows of SearchFriendsActivity; tapping one starts a secret chat with that friend
 * (the activity's createGroupViewModel observer opens it).
 */
class SearchFriendsAdapter(activity: SearchFriendsActivity) : FriendsAdapter() {
    init {
        setOnItemClickListener { _, _, position ->
            activity.showLoading(true)
            activity.createGroupViewModel.createSecretChat(getItem(position).userId)
        }
    }
}
