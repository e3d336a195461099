/*
 * Course browsing record model; details and price are the only nullable fields, so either may be
 * absent.
 */
package com.obrazo.capitalmanagement.network.model

data class CourseRecordBean(
    val browseId: String,
    val coverPhoto: String,
    val createTime: String,
    val details:String?,
    val modelType: String,
    val objectId: String,
    val objectType: Int,
    val title: String,
    val userId: String,
    val realName:String,
    val price:String?
)
