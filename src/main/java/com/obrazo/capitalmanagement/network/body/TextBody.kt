/*
 * Wraps one nullable text value, which defaults to null when omitted.
 */
package com.obrazo.capitalmanagement.network.body

class TextBody(
        val text: String? = null
)
