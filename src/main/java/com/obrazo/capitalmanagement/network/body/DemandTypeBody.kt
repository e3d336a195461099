/*
 * demandType is required; mergerType and reorganizationCategory may be null but must still be
 * passed.
 */
package com.obrazo.capitalmanagement.network.body

class DemandTypeBody(
    val demandType: String,
    val mergerType: Int?,
    val reorganizationCategory: String?
)
