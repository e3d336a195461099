/*
 * Holds a detailed profile as a plain class in which every property is nullable, covering
 * personal, education, company and investment fields plus lists for qualification, licence and
 * employment entries.
 */
package com.obrazo.capitalmanagement.network.model

/**
 * As a plain class, instances compare by reference and get no generated copy or toString; any
 * field, including the lists, may be null, so readers must check before use.
 */
class UserInfoDetailsBean(
    val modelType: String?,
    val headImage: String?,
    val realName: String?,
    val gender: Int?,
    val profile: String?,
    val positionId: String?,
    val positionName: String?,
    val serviceType: String?,   // 服务类型
    val industry: String?,      // 行业
    val serviceContent: String?,    // 服务内容
    val universityId: String?,
    val universityName: String?,
    val education: String?,             // 学历
    val academicDegree: String?,        // 学位
    val major: String?,                 // 专业
    val title: String?,                 // 职称
    val professionalQualifications: String?,        // 职业资格
    val companyId: String?,
    val companyName: String?,
    val industryCompany: String?,
    val officeAddress: String?,
    val titleCompany: String?,
    val practicingRequirements: String?,
    val mainBusiness: String?,
    val coreCompetitiveness: String?,
    val businessIncome: String?,
    val netProfit: String?,
    val marketShare: String?,
    val strategicPositioning: String?,
    val companyProfile: String?,
    val investmentPreference: String?,
    val province: String?,
    val city: String?,
    val professionalQualification: List<String>?,
    val businessLicense: List<String>?,
    val employmentCertificate: List<String>?,
)
