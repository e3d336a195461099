/*
 * Holds one interactive-message record for a list that shows several row types. Implementing
 * MultiItemEntity lets a multi-item adapter choose each row's layout from the record's objectType.
 * innerObjectTypeString turns the commented-on content's numeric type into a bracketed label for
 * display.
 */
package com.obrazo.capitalmanagement.network.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obrazo.capitalmanagement.ObjectType

/**
 * Most count-like fields are Strings, so callers must parse them before doing arithmetic. The var
 * fields (answerId, isFocused, whetherAnswer, repliedUserId, repliedUserRealName, answer) can be
 * changed in place after the object is built. Because this is a data class, equality and copy()
 * cover every constructor field.
 */
data class InteractiveMessageBean(
    /**
     * 回答Id
     */
    var answerId: String?,

    /**
     * 评论_回复数量
     */
    val answerCount: String,

    /**
     * 附件Key
     */
    val attachmentKeys: String,

    /**
     * 附件名称
     */
    val attachmentNames: List<String>,

    /**
     * 附件大小
     */
    val attachmentSizes: List<String>,

    /**
     * 附件下载Url
     */
    val attachmentUrls: List<String>,

    /**
     * 评论_收藏数量
     */
    val collectCount: String,

    /**
     * 评论内容、回答_点赞或点踩
     */
    val comment: String,

    /**
     * 评论数
     */
    val commentCount: String,

    /**
     * 公司名称
     */
    val companyName: String,

    /**
     * 创建时间
     */
    val createTime: String,

    /**
     * 评论_领域名称
     */
    val domain: String,

    /**
     * 领域Id
     */
    val domainId: String,

    /**
     * 回答类型
     */
    val fileType: Int,

    /**
     * 用户性别
     */
    val gender: Int,

    /**
     * 用户头像
     */
    val headImage: String,

    /**
     * 互动消息唯一id
     */
    val id: String,

    /**
     * 图文、视频评论时，被评论的内容id或评论id
     */
    val innerObjectId: String,

    /**
     * 图文、视频评论时，被评论的内容类型
     */
    val innerObjectType: Int,

    /**
     * 回答_是否已拉黑
     */
    val isBlocked: Int,

    /**
     * 评论_是否收藏
     */
    val isCollect: Int,

    /**
     * 是否企业认证
     */
    val isCompanyAudit: Int,

    /**
     * 回答_是否专家
     */
    val isExpert: Int,

    /**
     * 是否关注
     */
    var isFocused: Int,

    /**
     * 是否身份认证
     */
    val isIdentificationAudit: Int,

    /**
     * 是否是平台专家
     */
    val isMembership: Int,

    /**
     * 评论_是否有未读回复
     */
    val isReplied: String,

    val isSnap: Double,

    /**
     * 互动消息对象类型
     */
    val objectType: Int,

    /**
     * 用户职位
     */
    val positionName: String,

    /**
     * 真实姓名
     */
    val realName: String,

    /**
     * 提问_关注人数
     */
    val snapCount: String,

    /**
     * 用户Id
     */
    val userId: String,

    /**
     * 视频附件时长
     */
    val videoDuration: String,

    /**
     * 视频默认图片链接地址
     */
    val videoImageUrl: String,

    /**
     * 视频播放数
     */
    val videoPlayCount: String,

    /**
     * 回答内容浏览数量
     */
    val viewCount: String,

    /**
     * 评论内容、回答_内容/智能问答被点赞的内容
     */
    val title: String,

    /**
     * 智能问答Id
     */
    val consultationId: String,

    var whetherAnswer: Int,

    //被评论的
    var repliedUserId: String,

    var repliedUserRealName: String,

    var answer: String
) : MultiItemEntity {
    /**
     * Is read again on every access, so rows that share an objectType share a view type. Changing
     * objectType changes which layout the adapter picks.
     */
    override val itemType get() = objectType

    /**
     * Is recomputed on each read and never stored. Whatever ObjectType.getName returns for
     * innerObjectType is wrapped in full-width brackets, so a name X becomes 【X】.
     */
    val innerObjectTypeString: String
        get() {
            return "【${ObjectType.getName(innerObjectType)}】"
        }

    /**
     * Is declared as a nested class, not an inner class, so it holds no reference to an enclosing
     * InteractiveMessageBean.
     */
    class InnerObjectSummary

}
