package com.obrazo.capitalmanagement.network.model

// Details of a published item.
data class PublishedDetailsBean(
    val objectType: Int? = null,

    val id: String,
    val type: String,
    val typeId: String,
    val typeName: String,
    val investStageType: String,    //期望投资阶段
    val investPreferenceType: String,
    val investAmount: String,       //期望投资金额
    val careerTime: String,         //工作年限
    val industryType: String,       //行业经验
    val professionalQualificationType: String,  //任职资历
    val industry: String,
    val userRequirements: String,
    val marketType: String,
    val income: String,
    val netProfit: String,
    val valuation: String,          //估值
    val expectIndustry: String,     //期望从事行业
    val restructuring: String,      //参与重组经历

    val displayUserInfo: Int,
    val displayOrganization: Int,
    val displayResume: Int,
    val displayEducation: Int,

    val commonCardVo: CommonCardVo,
    val userInfo: UserInfo? = null,
    val companyInfo: CompanyInfo? = null,
    val educationInfo: List<EducationInfo>? = null,
    val careerInfo: List<CareerInfo>? = null,

    val csrType: String? = null,
    val csrTypeName: String? = null,
    /** 并购子类型 */
    val mergerSubType: String,
    val mergerSubTypeName: String? = null,

    val orderTakerAttachmentUrls: List<String>? = null,
    val orderTakerAttachmentNames: List<String>? = null,
    val orderTakerAttachmentSizes: List<String>? = null,
    val orderTakerAttachmentKeys: String? = null,
    val orderTakerIndustry: String? = null,
    val orderTakerIndustryId: String? = null,
    val orderTakerCount: String? = null,

    val videoImageUrl: String? = null,
    val videoUrl: String? = null,
    val fileType: Int? = null,
    val videoPlayCount: String? = null,
    val videoDuration: Double? = null,

    val serviceObjectId: String? = null,
    val serviceObjectName: String? = null,

    /** 发布资金还是服务 */
    val releaseCapitalOrService: Int? = null,

    val innerObjectType: Int? = null,

    val securityCompany: Company? = null,
    val auditCompany: Company? = null,
    val lawyerCompany: Company? = null,
    val assetsCompany: Company? = null
)
