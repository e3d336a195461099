/*
 * Immutable holder that pairs a parent id with a name, both non-null strings.
 */
package com.obrazo.capitalmanagement.network.body

class SearchConfigBody(
        val parentId: String,
        val name: String
)
