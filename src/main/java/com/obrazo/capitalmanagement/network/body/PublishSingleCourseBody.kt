/*
 * Holds a course's fields, where only title is required; as a data class, equal fields mean equal
 * instances.
 */
package com.obrazo.capitalmanagement.network.body

data class PublishSingleCourseBody(
    val title: String,
    val videoId: String?,
    val type: String?,
    val coverPhoto: String?,
    val price: String?,
    val details: String?,
    val previewTime: String?
)
