/*
 * coopType, companyName and description are required and fixed; companyId and contact may be null,
 * and the eight var fields default to null and can be reassigned after construction.
 */
package com.obrazo.capitalmanagement.network.body

class CooperationIntentionBody(
    val coopType: String,
    val companyName: String,
    val companyId: String?,
    val description: String,
    val contact: String?,
    var increaseCapital: String? = null,
    var stage: String? = null,
    var income: String? = null,
    var estimatedValue: String? = null,
    var industry: String? = null,
    var province: String? = null,
    var city: String? = null,
    var id: String? = null
)
