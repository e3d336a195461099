package com.obrazo.capitalmanagement

/*
* 该常量类用于确定该用户当前的角色
*
* */

object SpecificIdentityType {
    /**
     * Codes are strings with leading zeros; parsing them as numbers would lose the zeros.
     */
    const val ENTERPRISE_PERSONNEL = "005001"//企业人员
    const val CAPITAL_STAFF = "005002"//资投人员
    const val PROFESSIONAL_STAFF = "005003"//专业人员
    const val TEACHER = "005004"//老师
    const val OTHER = "005005"//其他
}
