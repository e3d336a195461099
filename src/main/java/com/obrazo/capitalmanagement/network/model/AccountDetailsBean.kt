/*
 * Carries one account's avatar URL, nickname, integer status, and string-typed money and tip
 * totals.
 */
package com.obrazo.capitalmanagement.network.model

data class AccountDetailsBean(
    val headImageUrl: String,
    val nickName: String,
    val status: Int,
    val expenditure: String,
    val income: String,
    val tipCount: String,
    val tippedCount: String,
)
