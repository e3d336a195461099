/*
 * Every field defaults to null, so a caller can use named arguments to set only the company
 * details it has.
 */
package com.obrazo.capitalmanagement.network.body

class EditCompanyBody(
    val companyName: String? = null,
    val companyId: String? = null,
    val qualifications: String? = null,
    val industry: String? = null,
    val companyProfile: String? = null,
    val officialWebsite: String? = null,
    val officeAddress: String? = null,
    val province: String? = null,
    val city: String? = null
)
