package com.obrazo.capitalmanagement.network.model

import java.io.Serializable

/**
 * Every property must also be Serializable, or serializing this object fails at runtime.
 */
class NewSharesBean(

    val id: String,  //ID
    val stockCode: String, //股票代码
    val stockCodeNoPrefix: String, //股票代码
    val stockAbbreviation: String, //股票简称
    val ipoPrice: String, //发行价
    val expectedIpoAmount: String, //预期IPOAmount
    val latestPrice: String, //最新价
    val profitRatio: String, //收益率
    val planDate: String, //计划日期
    val ipoStatus: String, //新股状态
    val subscriberNature: String, //认购性质
    val finishDate: String, //完盘日期
    val sellDate: String, //挂卖日期
    val companyName: String, //公司名称
    val companyId: String, //公司ID
    val typeId: String,

    val supportedStockCode: String,
    val raisedCent: Double,
    val raisedRatio: String,  //涨幅
    val subscriber: String


) : Serializable
