package com.obrazo.capitalmanagement.network.model

import com.brivilin.ultra.utils.isEmpty
import java.io.Serializable

// Details of a published item.
/**
 * Equality, hashCode and copy() cover every constructor property. commonCardVo's type is a plain
 * class, not a data class, so two beans with equal content but different CommonCardVo instances
 * are never equal. copy() is shallow: a copied bean shares the same CommonCardVo object. Its var
 * fields, such as collectCount, isCollect, isFocused, isSnap and isBlocked, can be changed in
 * place, and the change shows through every copy at once. Lists such as educationInfo and
 * careerInfo are also shared by reference after copy(). The nullable properties may be absent, so
 * check them before use. The non-null ones, such as id, type and commonCardVo, are assumed present
 * with no check here. The display* flags are documented as 1 for shown and 2 for hidden, not 0 and
 * 1. restructuring is a String holding "1" or "0", so compare it as text, not as a number.
 */
data class PublishedDetailsBean(
    /**
     * 信息发布详情打开页面使用
     *
     *  101: 提供资金
     *
     *  102:资金需求
     *
     *  201：提供服务（投行）
     *
     *  202：提供服务（券商）
     *
     *  203：提供服务（律所）
     *
     *  204：提供服务（会所）
     *
     *  301：服务需求（投行）
     *
     *  302：服务需求（券商）
     *
     *  303：服务需求（律所）
     *
     *  304：服务需求（会所）
     *
     *  401：项目信息
     *
     *  501：视频信息
     *
     *  601：个人简历
     *
     *  602:项目经理
     *
     *  */
    val objectType: Int? = null,
    /**
     * 作为 通用 id
     */
    val id: String,
    /**
     * 类型： 资金/服务...
     */
    val type: String,
    /**
     * 类型 id：
     */
    val typeId: String,
    /**
     * 类型：投资者/券商/...
     */
    val typeName: String,
    /**
     * 投资期 关联 [DictionaryInfo.INVESTMENT_STAGE]
     */
    val investStageType: String,    //期望投资阶段
    /**
     * 投资方向 关联 [DictionaryInfo.INVESTMENT_ORIENTATION]
     */
    val investPreferenceType: String,
    /**
     * 投资金额 关联[DictionaryInfo.INVESTMENT_AMOUNT]
     */
    val investAmount: String,       //期望投资金额
    /**
     * 从业经验 关联[DictionaryInfo.INDUSTRY_EXPERIENCE]
     */
    val careerTime: String,         //工作年限
    /**
     *  从业人员 个人服务 的 行业  关联 [DictionaryInfo.INDUSTRY]
     */
    val industryType: String,       //行业经验
    /**
     * 从业资格 关联 [DictionaryInfo.PRACTISING_QUALIFICATIONS]
     */
    val professionalQualificationType: String,  //任职资历
    /**
     * 从业人员 个人服务 的 从业方向类型 也是 [DictionaryInfo.INDUSTRY]
     */
    val industry: String,
    /**
     * 个人服务 ——需求
     * 从业人员 个人服务 的 个人要求
     */
    val userRequirements: String,
    /**
     * 机构服务 ——上市服务类型
     * 对应 字典表：[DictionaryInfo.INSTITUTION_LIST_SERVICE_TYPE]
     */
    val marketType: String,
    /**
     * 机构服务 ——挂牌服务类型
     * 上年度营业收入  关联 [DictionaryInfo.OPERATING_INCOME]
     */
    val income: String,
    /**
     * 机构服务 ——挂牌服务类型
     * 上年度税前利润  关联 [DictionaryInfo.OPERATING_INCOME]
     */
    val netProfit: String,
    /**
     * 机构服务 ——挂牌服务类型
     * 预计估值  关联 [DictionaryInfo.ESTIMATE_VALUE]
     */
    val valuation: String,          //估值
    /**
     * 机构服务 ——挂牌服务类型
     * 拟挂牌行业 关联 [DictionaryInfo.INTEND_LIST_INDUSTRY]
     */
    val expectIndustry: String,     //期望从事行业
    /**
     * 机构服务 ——挂牌服务类型 ——需求
     * 是否同时请求重组上市服务 1 是 ，0 否
     */
    val restructuring: String,      //参与重组经历
    /**
     * 详情页面是否显示 个人信息标签
     * 1：显示
     *2：不显示
     */
    val displayUserInfo: Int,
    /**
     * 详情页面是 机构介绍 是否显示 或隐藏
     * 1：显示
     *2：不显示
     */
    val displayOrganization: Int,
    /**
     * 详情页面是 个人简历是否显示 或隐藏
     * 1：显示
     *2：不显示
     * 只有个人服务类型才有动态
     */
    val displayResume: Int,
    /**
     * 详情页面是 教育经历 是否显示 或隐藏
     * 1：显示
     *2：不显示
     * 只有个人服务类型才有动态
     */
    val displayEducation: Int,
    /**
     * 除 文件上传 和 视频 的通用参数
     */
    val commonCardVo: CommonCardVo,

    /**
     * 个人信息对象
     */
    val userInfo: UserInfo? = null,
    /**
     * 机构信息对象
     */
    val companyInfo: CompanyInfo? = null,
    /**
     * 教育信息列表
     */
    val educationInfo: List<EducationInfo>? = null,
    /**
     * 工作信息列表
     */
    val careerInfo: List<CareerInfo>? = null,


    /**
     *项目服务（承销商、保荐机构、保荐代表人、重组财务顾问、公司律师、高级顾问、审计师、评估师等每类取1，没有的传空，由前端专门的布置数字展示）
     * 业务类型 参考字典 角色类型
     */
    val csrType: String? = null,
    val csrTypeName: String? = null,
    /** 并购子类型 */
    val mergerSubType: String,
    val mergerSubTypeName: String? = null,
    /**
     * 附件路径（哪个服务的多个用逗号分开）
     */
    val orderTakerAttachmentUrls: List<String>? = null,
    /**
     * 附件名称集合
     */
    val orderTakerAttachmentNames: List<String>? = null,
    /**
     * 附件大小集合（单位）
     */
    val orderTakerAttachmentSizes: List<String>? = null,
    /**
     * 附件地址集合（用于下载） （保荐机构等每个一份，多个附件的用逗号拼接）
     */
    val orderTakerAttachmentKeys: String? = null,
    /**
     * 服务机构所属行业信息（哪个服务的用逗号分开）[DictionaryInfo.INDUSTRY]
     */
    val orderTakerIndustry: String? = null,
    /**
     * 服务机构所属行业（哪个服务的用逗号分开） [DictionaryInfo.ESTIMATE_VALUE]
     *    * 对应于字典表的数字id
     */
    val orderTakerIndustryId: String? = null,
    /**
     * 如果为字符串：则是要展示的业务数量  【DictionaryInfo.SUPER_END】
     * 如果为数字则为业务id ， 【此时当前数据只为objectType 为 101的服务需求，提供资金 】
     */
    val orderTakerCount: String? = null,


    /**
     * 视频图片地址【视频附带 的 视频字段】
     */
    val videoImageUrl: String? = null,
    /**
     * 视频地址
     */
    val videoUrl: String? = null,
    //只有 视频 才会有 的 字段
    /**
     * 文件类型  1pdf 2word 3excel 4ppt
     */
    val fileType: Int? = null,
    //下面两个也是 视频 通用参数：
    /**
     * 视频浏览次数 【视频附带 的 视频字段】
     */
    val videoPlayCount: String? = null,
    /**
     * 视频时长 【视频附带 的 视频字段】
     */
    val videoDuration: Double? = null,


    //--------用于打开 拨打电话页面 也是 提供服务的通用字段-------
    /**
     * 拨打电话时使用的id
     */
    val serviceObjectId: String? = null,
    /**
     * 用于展示要拨打电话的用户
     */
    val serviceObjectName: String? = null,

    //-------------只有 提供资金才会有的 字段 ----------
    /** 发布资金还是服务 */
    val releaseCapitalOrService: Int? = null,


    /**
     * 只用于判断 当是 工作信息列表是 要显示的 内容 如果 工作内容为类型 则为项目经历，否则为公司项目
     */
    val innerObjectType: Int? = null,

    /**
     * 综合保荐代表人
     */
    val securityCompany: Company? = null,
    val auditCompany: Company? = null,

    val lawyerCompany: Company? = null,
    val assetsCompany: Company? = null
){
    // name and info are computed overrides with no backing field, so they are not constructor
    // properties. The generated equals, hashCode, toString and componentN functions ignore them.
    // Two entries with the same companyName and dutyName but different ids are still unequal,
    // because id is compared. copy(companyName = x) also changes what name returns, since name
    // always reads the current companyName. Writing to name or info does nothing, so code that
    // edits a record through the RecordBean interface will see its value reset on the next read.
    data class CareerInfo(
        val companyName: String,
        val dutyName: String,
        val id: Int,
        val industry: String,
        val userId: String,
        val workEndTime: String,
        val workStartTime: String

    ):RecordBean {
        // 名称与信息取自公司名和职务，赋值被忽略
        override var name: String
            get() = companyName
            set(value) {}
        /**
         * info always reads dutyName, and the setter drops the assigned value. dutyName is a val,
         * so the shown value can only change by building a new instance, for example with
         * copy(dutyName = newValue).
         */
        override var info: String
            get() = dutyName
            set(value) {}
    }

    /**
     * 除 文件上传 和 视频 的通用参数
     */
    class CommonCardVo(
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         */
        var contactUserId: String?,
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         * 附件地址集合（用于下载）
         */
        val attachmentKeys: String,
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         * 附件名称集合
         */
        val attachmentNames: List<String>,
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         * 附件大小集合（单位）
         */
        val attachmentSizes: List<String>,
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         * 附件路径
         */
        var attachmentUrls: List<String>?,
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         * 从业经验（关联字典表[DictionaryInfo.INDUSTRY_EXPERIENCE]）
         */
        val careerTime: String,
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         * 收藏数量
         */
        var collectCount: String,
        var commentCount: String,//评价数量
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         * 该信息下的回答数量
         */
        var answerCount: String, //回答数量
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         * 该id所属机构名称
         */
        val companyName: String,
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         */
        val companyId: Int,
        /**
         * 创建时间
         */
        val createTime: String,
        /**
         * 文件类型
         */
        var fileType: Int?,
        /**
         * 申请人性别 ；1：男  2：女   关联字典表：[DictionaryInfo.GENDER]
         */
        val gender: Int,//1 男
        /**
         * 个人头像
         */
        val headImage: String,
        /**
         * 通用id
         */
        val id: String,
        /**
         * 是否被拉黑（用于展示拉黑控件） 1:是 0：否
         */
        var isBlocked: Int,
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         * 是否被收藏，1：已收藏    2：未收藏
         */
        var isCollect: Int?,
        /**
         * 是否机构加V
         */
        val isCompanyAudit: Int,
        /**
         * 是否是专家 0：审核中   1：审核拒绝  2:认证中  3 ：认证通过
         */
        val isExpert: Int,
        /**
         * 是否关注了这个人
         */
        var isFocused: Int?,
        /**
         *是否实名认证
         */
        val isIdentificationAudit: Int,
        /**
         * 是否是会员
         */
        val isMembership: Int,
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         * 发布方是否匿名
         */
        val isPublic: Int,
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         * 当前人是否已创建快照，0：未创建，1：已创建
         */
        var isSnap: Int?,
        /**
         * 专家类型：  添加  进行区分具体显示信息时使用
         */
        val objectType: Int,//1投资需求 2融资需求 3上市企业 4拟上市企业 5保荐机构 6 上市律所 7会计事务 8资产评估 9券商 10专家
        /**
         * 模块类型  只用于分类显示
         */
        val modelType: String?, //专家视频类型 视频类型：1视频分析、纯干货分析、其他
        /**
         * 职位名称
         */
        val positionName: String?,
        /**
         * 申请人真实姓名
         */
        val realName: String,
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         * 被关注次数
         */
        var snapCount: String,
        /**
         * 一下字段是那些非 附件上传和视频通用的字段
         * 分类（0：互动咨询  1：项目快照  2：加专家 3：专家详情  4：专家管理）
         */
        val target: String,
        /**
         * 用户id  的作用不只是查询用户信息，还应用于 快照界面用于存储  联系的用户id，所以非自己发布的时候也有
         */
        val userId: String,
        //-----视频所用的通用内容-----
        val videoImageUrl: String?,
        val videoUrl: String?,
        val videoPlayCount: String?,
        //-----------------
        /**
         * 非 视频和 数据上传通用的字段
         * 用于显示浏览次数 【注：视频的显示浏览次数是另外一个 viewCount ,需要格式化为 万】
         *
         * 就只展示浏览次数
         */
        val viewCount: String,//查看数量
        val videoDuration: Double,
         /**
         * 以下字段为机构服务才会带的：
         */        /**
         * 领域类型 对应字典表 INFORMATION_INDUSTRY_TYPE
         */
        val domain: String,
        /**
         * 领域id，和类型id是一致的所以可以不要
         */
        val domainId: String,
        /**
         * 投资偏好 对应字典表
         */
        val investPreferenceName: String,
        /**
         * 投资金额 对应字典表
         */
        val investAmountName: String?,
        /**
         * 投资期 对应字典表
         */
        val investStageName: String?,
        /**
         * // 委托的服务类型名  对应字典表：SERVICE_TYPE
         */
        val serviceType: String,
        /**
         * 我们的行业领域 一对一差的资料也有
         */
        val industry: String,
            /**
             * 查不到的 字段用一个通用的，参考服务对象和资金对象；
             * 服务：关联字典表 [DictionaryInfo.PRACTISING_QUALIFICATIONS]
             * 资金:无
             */
        val professionalQualification: String,
        val demandType: String,
        val demandTypeId: String,
        val investStage: String,
        val fundUsage: String?,
        val stockMarket: String?,
        val stockMarketName: String?,
        val increaseApproach: String?,
        val increaseApproachName: String?,
        val userRequirements: String?,
        val increaseCapital: String,
        val increaseCapitalFormatted: String,
        val advantage: String,
        val expectIndustry: String,
        val income: String,
        val marketType: String,
        val mergerType: String,
        val netAssets: String,
        val netProfit: String,
        val propertyRightType: String,
        val restructuring: String,
        val transactionMode: String,
        val transferStockPercentage: String,
        val valuation: String,
        val profession: String?,
        val quoted: String?,
        val region: String?,
        val province: String?,
        val orderTakerCount: String?,
        val serviceObjectId: String?,
        val serviceObjectName: String?,
        val isSystemCreated: Int?,
        val stockCode: String?, // 证券代码
        val companyAbbreviation: String?, // 证券简称
        val mail: String?, // 公司邮箱
        val backgroundColor: String?, // 公司背景颜色
        val companyPhoneNumber: String?,
        val netAssetsFormatted: String,
        val supportedStockCode: String?,
        val fundStatusName: String?,
        val fundStatusColor: String?,
        val isStockCompany: Int?,
        val orientation: String?,
        val majorInvestmentDirection: String?,
        val majorInvestmentDirectionNames: String?,
        val profitRatio: String?,
        val product: String?,
        val productAttachments: ProductAttachment?,
        val companyGrowth: String?,
        val riskItem: String?,
        val companyWebsite: String?,
        val growth: String?,
        val subscriberNature: String?,
        val subscriberIntroduction: String?,
        val expectedIpoAmount: String?,
        val ipoApproach: String?,
        val noPriceDropped: String?,
        val ipoStatusDate: String?,
        val lastYearMonetaryCapital: String?,
        val lastYearCashFlow: String?,
        val rightsChanged: String?,
        val ipoPrice: String?,
        val latestPrice: String?,
        val profitRank: String?,
        val expectedProfitRank: String?,
        val expectedProfitSize: String?,
        val expectedRatio: String?,
        val currentRaisedRatio: String?,
        val expectedProfitRankChanged: Int?,
        val recentIncomes: List<ChartBean>?,
        val recentNetProfits: List<ChartBean>?,
        val recentCashFlows: List<ChartBean>?,
        val recentMonetaryCapitals: List<ChartBean>?,
        val recentIncomeTrend: Int?,
        val recentNetProfitTrend: Int?,
        val recentCashFlowTrend: Int?,
        val recentMonetaryCapitalTrend: Int?,
        val priceAnalysis: String?,
        val priceTrend: Int?,
        val volAnalysis: String?,
        val volTrend: Int?,
        val companyImage: String?,
        val companyMail: String?,
        val ipoStatus: String?,
        val raisedCent: Double?,
        val lastIpoPrice: String?
    ) {
        // A single chart point. Label and price are both non-null Strings, and the generated
        // equals and hashCode use both of them.
        data class ChartBean(
            val label: String,
            val price: String
        )

        // ProductAttachment is the only Serializable type in this file, and no serialVersionUID is
        // declared, so the JVM derives one from the class shape. Adding, removing or retyping a
        // field changes that id, and streams written with the old shape will then fail to
        // deserialize. The three name, size and key fields must be non-null while attachmentUrls
        // may be null, and list elements may be null in all of them. Nothing here checks that the
        // three lists have the same length.
        class ProductAttachment(val attachmentKeys:String, val attachmentNames:List<String?>, val attachmentSizes:List<String?>, val attachmentUrls:List<String?>?):Serializable

        // Maps the codes "1" to "4" to cash, asset, equity and mixed. Any other value, including
        // null, gives an empty string, so this getter never returns null despite its nullable
        // type.
        val transactionModeString: String?
            get() = when (transactionMode) {
                "1" -> "现金"
                "2" -> "资产"
                "3" -> "股权"
                "4" -> "混合"
                else -> ""
            }

        // Maps the codes "1" to "4" to state-owned, private, foreign and other. Any other value,
        // including null, gives an empty string, never null.
        val propertyRightTypeString: String?
            get() = when (propertyRightType) {
                "1" -> "国有"
                "2" -> "民营"
                "3" -> "外资"
                "4" -> "其他"
                else -> ""
            }
    }

    /**
     * Unlike the other types here, every field is non-null, so building one in Kotlin requires all
     * nine values. isCompanyAudit and isQualificationsAudit are Int flags, not Booleans. As a
     * nested class that is not inner, it holds no reference to an outer instance.
     */
    data class CompanyInfo(
        val companyIndustry: String,
        val companyName: String,
        val isCompanyAudit: Int,
        val companyProfile: String,
        val id: Long,
        val officeAddress: String,
        val officialWebsite: String,
        val qualifications: String,
        val isQualificationsAudit: Int
    )

    data class EducationInfo(
            val certificationStatus: Double,
            val degreeName: String,
            val diplomaId: String,
            val diplomaName: String,
            val id: Double,
            val majorName: String,
            val schoolEndTime: String,
            val schoolId: String,
            var schoolName: String,
            val schoolStartTime: String,
            val userId: String
    ) : RecordBean{
        // Read-only view of schoolName; assignments are ignored
        override var name: String
            get() = schoolName
            set(value) {
            }

        /**
         * Derived and not stored: "Diploma" with degree "BSc" gives "Diploma/BSc"; an empty
         * degreeName omits the slash. Assigned values are discarded.
         */
        override var info: String
            get() = diplomaName + if (isEmpty(degreeName)) "" else "/${degreeName}"
            set(value) {
            }
    }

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
