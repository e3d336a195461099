/*
 * Wraps a single non-null collectionId string in one read-only property.
 */
package com.obrazo.capitalmanagement.network.body

class CollectionId(
    val collectionId: String
)
