/*
 * Holds a report's metadata and its body as a list of key and content pairs.
 */
package com.obrazo.capitalmanagement.network.model

data class AiReportDetailsBean(
    val createTime: String,
    val updateTime: String?,
    val feedbacked: Boolean,
    val id: Int,
    val items: List<Item>,
    val regenerated: Boolean,
    val reportType: String,
    val satisfiedStatus: Int,
    val taskStatus: Int,
    val title: String
) {
    /**
     * One section of the report body, labelled by its key.
     */
    data class Item(
        val content: String,
        val key: String
    )
}
