/*
 * Carries one expert's profile, audit flags and signing details, and meets FollowableImpl through
 * the overridden userId and isFocused.
 */
package com.obrazo.capitalmanagement.network.model

data class ExpertBean(
    val companyName: String?,
    val expertise: String,
    val gender: Int,
    val headImage: String,
    override var isFocused: Int,
    var isInvited: Int,
    val positionName: String?,
    val profession: String,
    val professionalTitle: String,
    val realName: String,
    override val userId: String,
    val workingTime: String,
    val domain: String,
    val domainId: String,
    val isMembership: Int,
    val isCompanyAudit: Int,
    val isIdentificationAudit: Int,
    val power: Int,
    val signedDate: String,
    val signedArea: String
) : FollowableImpl
