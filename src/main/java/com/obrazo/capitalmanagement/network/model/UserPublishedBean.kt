/*
 * Models one published card from the network layer. It holds the author's profile, the interaction
 * flags and counters, and the combined fields of every kind of published content; most are
 * nullable because each kind fills only its own. The class serves both as a tree node and as a
 * multi-type list entry. Its item type mirrors objectType, so a list adapter can choose a layout
 * per content kind. Small helpers compare identity, turn stored codes into display labels and
 * build independent copies through a Gson round trip.
 */
package com.obrazo.capitalmanagement.network.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.gson.Gson
import java.io.Serializable

/**
 * As a data class, only these constructor properties take part in the generated equals, hashCode,
 * toString and copy. The fields declared in the class body below are ignored by all of them, so
 * two beans that differ only in, say, rank or reportId compare equal.
 */
data class UserPublishedBean(
    val id: String,

    override var objectType: Int,

    override var isFocused: Int,
    override val userId: String,
    val headImage: String,
    val companyImage: String?,
    val realName: String?,
    val gender: Int,
    val positionName: String?,
    val companyName: String?,
    val isCompanyAudit: Int,
    val isIdentificationAudit: Int,
    val isMembership: Int,
    val isExpert: Int,
    override var isCollect: Int,
    override var isSnap: Int,
    var isBlocked: Int,
    val isPublic: Int?,
    var fileType: Int?,
    var attachmentUrls: List<String>?,
    val attachmentKeys: String?,
    val attachmentSizes: List<String>?,
    val attachmentNames: List<String>?,
    val videoImageUrl: String?,
    val videoPlayCount: String?,
    val videoName: String?,
    val videoUrl: String?,
    val videoDuration: Float?,
    val createTime: String,
    var commentCount: String,
    override var snapCount: String,
    val viewCount: String,
    override var collectCount: String,
    val target: String?,           // 投资目标
    val investAmountName: String?,
    val investPreferenceName: String?,
    val investStageName: String?,
    val careerTime: String?,
    val serviceType: String?,          // 服务业务
    val industry: String?,          // 行业
    val professionalQualification: String?,
    val expertDomains: String?,
    val serviceObjectId: String?,
    val serviceObjectName: String?,
    val demandType: String?,           // 业务类型
    val demandTypeId: String?,
    val investStage: String?,
    val increaseApproachName: String?,            // 增资方式
    val fundUsage: String?,             // 增资用途
    val userRequirements: String?,        // 投资方要求
    val increaseCapital: String?,       // 定向增资股数
    val increaseCapitalFormatted: String?,       // 定向增资股数的格式化显示
    val transferStockPercentage: String?,   // 转让股权占比
    val advantage: String?,         // 企业优势
    val income: String?,           // 预计收入
    val netProfit: String?,         //预计净利润
    val valuation: String?,         //估值
    val mergerType: String?,           // 并购类型
    val transactionMode: String?,      //交易方式
    val restructuring: String?,     //期望重组方案
    val mergerSubTypeName: String?,     //期望重组方式
    val mergerSubType: String?,     //重组方式
    val netAssets: String?,         //净资产
    val propertyRightType: String?,    //产权类型
    val marketType: String?,     //上市板块
    val expectIndustry: String?,   //期望并购所属行业
    val orientation: String?,       //方向/业务
    val isStockCompany: Int?,   // 是否为上市公司
    val majorInvestmentDirectionNames: String?,  // 投资方向
    val profitRatio: String?,    // 预期盈利比例
    val subscriberNature: String?,  // 投资方性质
    val influenceFactor: String?,    // 影响股价因素
    val expectedIpoAmount: String?,  // 上市预计市值
    val ipoPrice: String?,   // 预计发行股价
    val latestPrice: String?,  // 最新估值
    val currentRaisedRatio: String?,  // 目前股权募集占比
    val expectedRatio: String?,    // 拟转让项目股权占整体的比例  单位%

    val title: String?,         //标题
    val answerCount: String?,   // 回复条数
    val description: String?,   // 描述
    val domain: String?,        // 咨询领域
    val domainId: String?,
    val recommend: String?,     // 专家推荐语
    val answer: String?,           //直接回复可查看的内容
    val consultationId: String?,
    val parentObjectType: Int?,
    val allowTip: Int?,
    val parentCode: String?,    //父选项类型ID
    val parentName: String?,    //父选项类型值
    val trendType: String?,    //趋势类型
    val trendTypeName: String?, //趋势类型名称
    val trendTypeUrl: String?,  // 趋势类型图标地址
    val estimation: String?,        // 估值
    val region: String?,            //产品所属地区
    val province: String?,            //所在省
    val quoted: String?,            //报价金额
    val orderTakerCount: String?,   //接单次数
    val profession: String?,
    val professionalTitle: String?,        //头衔
    val modelType: String?,
    val csrType: String?,
    val csrTypeName: String?,
    val goodsDescription: String?,
    val goodsPriceDescription: String?,
    val goodsPrice: String?,

    /*********合作选项相关**********/
    val isSystemCreated: Int,  // 是否系统选项
    val mail: String?,  // 合作对接人邮箱
    val companyPhoneNumber: String?, // 合作对接人电话

    /*************目标并购参数****************/
    val backgroundColor: String?,   //背景颜色
    val stockCode: String?,         //股票码
    val stockAbbreviation: String?, //股票简称
    val companyAbbreviation: String?, //公司简称
    val stockType: String?,       // 上市板块
    val companyEmail: String?,  // 公司邮箱
    val companyPhone: String?,  // 公司电话
    val companyWebsite: String?, // 公司网站
    val fullAddress: String?,
    /*************服务商数据****************/
    val name: String,
    val position: String?, // 职位
    val subTypeList: ArrayList<ServiceCompanyBean.SubTypeList>?, // 服务子项

    /*************部分 服务商数据****************/
    val supportedStockCode: String?,
    val supportedCompanyName: String?,
    val supportedCompanyNameAbbr: String?,

    /*************投顾视点****************/
    val isShowVision: Int?,  // 控制是否显示投顾视点
    val investmentDomains: String?,  // 投资方向
    val visionType: String?,  // 观点类型
    val visionTypeName: String?,  //观点类型名称
    val content: String?, // 观点内容
    var shareCount: String?, // 分享数量
    val url: String?,  // 文章地址
    val docs: List<CapitalVisionBean.Doc>?,  // 文件
    val companies: List<CapitalVisionBean.Company>?,  // 公司
) : BaseNode(), MultiItemEntity, FollowableImpl, InteractiveImpl, Serializable {

    // These body vals start as null and are never assigned in the code here. A non-null value can
    // only arrive through reflective deserialization, such as the Gson parse in deepCopy.
    val mergeTitle: String? = null // 并购标题
    val mergeDescription: String? = null // 并购描述

    val mergeType1: String? = null
    val mergeType1Name: String? = null
    val mergeType2: String? = null
    val mergeType2Name: String? = null
    val mergeType3: String? = null
    val mergeType3Name: String? = null
    val mergeType4: String? = null
    val mergeType4Name: String? = null
    val mergeType: String? = null                //合作类型
    val mergeTypeName: String? = null
    val mergeProvince: String? = null
    val mergeProvinceName: String? = null
    val mergeIndustry: String? = null
    val mergeIndustryName: String? = null

    // 榜单用的index
    var rank: Int? = null
    // Unlike the read-only merge fields above, these vars can be set by callers after the bean is
    // built, which keeps list-specific data on the same object.
    var raisedCent: Double? = null
    var reportDate: String? = null

    var boardIndustryName: String? = null  // 所属行业
    var boardRegionName: String? = null  // 所属地域
    var companyMail: String? = null
    val companyId: Int? = null

    var reportId: String? = null

    var searchType: Int? = null
    var searchTypeName: String? = null

    // Typed as a nested class of another bean, so its shape follows that class rather than this
    // one.
    val productAttachments: PublishedDetailsBean.CommonCardVo.ProductAttachment? = null
    var hitTopNotice: String? = null
    var hitTopDays: Int? = null
    /**
     * 联系对象的用户id
     * */
    var contactUserId:String? = null

    // The follow and interaction interfaces identify the item through objectId, which always
    // resolves to this bean's id.
    override val objectId: String
        get() = id
    // The list's item type is exactly objectType, so changing objectType at runtime changes which
    // layout an adapter picks for this entry.
    override val itemType: Int
        get() = objectType
    // A fixed null child list makes every instance a leaf in the node tree.
    override val childNode: MutableList<BaseNode>? = null

    // This overload does not override Any.equals; it checks only kind and id. For a bean with
    // objectType 3 and id "a", equals(3, "a") is true, while equals(null, "a") and equals(3, null)
    // are both false, because a null type is rejected first and a non-null String never equals
    // null.
    fun equals(objectType: Int?, objectId: String?): Boolean {
        return (objectType != null && this.objectType == objectType
                && id.equals(objectId))
    }

    // Maps the stored code to its label: "3" gives "股权". Any other value, including null or an
    // unpadded number like "5", yields null, so callers must handle a missing label.
    fun getTransactionModeString(): String? {
        // 1现金 2资产 3股权 4混合
        return when (transactionMode) {
            "1" -> "现金"
            "2" -> "资产"
            "3" -> "股权"
            "4" -> "混合"
            else -> null
        }
    }

    // Same pattern as the transaction mode: codes "1" to "4" map to labels, and everything else,
    // including null, returns null.
    fun getPropertyRightTypeString(): String? {
        return when (propertyRightType) {
            "1" -> "国有"
            "2" -> "民营"
            "3" -> "外资"
            "4" -> "其他"
            else -> null
        }
    }

    // Serializing the whole bean to JSON and parsing it back produces new nested lists and objects
    // rather than shared references. The copy also carries the body fields, which data-class copy
    // would drop.
    fun deepCopy(): UserPublishedBean {
        val gson = Gson()
        val json = gson.toJson(this)
        // The parse targets the runtime class of this instance, so the result is built by Gson's
        // reflection rather than by the primary constructor.
        return gson.fromJson(json, javaClass)
    }
}
