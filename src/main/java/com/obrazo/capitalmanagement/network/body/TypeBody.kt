/*
 * Wraps a single non-null integer type value.
 */
package com.obrazo.capitalmanagement.network.body

class TypeBody(
        val type: Int
)
