/*
 * Holds the parsed detail of one knowledge post as a reward summary plus a Vo carrying the post's
 * own fields. Vo derives display counts from its string counters and rebuilds itself as a
 * UserPublishedBean, so code written for that type can show this post. The var fields let callers
 * update counts and flags on the same object.
 */
package com.obrazo.capitalmanagement.network.model

import com.obrazo.capitalmanagement.ObjectType

/** 某个 知识(资本知识/资本瞬间) 的 帖子详情 */
data class KnowledgeDetailsBean(val rewardUserInfo : RewardUserInfo,
                                val vo : Vo) {
  /**
   * Both fields are nullable vars, so readers must handle a missing total or user list and may
   * replace either in place.
   */
  data class RewardUserInfo(var totalRewards : String?, var userInfos : List<UserInfo>?)
  /**
   * Each entry describes one reward-giving user by id, name and avatar.
   */
  data class UserInfo(val headImage : String,
                      val realName : String,
                      val userId : String)

  /**
   * Counts arrive as strings and flags as ints. Only the var members, such as the counters,
   * isFocused, isCollect, isSnap and isBlocked, can change after parsing. The nullable ones may be
   * absent in the parsed data.
   */
  data class Vo(val allowTip : Int,
                val answer : String,
                var answerCount : String,
                val attachmentKeys : String?,//也可能为空
                val allowAttachments : Int,
                val attachmentNames : List<String>?,
                val attachmentSizes : List<String>?,
                val attachmentUrls : List<String>?,
                var collectCount : String,
                var commentCount : String,
                val companyName : String?,
                val createTime : String,
                val description : String,
                val domain : String?,
                val recommend : String,
                val domainId : String?,
                val fileType : Int?,
                val gender : Int,
                val headImage : String,
                val id : String,
                var isBlocked : Int,
                var isCollect : Int?,
                val isCompanyAudit : Int,
                val isExpert : Int,
                var isFocused : Int,
                val isIdentificationAudit : Int,
                val isMembership : Int,
                var isSnap : Int?,
                val knowledgeType : Int,
                val objectType : Int,
                val positionName : String?,
                val realName : String,
                var snapCount : String,
                val title : String?,
                val userId : String,
                val videoDuration : Float?,
                val videoImageUrl : String?,
                val videoPlayCount : String,
                val videoUrl : String,
                val viewCount : String,

                /* 赞赏关联帖子id */
                val consultationId : String?,
                val lastId : String,
                val nextId : String,
                val goodsId : String?,
                /*标语*/
                val goodsDescription : String?,
                val goodsPriceDescription : String?,
                val goodsPrice : String?,

                val companies : List<CapitalVisionBean.Company>?,

                /* 某些情况下，不是当前类型而是父模块的类型，比如在大家说活动，投融资 这种，是对应大家说这个大模块*/
                val parentObjectType : Int?,
                val parentCode : String?,
                val parentName : String?
  ) {
    // Compares against the exact string "0", so "0" becomes null while "12" stays "12". Callers
    // can then hide a zero count by checking for null.
    val commentCountOrNull: String?
      get() = if ("0" == commentCount) null else commentCount
    // Applies the same exact-"0" rule to collectCount.
    val collectionCountOrNull: String?
      get() = if ("0" == collectCount) null else collectCount
    // Applies the same exact-"0" rule to snapCount.
    val snapCountOrNull: String?
      get() = if ("0" == snapCount) null else snapCount

    // objectType 为 22 时评论数取回答数
    val realCommentCount: String
      get() = if (ObjectType.COMMUNICATE == objectType) answerCount else commentCount

    // Maps fields into UserPublishedBean mostly by position, so the order and the count of the
    // null fillers must match that constructor. Inserting or dropping one shifts every later
    // value, including companies at the end. The isCollect!! and isSnap!! calls throw
    // NullPointerException when either flag is null, so call this only after both are set. The
    // attachment name is the first entry of attachmentNames, or "" when that list is null or
    // empty. The counts passed are the raw commentCount, snapCount, viewCount and collectCount,
    // not the OrNull or realCommentCount forms.
    fun obtainUserPublishedBean() = UserPublishedBean(id, objectType, isFocused, userId, headImage, null, realName, gender, positionName, companyName, isCompanyAudit, isIdentificationAudit, isMembership, isExpert, isCollect!!, isSnap!!, isBlocked, null, fileType, attachmentUrls, attachmentKeys, attachmentSizes, attachmentNames, videoImageUrl, videoPlayCount
      , if (attachmentNames.isNullOrEmpty()) "" else attachmentNames[0], videoUrl, videoDuration, createTime, commentCount, snapCount, viewCount, collectCount, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, title, answerCount, description, domain, domainId, recommend, answer,
      consultationId, parentObjectType, allowTip, parentCode, parentName, null, null, null, null, null, null, null, null, null, null, null, null, null, goodsDescription = goodsDescription
      , goodsPriceDescription = goodsPriceDescription, goodsPrice = goodsPrice, 0, null, null, null, null, null, null, null, null, null, null, null, ""
      , null, null, null, null, null, null, null, null, null, null, null, null, null, companies,
    )


  }
}
