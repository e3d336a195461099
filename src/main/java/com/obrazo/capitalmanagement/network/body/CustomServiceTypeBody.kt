/*
 * Holds a required integer csrType; demandType defaults to null when omitted.
 */
package com.obrazo.capitalmanagement.network.body

class CustomServiceTypeBody(
    val csrType: Int,
    val demandType: String? = null)
