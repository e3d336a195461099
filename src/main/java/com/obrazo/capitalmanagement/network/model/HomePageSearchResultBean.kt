/*
 * Search results holding published items and matching users. Either list may be null.
 */
package com.obrazo.capitalmanagement.network.model

class HomePageSearchResultBean(val publishedList: List<UserPublishedBean>?, val userList: List<FriendBean>?)
