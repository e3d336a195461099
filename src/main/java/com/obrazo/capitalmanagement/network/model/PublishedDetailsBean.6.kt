/*
 * Describes published items as plain data holders: an outer bean with a few summary fields, and a
 * nested card type with the full field set for many kinds of published objects, including
 * new-stock roadshow figures and chart series. Neither class runs any logic while it is built;
 * every value comes straight from its constructor. The nested card compares every constructor
 * property in equals. Its hash uses only id and objectType, both read-only, so the hash stays
 * fixed whatever values its var properties hold. Cards therefore behave predictably as keys in
 * hash-based collections.
 */
package com.obrazo.capitalmanagement.network.model

/**
 * Only objectType, fileType, serviceObjectId and serviceObjectName are visible outside the class;
 * every other constructor property is private and no member here reads it. objectType has no
 * default, so every construction must pass it, even as null. fileType starts at 0 rather than null
 * when omitted. The class overrides neither equals nor hashCode, so two instances built from the
 * same values still compare by identity.
 */
class PublishedDetailsBean(
    val objectType: Int?,//对象类型 1管家智投 2基金 3投融服务 4投研新闻 5我的夙愿 6私密群（案例库） 7私密群（智投库） 8私密群（融智库） 9投行服务 10服务对象  17路演  21直播   22直播回放
    private val id: String? = null,
    private val careerTime: String? = null,//从业经历
    private val industry: String? = null,//行业领域名称
    private val userRequirements: String? = null,//用户需求 多选 投融服务字典index 0为投资，1-投研，， 2-融资
    private val marketType: String? = null,//行情类型
    private val income: String? = null,//营收
    private val netProfit: String? = null,//净利润
    private val valuation: String? = null,//估值
    private val expectIndustry: String? = null,//期望合作行业 多选拼接做搜索，
    private val restructuring: String? = null,//发生重组
    private val orderTakerCount: String? = null,
    private val videoImageUrl: String? = null,//视频封面图
    private val videoUrl: String? = null,//视频地址
    val fileType: Int? = 0,//0-图文，1-纯视频，2-音频
    private val videoPlayCount: String? = null,//视频播放次数
    private val videoDuration: Double? = null,//视频时长
    val serviceObjectId: String? = null,//服务对象ID
    val serviceObjectName: String? = null,//服务对象name
) {

    /**
     * Nested without inner, so a card holds no reference to an outer PublishedDetailsBean and can
     * be built on its own. Eleven parameters have no default and every caller must supply them:
     * companyId, gender, isBlocked, isCompanyAudit, isExpert, isFocused, isIdentificationAudit,
     * isMembership, isPublic, objectType and videoDuration. isFocused may still be passed as null.
     * The hash is 31 times the id hash (0 when id is null) plus objectType. Id "a" (hash 97) with
     * objectType 3 gives 3010, and a null id with objectType 3 gives 3. So cards with null ids
     * collide whenever objectType matches, and large id hashes wrap silently in Int arithmetic.
     */
    class CommonCardVo(
        private val attachmentKeys: String? = null,//附件key
        private val attachmentNames: List<String?>? = null,//附件名称
        private val attachmentSizes: List<String?>? = null,//附件大小
        private var attachmentUrls: List<String?>? = null,//附件地址
        private val careerTime: String? = null,//从业经历
        private var collectCount: String? = null, //收藏个数
        private var commentCount: String? = null, //评论个数
        private var answerCount: String? = null, //回答个数
        private val companyName: String? = null,//公司名称
        private val companyId: Int,//公司ID
        private val createTime: String? = null, // '创建时间',
        private var fileType: Int? = null, // 0:文章 1:视频 2:语音
        private val gender: Int,//性别 0 男 1女
        private val headImage: String? = null,//头像
        private val id: String? = null,//id
        private var isBlocked: Int,//用户是否被拉黑
        private var isCollect: Int? = null, //1:收藏 0:未收藏
        private val isCompanyAudit: Int,//单位认证 value 0-否，1-是
        private val isExpert: Int,//专家标签 value 0-否，1-是
        private var isFocused: Int?,
        private val isIdentificationAudit: Int,//实名认证 0-否，1-是
        private val isMembership: Int,//会员标签 value 0-否，1-是
        private val isPublic: Int,//是否国资类型 0非国资 1国资
        private var isSnap: Int? = null,//1:点赞 0:未点赞
        private val objectType: Int,//对象类型
        private val modelType: String? = null,//模型分类 风控模型-1 投资模型-2
        private val positionName: String? = null,//职务
        private val realName: String? = null,//姓名 普通用户 1,投资机构 0:注册
        private var snapCount: String? = null, //点赞个数
        private val target: String? = null,//目标联系方式 手机号或邮箱
        private val userId: String? = null,//用户id
        private val videoImageUrl: String? = null,//视频封面图
        private val videoUrl: String? = null,//视频地址
        private val videoPlayCount: String? = null,//视频播放次数
        private val viewCount: String? = null,//观看数
        private val videoDuration: Double,//视频时长
        private val domain: String? = null,
        private val domainId: String? = null,
        private val investPreferenceName: String? = null,//投资偏好名称
        private val investAmountName: String? = null,//投资金额
        private val investStageName: String? = null,//投资阶段
        private val serviceType: String? = null,//服务类型
        private val industry: String? = null,//行业领域名称
        private val professionalQualification: String? = null,//资质信息 兼职律师-0 专业律师-1 专业会计-2 投研专家-3 基金经理-4 PE/VC投资经-5理 高级投资经理-6 投资专家-7
        private val demandType: String? = null,//主要需求类型
        private val demandTypeId: String? = null,//主要需求类型Id
        private val investStage: String? = null,//投资阶段
        private val fundUsage: String? = null,//融资用途 单选
        private val stockMarket: String? = null,//股票交易所代码 1 上海证券交易所 2 深圳证券交易所 3 北交所 4 空间 5 港交所 6 纽交所 7 无 8 纳斯达克 9 其他
        private val stockMarketName: String? = null,//股票交易所名称
        private val increaseApproach: String? = null,//增发方式1 定向增发 2 配股 3 公开增发 4 股权转让 5 公开发行 6管理层收购 7资产并购 8债转股 9其他
        private val increaseApproachName: String? = null,//增发方式名称
        private val userRequirements: String? = null,//用户需求 多选 投融服务字典index 0为投资，1-投研，， 2-融资
        private val increaseCapital: String? = null,//增发资金
        private val increaseCapitalFormatted: String? = null,//足标拼接后的增发资金
        private val advantage: String? = null,//资源优势
        private val expectIndustry: String? = null,//期望合作行业 多选拼接做搜索，
        private val income: String? = null,//营收
        private val marketType: String? = null,//行情类型
        private val mergerType: String? = null,//并购类型 1 横向并购 2 纵向并购 3 混合并购 4 行业整合
        private val netAssets: String? = null,//净资产
        private val netProfit: String? = null,//净利润
        private val propertyRightType: String? = null,//产权类型 1-国企 2-央企 3-民营企业 4-外资企业 5-基金 6-园区 7-私募 8-政府部门
        private val restructuring: String? = null,//发生重组
        private val transactionMode: String? = null,//交易模式 1 买壳 2 借壳
        private val transferStockPercentage: String? = null,//拟转让股权比例
        private val valuation: String? = null,//估值
        private val profession: String? = null,//行业
        private val quoted: String? = null,//上市板块
        private val region: String? = null,//地区
        private val province: String? = null,
        private val orderTakerCount: String? = null,

        // 服务对象角色用
        private val serviceObjectId: String? = null,//服务对象ID
        private val serviceObjectName: String? = null,//服务对象name
        private val isSystemCreated: Int? = null,//是否是系统自己维护的（1：是 2：否）
        private val stockCode: String? = null,//所属股票代码
        private val companyAbbreviation: String? = null,//单位简称
        private val mail: String? = null,//邮箱
        private val backgroundColor: String? = null,//背景色
        private val companyPhoneNumber: String? = null,//投资机构用户服务电话
        private val netAssetsFormatted: String? = null,//净资产（足标拼接）
        private val supportedStockCode: String? = null,//已上市股票代码
        private val fundStatusName: String? = null, // 基金状态名称
        private val fundStatusColor: String? = null, // 基金状态颜色
        private val isStockCompany: Int? = null, //1:是 0:否

        val orientation: String? = null,//单位定位
        private val majorInvestmentDirection: String? = null,//主投方向
        val majorInvestmentDirectionNames: String? = null,//主要投资方向多个，拼接返回
        private val profitRatio: String? = null,//投资收益率,
        // -----------------------------------------------------福来卡-----------------------------------------------------
        val product: String? = null,//融资产品
        val productAttachments: ProductAttachment? = null,//融资产品附件
        val companyGrowth: String? = null,//单位成长
        val riskItem: String? = null,//风险事项
        val companyWebsite: String? = null,//单位网址
        val growth: String? = null,//成长
        // -----------------------------------------------------新股路演-----------------------------------------------------
        // 以下是新股路演信息
        private val subscriberNature: String? = null,//认购对象性质
        private val subscriberIntroduction: String? = null,//认购对象简介
        private val expectedIpoAmount: String? = null,//预计ipo融资
        private val ipoApproach: String? = null,//ipo方式
        private val noPriceDropped: String? = null,//上市以来无破发
        private val ipoStatusDate: String? = null,//ipo状态及时间
        private val lastYearMonetaryCapital: String? = null,//货币资金
        private val lastYearCashFlow: String? = null,//经营活动产生的现金流量净额
        private val rightsChanged: String? = null,//东方是否变化
        private val ipoPrice: String? = null,//ipo价格
        private val latestPrice: String? = null,//最新价格
        private val profitRank: String? = null,//利润排行
        private val expectedProfitRank: String? = null,//上市完成后预计排行期值
        private val expectedProfitSize: String? = null,//预计市值
        private val expectedRatio: String? = null,//预计扩大比例
        private val currentRaisedRatio: String? = null,//当前市值预计扩大比例
        private val expectedProfitRankChanged: Int? = null,//预计排行上升名次
        private val recentIncomes: List<ChartBean>? = null,//近三年营收
        private val recentNetProfits: List<ChartBean>? = null,//近三年利润
        private val recentCashFlows: List<ChartBean>? = null,//近三年现金流
        private val recentMonetaryCapitals: List<ChartBean>? = null,//近三年货币资金
        private val recentIncomeTrend: Int? = null,//近三年营收涨跌
        private val recentNetProfitTrend: Int? = null,//近三年利润涨跌
        private val recentCashFlowTrend: Int? = null,//近三年现金流涨跌
        private val recentMonetaryCapitalTrend: Int? = null,//近三年货币资金涨跌
        private val priceAnalysis: String? = null,//ipo近一个月价格分析
        private val priceTrend: Int? = null,//价格趋势0-横盘1上升2下降**
        private val volAnalysis: String? = null,//ipo近一个月成交量分析
        private val volTrend: Int? = null,//成交量趋势0-横盘1上升2下降**
        private val companyImage: String? = null,//公司及行业简介图片 | 拼接返回
        private val companyMail: String? = null,//公司来信替代方案
        private val ipoStatus: String? = null,//ipo融资状态
        private val raisedCent: Double? = null,//已募资比例
        private val lastIpoPrice: String? = null,//最后ipo价格
    ) {

        // Field-by-field value comparison that returns false at the first mismatch, so the order
        // of the checks affects only speed, not the result. hashCode reads only id and objectType,
        // and both are compared here. Any two cards this method calls equal therefore also hash
        // alike, which keeps HashMap and HashSet lookups consistent.
        override fun equals(other: Any?): Boolean {
            // Identity shortcut: a card always equals itself without walking the full list of
            // checks.
            if (this === other) return true
            // Kotlin classes are final by default, so this check admits only exact CommonCardVo
            // instances. Null and every other type return false here, and the smart cast lets the
            // remaining lines read the other card's private properties.
            if (other !is CommonCardVo) return false

            // Lists compare through List.equals: same size and equal elements in the same order. A
            // null list and an empty list are unequal, and a null element matches only a null
            // element.
            if (attachmentKeys != other.attachmentKeys) return false
            if (attachmentNames != other.attachmentNames) return false
            if (attachmentSizes != other.attachmentSizes) return false
            // attachmentUrls is a var, as are the count and flag fields such as collectCount,
            // isCollect, isSnap and snapCount, yet all of them take part here. Two snapshots of
            // one item whose counts differ are therefore unequal while still sharing a hash.
            if (attachmentUrls != other.attachmentUrls) return false
            if (careerTime != other.careerTime) return false
            if (collectCount != other.collectCount) return false
            if (commentCount != other.commentCount) return false
            if (answerCount != other.answerCount) return false
            if (companyName != other.companyName) return false
            // companyId, gender and the audit and label flags are non-null Int, so this compares
            // plain values. Int? fields such as fileType, isCollect and isFocused treat two nulls
            // as equal and null against 0 as different.
            if (companyId != other.companyId) return false
            if (createTime != other.createTime) return false
            if (fileType != other.fileType) return false
            if (gender != other.gender) return false
            if (headImage != other.headImage) return false
            // id is one of the two hash inputs. String equality is by content, so two separately
            // built strings with the same characters match here.
            if (id != other.id) return false
            if (isBlocked != other.isBlocked) return false
            if (isCollect != other.isCollect) return false
            if (isCompanyAudit != other.isCompanyAudit) return false
            if (isExpert != other.isExpert) return false
            if (isFocused != other.isFocused) return false
            if (isIdentificationAudit != other.isIdentificationAudit) return false
            if (isMembership != other.isMembership) return false
            if (isPublic != other.isPublic) return false
            if (isSnap != other.isSnap) return false
            // objectType is the other hash input and is a non-null Int, so a card can never
            // contribute a null type to the hash.
            if (objectType != other.objectType) return false
            if (modelType != other.modelType) return false
            if (positionName != other.positionName) return false
            if (realName != other.realName) return false
            if (snapCount != other.snapCount) return false
            if (target != other.target) return false
            if (userId != other.userId) return false
            if (videoImageUrl != other.videoImageUrl) return false
            if (videoUrl != other.videoUrl) return false
            if (videoPlayCount != other.videoPlayCount) return false
            // The videoDuration check that follows boxes both sides, so Double.equals decides. Two
            // NaN durations count as equal and 0.0 against -0.0 counts as different, the reverse
            // of what a plain == on two Double values would give.
            if (viewCount != other.viewCount) return false
            // 按对象比较（Double.equals 语义）
            if (videoDuration as Any != other.videoDuration as Any) return false
            if (domain != other.domain) return false
            if (domainId != other.domainId) return false
            if (investPreferenceName != other.investPreferenceName) return false
            if (investAmountName != other.investAmountName) return false
            if (investStageName != other.investStageName) return false
            if (serviceType != other.serviceType) return false
            if (industry != other.industry) return false
            if (professionalQualification != other.professionalQualification) return false
            if (demandType != other.demandType) return false
            if (demandTypeId != other.demandTypeId) return false
            if (investStage != other.investStage) return false
            if (fundUsage != other.fundUsage) return false
            // Exchange, issuance and similar codes are kept as strings and compared by text. A
            // stockMarket of "1" and one of "01" are therefore different even though both parse to
            // 1.
            if (stockMarket != other.stockMarket) return false
            if (stockMarketName != other.stockMarketName) return false
            if (increaseApproach != other.increaseApproach) return false
            if (increaseApproachName != other.increaseApproachName) return false
            if (userRequirements != other.userRequirements) return false
            // Both the raw increaseCapital and its formatted form are compared, so a change in
            // formatting alone is enough to make two cards unequal.
            if (increaseCapital != other.increaseCapital) return false
            if (increaseCapitalFormatted != other.increaseCapitalFormatted) return false
            if (advantage != other.advantage) return false
            if (expectIndustry != other.expectIndustry) return false
            if (income != other.income) return false
            if (marketType != other.marketType) return false
            if (mergerType != other.mergerType) return false
            if (netAssets != other.netAssets) return false
            if (netProfit != other.netProfit) return false
            if (propertyRightType != other.propertyRightType) return false
            if (restructuring != other.restructuring) return false
            if (transactionMode != other.transactionMode) return false
            if (transferStockPercentage != other.transferStockPercentage) return false
            if (valuation != other.valuation) return false
            if (profession != other.profession) return false
            if (quoted != other.quoted) return false
            if (region != other.region) return false
            if (province != other.province) return false
            if (orderTakerCount != other.orderTakerCount) return false
            if (serviceObjectId != other.serviceObjectId) return false
            if (serviceObjectName != other.serviceObjectName) return false
            if (isSystemCreated != other.isSystemCreated) return false
            if (stockCode != other.stockCode) return false
            if (companyAbbreviation != other.companyAbbreviation) return false
            if (mail != other.mail) return false
            if (backgroundColor != other.backgroundColor) return false
            if (companyPhoneNumber != other.companyPhoneNumber) return false
            // netAssets and netAssetsFormatted are checked separately as well, so the same figure
            // rendered two ways yields unequal cards.
            if (netAssetsFormatted != other.netAssetsFormatted) return false
            if (supportedStockCode != other.supportedStockCode) return false
            if (fundStatusName != other.fundStatusName) return false
            if (fundStatusColor != other.fundStatusColor) return false
            if (isStockCompany != other.isStockCompany) return false
            if (orientation != other.orientation) return false
            if (majorInvestmentDirection != other.majorInvestmentDirection) return false
            if (majorInvestmentDirectionNames != other.majorInvestmentDirectionNames) return false
            if (profitRatio != other.profitRatio) return false
            if (product != other.product) return false
            // productAttachments compares through ProductAttachment's own equals; a null on either
            // side matches only another null.
            if (productAttachments != other.productAttachments) return false
            if (companyGrowth != other.companyGrowth) return false
            if (riskItem != other.riskItem) return false
            if (companyWebsite != other.companyWebsite) return false
            if (growth != other.growth) return false

            // 以下比较新股路演字段
            if (subscriberNature != other.subscriberNature) return false
            if (subscriberIntroduction != other.subscriberIntroduction) return false
            if (expectedIpoAmount != other.expectedIpoAmount) return false
            if (ipoApproach != other.ipoApproach) return false
            if (noPriceDropped != other.noPriceDropped) return false
            if (ipoStatusDate != other.ipoStatusDate) return false
            if (lastYearMonetaryCapital != other.lastYearMonetaryCapital) return false
            if (lastYearCashFlow != other.lastYearCashFlow) return false
            if (rightsChanged != other.rightsChanged) return false
            if (ipoPrice != other.ipoPrice) return false
            if (latestPrice != other.latestPrice) return false
            if (profitRank != other.profitRank) return false
            if (expectedProfitRank != other.expectedProfitRank) return false
            if (expectedProfitSize != other.expectedProfitSize) return false
            if (expectedRatio != other.expectedRatio) return false
            if (currentRaisedRatio != other.currentRaisedRatio) return false
            if (expectedProfitRankChanged != other.expectedProfitRankChanged) return false

            // Each ChartBean list is compared element by element in order through ChartBean's
            // equals. The same points in a different order make the cards unequal, as does a null
            // list against an empty one.
            if (recentIncomes != other.recentIncomes) return false
            if (recentNetProfits != other.recentNetProfits) return false
            if (recentCashFlows != other.recentCashFlows) return false
            if (recentMonetaryCapitals != other.recentMonetaryCapitals) return false
            // Trend codes are Int? compared by value, so a trend of null and a trend of 0 count as
            // different.
            if (recentIncomeTrend != other.recentIncomeTrend) return false
            if (recentNetProfitTrend != other.recentNetProfitTrend) return false
            if (recentCashFlowTrend != other.recentCashFlowTrend) return false
            if (recentMonetaryCapitalTrend != other.recentMonetaryCapitalTrend) return false

            if (priceAnalysis != other.priceAnalysis) return false
            if (priceTrend != other.priceTrend) return false
            if (volAnalysis != other.volAnalysis) return false
            if (volTrend != other.volTrend) return false

            if (companyImage != other.companyImage) return false
            if (companyMail != other.companyMail) return false

            if (ipoStatus != other.ipoStatus) return false
            // raisedCent is a Double?, so both sides are cast to Any? to get equals semantics with
            // null handling. Null matches null, null against 0.0 is unequal, NaN matches NaN, and
            // 0.0 against -0.0 is unequal.
            if (raisedCent as Any? != other.raisedCent as Any?) return false
            if (lastIpoPrice != other.lastIpoPrice) return false

            // Reached only when every property above matched. New properties may be added to
            // equals without touching the hash. Removing id or objectType from these checks would
            // let equal cards hash differently and break hash-based collections.
            return true
        }

        // Built from fields that never change and that equals compares, so equal cards always
        // share a hash.
        override fun hashCode(): Int = 31 * (id?.hashCode() ?: 0) + objectType

    }
}
