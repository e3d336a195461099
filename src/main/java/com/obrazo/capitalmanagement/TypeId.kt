/*
 * Codes grouped under one object. Most are six-digit strings, but COMMON_SERVICE_COMPANY is an Int
 * and cannot be compared directly with them.
 */
package com.obrazo.capitalmanagement

object TypeId {
    const val BROKERAGE = "019001"
    const val AUDIT = "019002"
    const val LAWYER = "019003"
    const val EVALUATE = "019004"
    const val ADVISORY_BODY = "019006"
    const val IPO = "019007"
    const val ORDER_BP = "019010"
    const val INVEST = "999001"
    const val RESTRUCTURING = "025009"
    const val REORGANIZATION = "025010"

    const val COMMON_SERVICE_COMPANY = 19
}
