/*
 * Wraps a single non-null beSeenUserId string in one read-only property.
 */
package com.obrazo.capitalmanagement.network.body

class BeSeenUserId(
    val beSeenUserId: String
)
