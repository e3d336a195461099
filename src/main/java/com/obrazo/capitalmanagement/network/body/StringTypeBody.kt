/*
 * Wraps a single nullable string type value.
 */
package com.obrazo.capitalmanagement.network.body

class StringTypeBody(
        val type: String?
)
