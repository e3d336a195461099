package com.obrazo.capitalmanagement.network.model

/**
 * Paging starts at page 1; noMore marks that no further page remains.
 */
class FriendsSectionBean(
        var friends: List<FriendBean>?,
        var pageIndex: Int = 1,
        var noMore: Boolean = false,
        var isExpand: Boolean = false
)
