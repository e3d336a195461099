/*
 * Immutable share payload fields; only the title may be null.
 */
package com.obrazo.capitalmanagement.network.model

data class ShareDataBean (
    val headImageUrl: String,
    val description: String,
    val realName: String,
    val title: String?,
    val url: String
)
