/*
 * Pairs an id with start and end positions and, not being a data class, compares by reference.
 */
package com.obrazo.capitalmanagement.network.model

class DocLinkBean (
        val start:Int,
        val end:Int,
        val id: String
)
