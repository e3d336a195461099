/*
 * Wraps a single required file id string in one property.
 */
package com.obrazo.capitalmanagement.network.body

class FileIdBody(
    val fileId: String
)
