package com.obrazo.capitalmanagement.network.model

/**
 * 企业名称的link实体类
 */
class CompanyLinkBean(val start: Int, val end: Int, val companyName: String, val companyId: String)
