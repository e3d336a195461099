/*
 * Holds a user's id, phone number, optional profile and token strings, and integer status flags;
 * as a data class it compares and copies by all fields.
 */
package com.obrazo.capitalmanagement.network.model

import androidx.annotation.Keep

@Keep
data class LoginBean(
    val userId: String,
    val phoneNumber: String,
    val userNickName:String?,
    val isAutoRegister: Int,
    val isPassword: Int,
    val isModelType: Int,
    val rongYunToken:String?,
    val  headImageUrl:String?,
    val nonceValidate:String?,
    val modelType:String?,
    val isExpert:Int?,//是否为专家  （1.是，2.否）
    val isMembership:Int?,//0.未购买  1.已购买
    val isCompanyAudit:Int,//是否认证法人  （1.是，2.否）
    val isIdentificationAudit:Int,//是否认证分析师  （1.是，2.否）
    val isBindAliPay:Int,//是否绑定支付宝
    val subModelType:Int//1:研报达人 2：专家
)
