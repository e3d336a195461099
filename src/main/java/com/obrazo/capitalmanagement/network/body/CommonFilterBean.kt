/*
 * Holds one key and value pair; operator defaults to null when omitted.
 */
package com.obrazo.capitalmanagement.network.body

class CommonFilterBean(
    val key: String,
    val value: String,
    val operator: String? = null
)
