/*
 * Holds one cooperation intention record as string fields, with the financial, contact and stage
 * values nullable. The provinceName getter substitutes a localized unlimited-province text
 * whenever isEmpty reports the stored value empty.
 */
package com.obrazo.capitalmanagement.network.model

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.R
import com.brivilin.ultra.utils.isEmpty

/**
 * provinceName is declared in the class body, so the generated equals, hashCode, copy and toString
 * ignore it.
 */
data class CooperationIntentionBean(

    val companyId: String,
    val companyName: String,
    val coopType: String,
    val coopTypeName: String,
    val createDate: String,
    val description: String,
    val headImage: String,
    val id: String,
    val industry: String,
    val industryName: String,
    val province: String,
    val city: String,
    val cityName: String,
    val realName: String,
    val userId: String,
    val increaseCapital: String?,
    val increaseCapitalName: String?,
    val income: String?,
    val incomeName: String?,
    val estimatedValue: String?,
    val estimatedValueName: String?,
    val contact: String?,
    val stage: String?,
    val stageName: String?) {

    /**
     * 为空时显示“不限省份”
     */
    var provinceName: String? = null
        get() = if (isEmpty(field)) App.appContext.getString(R.string.unlimite_province) else field
        private set
}
