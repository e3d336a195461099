/*
 * Holds a demand posting in two groups. The constructor takes the demand type, requirement,
 * industry, advantage, attachment and display settings. The properties in the body all begin as
 * null and are filled in by assignment after construction. The requirement, industry, advantage
 * and attachment key fields are var, so they can still change once the object exists.
 */
package com.obrazo.capitalmanagement.network.body

//需求
class PublishDemandBody(
    val demandType: String,                        //对接产品类型
    var userRequirements: String,                  //用户需求
    var industry: String,                          //所属行业
    var advantage: String,                         //优势
    var attachmentKeys: String?,                   //附件key集合
    val attachmentTypes: Int?,                     //附件类型（可为空）
    val attachmentPrivate: String?,                //附件权限
    val displayUserInfo: Int,                    //是否显示姓名信息
    val displayOrganization: Int,                //是否显示公司信息
    val displayResume: Int,                      //是否显示个人简历
    val displayEducation: Int,                   //是否显示个人学历
) {
    /**
     * This is not a constructor parameter, so it stays null unless a caller assigns it.
     */
    var id: String? = null
    var userName: String? = null
    var userCompanyId: String? = null
    var userCompanyName: String? = null
    var userPositionName: String? = null
    /**
     * Every deal field below is a nullable String, so amounts and percentages travel as text
     * rather than numbers.
     */
    var investStage: String? = null              //投资阶段
    var expectIndustry: String? = null           //期望的投资行业
    var fundUsage: String? = null                //资金用途
    var restructuring: String? = null            //是否需要运营集团重组
    var transactionMode: String? = null          //交易方式
    var transferStockPercentage: String? = null  //转让股份百分比
    var marketType: String? = null               //外部公司挂牌市场
    var propertyRightType: String? = null        //产权类型
    var mergerType: String? = null               //何种并购
    var mergerSubType: String? = null            //何种并购类型的详细类型
    var increaseCapital: String? = null          //增资注入资金额
    var increaseApproach: String? = null         //增资价格确定方式
    var stockMarket: String? = null              //需要运营集团的上市公司市场
    var netProfit: String? = null                //需要运营集团的净利润
    var netAssets: String? = null                //需要运营集团的净资产
    var valuation: String? = null                //需要运营集团的市值
    var income: String? = null                   //需要运营集团的收入
}
