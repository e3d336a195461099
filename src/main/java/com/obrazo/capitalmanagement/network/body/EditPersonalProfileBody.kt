package com.obrazo.capitalmanagement.network.body

/**
 * Every field defaults to null, so a body carries only the fields being edited. The first field
 * is the file key of an uploaded head image. The var fields are filled in step by step before the
 * body is sent.
 */
class EditPersonalProfileBody(
    val headImage: String? = null,          // 头像key
    val serviceTypeId: String? = null,      // 服务类型id
    val intro: String? = null,              // 个人简介
    val jobId: String? = null,              // 职务id
    val jobName: String? = null,            // 职务名称
    val sex: String? = null,                // 性别 1：男 2：女
    var realName: String? = null,           // 真实姓名
    var serviceType: String? = null,        // 服务类型
    var profile: String? = null,            // 个人简介
    var positionId: String? = null,         // 职务id
    var positionName: String? = null        // 职务名称
)
