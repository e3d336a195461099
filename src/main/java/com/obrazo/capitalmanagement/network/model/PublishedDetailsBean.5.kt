/*
 * Holds the details of one published item as immutable data classes, so equality, hashing and copy
 * come from their fields. Only the first four fields are required; every other field defaults to
 * null and may be omitted. A nested card groups an attachment with four lists of label and price
 * pairs.
 */
package com.obrazo.capitalmanagement.network.model

/**
 * objectType and fileType hold the codes listed above as nullable Int, so null means no code was
 * given.
 */
data class PublishedDetailsBean(
    //逻辑实体类型 1:普通用户、2:企业(已认证企业用户)、4:企业会员
    val entityType:Int,
    //普通用户用户名
    val entityId:String,
    //手机号
    val phone:String,
    //更新时间
    val updateTime:String,
    /**
     * 1 投标信息
     * 2 招标信息
     * 3 并购意向
     * 4 上市主体
     * 5 拟上市服务商
     * 6 专家
     * 7 普通机构
     * 8 拟IPO主体
     */
    val objectType:Int?=null,
    val id:String?=null,
    //从业年限
    val careerTime:String?=null,
    val industry:String?=null,
    //服务要求
    val userRequirements:String?=null,
    val marketType:String?=null,
    //收益
    val income:String?=null,
    //净利润
    val netProfit:String?=null,
    //估值
    val valuation:String?=null,
    //预期所属行业
    val expectIndustry:String?=null,
    //是否重组
    val restructuring:String?=null,
    //接单数
    val orderTakerCount:String?=null,
    //视频封面地址
    val videoImageUrl:String?=null,
    val videoUrl:String?=null,
    /**
     * 附件类型
     * 1：视频
     * 2：图片
     * 3：文档
     * */
    val fileType:Int?=null,
    //视频播放次数
    val videoPlayCount:String?=null,
    //视频时长
    val videoDuration:Double?=null,
    val serviceObjectId:String?=null,
    val serviceObjectName:String?=null
) {
    /**
     * Each list and each entry in it may be null, so readers must check both levels.
     */
    data class CommonCardVo(
        val productAttachments: PublishedDetailsBean.ProductAttachment?,
        val recentIncomes: List<ChartBean?>?,
        val recentNetProfits: List<ChartBean?>?,
        val recentCashFlows: List<ChartBean?>?,
        val recentMonetaryCapitals: List<ChartBean?>?,
    ) {
        /**
         * price is a String, so any arithmetic needs parsing first.
         */
        data class ChartBean(
            val label: String,
            val price: String
        )
    }

}
