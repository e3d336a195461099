package com.obrazo.capitalmanagement.network.model

/**
 * Only id is a property, and it defaults to an empty string, so the bean can be built with no
 * arguments.
 */
data class PublishedDetailsBean(
    val id: String = "",

    ) {
    data class UserInfo(
        val companyName: String,
        val userCompanyId: String,
        val degreeName: String,
        val isDegreeAudit: Int,
        val diplomaName: String,
        val isDiplomaAudit: Int,
        val domains: String,
        val domainsName: String,
        val headImage: String,
        val modelType: String,
        val nativePlace: String,
        val positionName: String,
        val professionalQualifications: List<ProfessionalQualification>,
        val profile: String,
        val realName: String,
        val schoolName: String,
        val title: List<ProfessionalQualification>,
        val userId: String,
        val workingTime: String,
    ) {
        /**
         * Element type shared by both the professionalQualifications and title lists.
         */
        data class ProfessionalQualification(
            val id: Int,
            val name: String,
            val isAudit: Int
        )
    }

    data class Company(
        val id: String,
        val name: String,
    )
}
