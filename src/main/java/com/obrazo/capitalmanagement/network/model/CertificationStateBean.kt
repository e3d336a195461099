/*
 * Immutable holder; certificationStatus is an Int here, but a String in CertificationDetailsBean.
 */
package com.obrazo.capitalmanagement.network.model

data class CertificationStateBean(
    val certificationStatus: Int,
    val certificationType: Int,
    val objectId: String
)
