package com.obrazo.capitalmanagement.network.body

/**
 * @param objectId:业务id
 *
 */
class ThumbUpBody(
        val userId: String,
        val beingUserId: String,
        val objectId: String,
        val objectType: Int, //项目：0 ， 个人：1 ， 文章：3
        val type: Int //按钮的方向：0 ，1
)
