/*
 * Holds a paged bill query over a time range; pageSize defaults to 20.
 */
package com.obrazo.capitalmanagement.network.body

class GetBillDetailsBody (
    val startTime: String,        // 开始时间
    val endTime: String,          // 结束时间
    val pageNum: Int,          // 第几页
    val pageSize: Int = 20        // 每页条数，默认20
)
