/*
 * Holds identity details; headImage, domains and subModelType are var and can change after
 * construction, and headImage and subModelType default to null.
 */
package com.obrazo.capitalmanagement.network.body

class IdentityTypeBody(
    val modelType: String?,
    var headImage: String? = null,
    val realName: String?,
    val companyName: String?,
    val companyId: String?,
    val positionName: String?,
    var domains: String?,
    var subModelType: String? = null
)
