package com.obrazo.capitalmanagement.assist.bus

/**
 *  Description:支付成功事件
 */
class PaySuccessEvent(val objectId: String, val objectType: Int? = null)
