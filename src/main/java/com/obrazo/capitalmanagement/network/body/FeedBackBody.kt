/*
 * Data class of three required strings, so equality compares id, type id and content.
 */
package com.obrazo.capitalmanagement.network.body

data class FeedBackBody(
   val id : String,
   val typeId : String,
   val content : String
)
