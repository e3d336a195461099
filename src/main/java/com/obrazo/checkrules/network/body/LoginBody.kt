package com.obrazo.checkrules.network.body

/**
 * 登录请求体
 */
class LoginBody (val phoneNumber:String,
                 val loginMethod:Int,
                 val password:String?,
                 val validateCode:String?)
