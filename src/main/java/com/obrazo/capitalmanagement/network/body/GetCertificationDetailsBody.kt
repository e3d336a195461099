/*
 * Holds a certification type code and an optional object id defaulting to null.
 */
package com.obrazo.capitalmanagement.network.body

class GetCertificationDetailsBody (
    val certificationType: Int,                 // 认证类型
    val objectId: String? = null      // 需要认证的对象id，选填
)
