package com.obrazo.capitalmanagement.network.body

/**
 * @param type: 验证码类型：1重置密码，2更新手机号，4注册，5会议，6项目预约，9账户注销，10绑定提现账户，11解绑提现账户，20提现
 */
class VerifyIdentityBody(
        val type: Int,
        val phoneNumber: String,
        val password: String?,
        val validateCode: String?
)
