/*
 * Groups UserPublishedBean items under one objectType code and a typeLabel string.
 */
package com.obrazo.capitalmanagement.network.model

class SearchAllResultBean(val objectType: Int, val typeLabel: String, val items: List<UserPublishedBean>)
