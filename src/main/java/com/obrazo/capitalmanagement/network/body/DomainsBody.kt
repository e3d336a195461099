/*
 * Wraps domains as one non-null String value rather than a collection.
 */
package com.obrazo.capitalmanagement.network.body

class DomainsBody(
    val domains: String
)
