package com.obrazo.capitalmanagement.network.model

/**
 * Paging starts at page 1; noMore marks that no further page remains.
 * friends is kept as a mutable copy, so later pages can be merged into the section.
 */
class FriendsSectionBean(
        friends: List<FriendBean>?,
        var pageIndex: Int = 1,
        var noMore: Boolean = false,
        var isExpand: Boolean = false
) {
    var friends: MutableList<FriendBean>? = friends?.toMutableList()

    /** 同 noMore */
    @set:JvmName("setIsNoMore")
    var isNoMore: Boolean
        get() = noMore
        set(value) {
            noMore = value
        }
}
