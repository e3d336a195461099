package com.obrazo.capitalmanagement.network.model

/**
 * A merger (mergeType "1") or transfer project. Each *Name field is the label of the code beside
 * it. fileType is a numeric string: 1 video, 2 photos, 3 document. reportId and reportDate are var
 * so a newly generated due-diligence report can be shown without reloading.
 */
class MAndAProjectBean(
    val id: String,                         // 项目id
    val userId: String,                     // 发布人id
    val realName: String?,                  // 发布人姓名
    val headImage: String?,                 // 发布人头像
    val companyName: String?,               // 发布人公司
    val positionName: String?,              // 发布人职务
    val isMembership: Int,
    val isExpert: Int,
    val isIdentificationAudit: Int,
    val mergeType: String,                  // 1：并购 其他：转让
    val mergeTypeName: String,
    val mergeTitle: String,                 // 项目名称
    val mergeDescription: String,           // 项目描述
    val mergeCompanyId: String?,
    val mergeCompanyName: String?,
    val mergeIndustry: String,
    val mergeIndustryName: String,
    val mergeProvince: String,
    val mergeProvinceName: String,
    val income: String?,                    // 营业收入
    val incomeName: String?,
    val netProfit: String?,                 // 净利润
    val netProfitName: String?,
    val valuation: String?,                 // 估值
    val valuationName: String?,
    val description: String?,               // 并购方基本情况
    val fileType: String?,
    val attachmentKeys: String?,
    val attachmentNames: List<String>?,
    val attachmentUrls: List<String>?,
    val videoImageUrl: String?,
    val videoUrl: String?,
    val videoDuration: Double?,
    val createTime: String?,                // 发布时间
    var reportId: String?,                  // 尽调报告id
    var reportDate: String?                 // 尽调报告时间
)
