package com.obrazo.checkrules.network.body

/**
 * 根据验证码重置密码准备过程
 */
class SetPasswordBody(val phoneNumber: String,//手机号码
                      val nonceValidate: String,//验证码
                      val newPassword:String//新密码
        )
