/*
 * Holds one question's details: title, description, publisher identity, status flags stored as
 * Int, counts stored as String, attachment data and a list of UserPublishedBean entries.
 */
package com.obrazo.capitalmanagement.network.model

/**
 * Attachment URLs, sizes and names sit in separate lists, and nothing here keeps their lengths
 * equal; only fileType and videoDuration are nullable.
 */
data class QuestionDetailsBean(
    val description: String,
    val isCollect: Int,
    val isCompanyAudit: Int,
    val isExpert: Int,
    val isFocused: Int,
    val isIdentificationAudit: Int,
    val isMembership: Int,
    val publisherHeadImage: String,
    val publisherRealName: String,
    val publisherUserId: String,
    val readingVolume: String,
    val title: String,
    val totalNumber: String,
//内容附件类型
    val fileType: Int?,
    //内容附件地址
    val attachmentUrls: List<String>,
    //内容附件的key值
    val attachmentKeys: String,
    //文件大小
    val attachmentSizes: List<String>,
    //文件名称
    val attachmentNames: List<String>,
    //视频展示图
    val videoImageUrl: String,
    val videoDuration: Float?,
    val viewCount: String,
    val vo: List<UserPublishedBean>
)
