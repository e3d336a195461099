/*
 * Integer login modes: verification code is 1, password is 2.
 */
package com.obrazo.capitalmanagement

object LoginType {
    const val CODE = 1//验证码登录
    const val PASSWORD = 2//密码登录
}
