/*
 * Immutable record of String fields plus a domains list; only degree is nullable and needs
 * null-checking.
 */
package com.obrazo.capitalmanagement.network.model

data class CertificationDetailsBean(
    val certificationStatus: String,
    val degree: String?,
    val diploma: String,
    val major: String,
    val domains: List<String>,
    val endTime: String,
    val imageUrl: String,
    val imageUrl1: String,
    val school: String,
    val startTime: String,
    val summary: String
)
