/*
 * Carries an optional reportType, which defaults to null, along with the required pageNum and
 * pageSize.
 */
package com.obrazo.capitalmanagement.network.model

class ReportTypeBody(val reportType: String? = null, val pageNum: Int, val pageSize: Int)
