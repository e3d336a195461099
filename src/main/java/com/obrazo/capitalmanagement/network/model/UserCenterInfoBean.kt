/*
 * Holds one user's profile-center data as an immutable Kotlin data class, with counts and amounts
 * kept as strings and status flags as integers. Only userId is a var, so it alone can be
 * reassigned after construction.
 */
package com.obrazo.capitalmanagement.network.model

/**
 * Equality, hashCode and copy cover every constructor property, including the reassignable userId.
 */
data class UserCenterInfoBean(
    val appreciateNum: String,
    val backgroundImage: String,
    val companyName: String,
    val domains: String,
    val domainsName: String,
    val expertise: String,
    val fansNum: String,
    val focusNum: String,
    val getRewardNum: String,
    val headImage: String,
    val industry: String,
    val investAmount: String,
    val investPreference: String,
    val investStage: String,
    val likedNum: String,
    val modelType: String,
    val positionName: String,
    val profile: String,
    val realName: String,
    var userId: String,
    val isExpert: Int,
    val isMembership:Int,
    val expertStatus : Int,
    val identificationStatus : Int,
    val companyStatus : Int
)
