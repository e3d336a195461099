/*
 * Holds one string id, empty by default; equal instances share the same id.
 */
package com.obrazo.capitalmanagement.network.model

data class PublishedDetailsBean(
    val id: String = "",

    ) {
}
