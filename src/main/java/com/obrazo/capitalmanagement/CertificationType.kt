/*
 * Integer codes for kinds of certification, from expert and real-name through education, practice
 * qualification and job title; no constant here has the value 7.
 */
package com.obrazo.capitalmanagement

object CertificationType {
    /**
     * 专家认证
     */
    const val EXPERT = 1

    /**
     * 实名认证
     */
    const val REAL_NAME = 2

    /**
     * 主体认证
     */
    const val COMPANY = 3

    /**
     * 职务认证
     */
    const val POSITION = 4

    /**
     * 机构资格证书
     */
    const val MECHANISM_QUALIFICATION = 5

    /**
     * 学历认证
     */
    const val EDUCATION = 6

    /**
     * 执业资格认证
     */
    const val PRACTICE_QUALIFICATION = 8

    /**
     * 职称认证
     */
    const val JOB_TITLE = 9
}
