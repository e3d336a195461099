/*
 * Data class of three required strings, namely id, typeId and note.
 */
package com.obrazo.capitalmanagement.network.body

data class RegenerateBody(
    val id: String,
    val typeId: String,
    val note: String
)
