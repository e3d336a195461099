/*
 * Six-digit identity codes, all starting with ConfigRootId.IDENTITY_TYPE "005"; no code ends in
 * 004.
 */
package com.obrazo.capitalmanagement

object IdentityType {
    const val ENTERPRISE_PERSONNEL = "005001"//企业人员
    const val CAPITAL_STAFF = "005002"//资本公司人员
    const val PROFESSIONAL_STAFF = "005003"//专业服务人员
    const val IPO_STAFF = "005006"//拟上市公司人员
    const val OTHER = "005005"//其他
}
