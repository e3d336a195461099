/*
 * Holds a required integer csrType together with a non-null csrUserId string.
 */
package com.obrazo.capitalmanagement.network.body

class CustomServiceGreetBody(
    val csrType: Int,
    val csrUserId: String)
