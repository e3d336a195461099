/*
 * Holds one work record; start and end times are required, while id defaults to null.
 */
package com.obrazo.capitalmanagement.network.body

class EditWorkRecordBody(
    val companyName: String?,   // 所在企业名称
    val companyId: String?,        // 所在企业id
    val dutyName: String?,      // 职务
    val workStartTime: String,     // 入职时间
    val workEndTime: String,       // 离职时间
    val id: Int? = null              // 工作记录id
)
