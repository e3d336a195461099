/*
 * Data class whose serviceType and videoId must be non-null, the rest nullable.
 */
package com.obrazo.capitalmanagement.network.body

data class PublishVideoBody(
    val coverPhoto: String?,
    val serviceDetails: String?,
    val serviceType: String,
    val videoId: String
)
