/*
 * Six-digit company target codes, each starting with ConfigRootId.COMPANY_TARGET "020".
 */
package com.obrazo.capitalmanagement

object CompanyTargetType {
    const val FINANCING = "020001"
    const val LISTED = "020002"
    const val M_AND_A = "020003"
    const val RESTRUCTURING = "020004"
}
