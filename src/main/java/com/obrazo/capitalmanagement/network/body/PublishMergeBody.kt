/*
 * Holds the fields of a merge listing, with income, profit, valuation and attachments optional;
 * attachmentKeys and id stay writable after construction.
 */
package com.obrazo.capitalmanagement.network.body

/**
 * id defaults to null when the caller leaves it out.
 */
class PublishMergeBody(
    val mergeType: String,
    val mergeCompanyName: String,
    val mergeCompanyId: String?,
    val mergeTitle: String,
    val mergeDescription: String,
    val mergeIndustry: String,
    val mergeProvince: String,
    val income: String?,
    val netProfit: String?,
    val valuation: String?,
    var attachmentKeys: String?,
    val attachmentTypes: Int?,
    val description: String?,
    var id: String? = null
)
