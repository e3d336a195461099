package com.obrazo.capitalmanagement.network.model

/**
 * 用户信息展示类型实体类
 */
data class DisplayUserProfileTypeBean(val displayEducation: Int, val displayOrganization: Int, val displayResume: Int, val displayUserInfo: Int)
