/*
 * A data class of five strings, so instances compare by value.
 */
package com.obrazo.capitalmanagement.network.model

data class PraiseRecordBean(
    val amount: String,
    val dateTime: String,
    val headImageUrl: String,
    val name: String,
    val objectType: String
) {

}
