/*
 * Carries one user's profile and counters in a data class that implements Serializable, so
 * instances can go through Java serialization.
 */
package com.obrazo.capitalmanagement.network.model

import java.io.Serializable

/**
 * Only isBlocked, userId, isBindAliPay and subModelType are var and can change after construction,
 * and only the last two may be null; equals, hashCode and copy cover every constructor field.
 */
data class UserInfoBean(
    val appreciateNum: String,
    val backgroundImage: String,
    val companyName: String,
    val userCompanyId: String,
    val companyStatus: Int,
    val domains: String,
    val domainsName: String,
    val expertStatus: Int,
    val expertise: String,
    val fansNum: String,
    val focusNum: String,
    val getRewardNum: String,
    val headImage: String,
    val identificationStatus: Int,
    val industry: String,
    val investAmount: String,
    val investPreference: String,
    val investStage: String,
    var isBlocked: Int,
    val isExpert: Int,
    val isFollower: Int,
    val isMembership: Int,
    val likedNum: String,
    val modelType: String,
    val organizationStatus: Int,
    val positionName: String,
    val positionStatus: Int,
    val profile: String,
    val realName: String,
    var userId: String,
    var isBindAliPay: Int?,
    var subModelType: String?
): Serializable
