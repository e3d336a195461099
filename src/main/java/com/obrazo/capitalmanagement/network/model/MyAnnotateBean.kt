/*
 * Holds eight required, non-null fields in one data class that compares records by value.
 */
package com.obrazo.capitalmanagement.network.model

data class MyAnnotateBean(
        val content: String,
        val createTime: String,
        val fileId: String,
        val id: Int,
        val name: String,
        val noteId: String,
        val noteText: String,
        val userId: String
)
