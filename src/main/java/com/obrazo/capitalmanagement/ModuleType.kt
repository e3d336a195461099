package com.obrazo.capitalmanagement

/**
 * ALL is 0, the same value as an uninitialized Int field.
 */
object ModuleType {
    const val ALL = 0//全部
    const val DEMAND = 1//需求模块
    const val SERVICE = 2//服务模块
    const val COURSE = 3 //培训模块
}
