/*
 * Describes a course collection: cover, title and type, optional details, price and preview time,
 * and its list of parts.
 */
package com.obrazo.capitalmanagement.network.body

data class PublishCollectionCourseBody(
    val coverPhoto: String,
    val details: String?,
    val parts: List<Part>,
    val previewTime: String?,
    val price: String?,
    val title: String,
    val type: String
) {
    data class Part(
        val title: String,
        val videoId: String
    )
}
