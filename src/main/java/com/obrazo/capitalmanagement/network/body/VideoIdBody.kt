/*
 * Wraps a single non-null video id string.
 */
package com.obrazo.capitalmanagement.network.body

class VideoIdBody(
        val videoId: String
)
