package com.obrazo.capitalmanagement.custom.iflogin

/**
 * 标注的方法只在已登录时执行，未登录时打开登录页
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class IfLogin
