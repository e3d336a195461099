/*
 * Search result describing one file; the three nullable times and issueSign may be missing, and
 * every other field is non-null.
 */
package com.obrazo.capitalmanagement.network.model

data class SpecialSearchResultBean(
    val departmentName: String,
    val effectTime: String?,
    val fileId: String,
    val fileName: String,
    val fileNameInitials: String,
    val fileNameSpell: String,
    val fileType: String,
    val htmlAddress: String,
    val id: Int,
    val issueSign: String?,
    val issueTime: String?,
    val legalEffect: String,
    val revisionTime: String?,
    val typeId: String
)
