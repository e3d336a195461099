/*
 * Holds membership expiry, profile details and rights; goods is the only reassignable field and
 * may be null.
 */
package com.obrazo.capitalmanagement.network.model

data class MemberInfoBean(
    val expireDate: String,
    val headImageUrl: String,
    val isMemembership: Int,
    val realName: String,
    val rights: List<Right>,
    var goods: List<GoodBean>?
) {
    data class Right(
        val description: String,
        val title: String,
        val unit: String,
        val amount: String
    )
}
