package com.obrazo.capitalmanagement.network.body

/**
 * imageUrl holds the file key of an uploaded image.
 */
class ImageUrlBody(val imageUrl: String)
