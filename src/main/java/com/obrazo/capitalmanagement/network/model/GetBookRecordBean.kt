/*
 * Reward record holding a list of gains and spendings plus a Long total count.
 */
package com.obrazo.capitalmanagement.network.model

/**
 * 米记录实体
 */
data class GetBookRecordBean(val reward: List<Reward>, val totalNum: Long){
    /**
     * One entry; recieved separates income from spending.
     */
    data class Reward(val bookName: String,  //米名
                      val bookNum: String, //数量
                      val createTime: String, //时间
                      val recieved: Boolean)  //true获得false 支出
}
