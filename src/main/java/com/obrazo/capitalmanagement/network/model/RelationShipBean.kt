/*
 * Relationship flags for classmate, hometown and city, plus an optional common-friends count.
 */
package com.obrazo.capitalmanagement.network.model

data class RelationShipBean(
    //是否同学
    val classmate: Boolean,
    //共同好友数
    val commonFriendsNum: Long?,
    //是老乡
    val fellowTownsman: Boolean,
    //是同城
    val sameCity: Boolean
)
