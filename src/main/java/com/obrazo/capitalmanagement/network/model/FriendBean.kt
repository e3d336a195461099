package com.obrazo.capitalmanagement.network.model

/**
 * A user in a friend, contact or recommendation list. name and homeImg come from the phone's
 * address book, realName and headImage from the user's profile. status and isInvited are var so a
 * row can follow a request without reloading the list. The Int flags use 1 for yes; expert and
 * membership are the same flags as Booleans, sent by some lists instead of the Int ones.
 */
class FriendBean(
    val userId: String,                 // 用户id
    val realName: String?,              // 真实姓名
    val name: String?,                  // 通讯录姓名
    val headImage: String?,             // 头像
    val homeImg: String?,               // 通讯录头像
    val phoneNumber: String?,           // 手机号
    val profile: String?,               // 个人简介
    val letter: String,                 // 首字母
    val friendType: Int,                // 2：手机通讯录好友
    var status: Int,                    // 好友状态
    var isInvited: Int,                 // 是否已邀请 1：是
    val isExpert: Int,
    val isMembership: Int,
    val isIdentificationAudit: Int,
    val isCompanyAudit: Int,
    val expert: Boolean,
    val membership: Boolean,
    val position: String? = null,       // 职位
    val positionName: String? = null,
    val company: String? = null,        // 公司
    val companyName: String? = null
)
