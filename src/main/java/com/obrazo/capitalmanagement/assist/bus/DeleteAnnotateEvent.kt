package com.obrazo.capitalmanagement.assist.bus

/**
 * As a data class, its equality, hashCode, copy and toString all use the four fields.
 */
data class DeleteAnnotateEvent(
    val fileId: String,
    val id : Int,
    val noteId: String,
    val userId: String,
)
