/*
 * Holds optional profile fields that all default to null, so a caller can pass only the fields it
 * changes by named arguments. Only headImage is a var and can be reassigned after construction;
 * every other property is fixed once the object is built.
 */
package com.obrazo.capitalmanagement.network.body

class EditUserProfileBody(
    val modelType: String? = null,                 // 模块信息
    var headImage: String? = null,               // 图片key
    val realName: String? = null,           // 真实姓名

    val companyName: String? = null,        // 公司简称
    val companyId: String? = null,          // 机构id
    val positionName: String? = null,                      // 职位
    val domains: String? = null,                            // 所属领域ID
    val personalProfile: String? = null,                    // 个人简介
    val nativePlace: String? = null,                        // 所属地
    val workingTime: String? = null,                        // 投资入行时间

    val subModelType: String? = null,                       // 子模块类型
    val majorInvestmentDirection: String? = null,         // 主要投资方向
)
