/*
 * Pairs one user's summary with a list of certificates, where each entry groups certification
 * names under one type name.
 */
package com.obrazo.capitalmanagement.network.model

data class UserCertificationBean(
    val certificates: List<Certificate>,
    val user: User
) {
    data class Certificate(
        val certificationNames: List<String>,
        val certificationTypeName: String
    )

    /**
     * The audit, expert and membership flags are Int values, like the status fields in
     * UserCenterInfoBean.
     */
    data class User(
        val headImage: String,
        val id: String,
        val isCompanyAudit: Int,
        val isExpert: Int,
        val isIdentificationAudit: Int,
        val isMembership:Int,
        val realName: String,
        val userId: String
    )
}
