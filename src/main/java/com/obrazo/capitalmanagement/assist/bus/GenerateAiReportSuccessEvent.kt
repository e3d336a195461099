/*
 * Needs three strings, while companyId and mergeId default to null and isFromHome defaults to
 * false.
 */
package com.obrazo.capitalmanagement.assist.bus

class GenerateAiReportSuccessEvent(val reportId: String, val reportType: String,val createTime: String,val companyId:Int?=null,val mergeId: String?=null,
val isFromHome:Boolean=false)
