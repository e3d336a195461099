package com.obrazo.capitalmanagement.network.model

/**
 * Description 个人中心 - 我的服务工单
 */

data class MyServiceOrdersDataBean(
        //需求类型
        var csrType: String? = null,

        //服务工单类型
        var orderTakerType: String? = null,

        //报价
        var quoted: String? = null,

        var quotedName: String? = null,

        //所属行业
        var industry: String? = null,

        var industryName: String? = null,

        //从业时间
        var careerTime: String? = null,

        //专业资质
        var professionalQualification: String? = null,

        var professionalQualificationName: String? = null,

        //地市
        var region: String? = null,

        var regionId: String? = null,

        //省
        var province: String? = null,

        var provinceId: String? = null,

        //需求图片路径
        var videoImageUrl: String? = null,

        var attachmentKeys: String? = null,

        var attachmentSizes: MutableList<String>? = null,

        var attachmentNames: MutableList<String>? = null,

        var attachmentUrls: MutableList<String>? = null,

        var fileType: Int? = null,

        var parentId: String? = null,

        var id: String? = null

)
