/*
 * Read-only stock fields; as a plain class, equality compares references.
 */
package com.obrazo.capitalmanagement.network.model

class SimpleStockBean (
    val stockCode: String,
    val stockAbbr: String,
    val supportedStockCode: String
)
