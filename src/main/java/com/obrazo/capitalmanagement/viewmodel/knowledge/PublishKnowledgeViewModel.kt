/*
 * Turns form input for knowledge posts, answers and comments into API calls, and all six methods
 * go through a helper inherited from BasePublishViewModel. The three publish methods pass raw
 * selections (photo path strings, a video path, a file path) to uploadBeforePublish. The three
 * modify methods pass MediaBean lists to uploadBeforeModify. Each method hands the helper a block
 * whose argument `it` is placed into the request body next to mediaType, so the API call runs only
 * when the base class invokes that block.
 */
package com.obrazo.capitalmanagement.viewmodel.knowledge

import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.network.body.AnswerBody
import com.obrazo.capitalmanagement.network.body.EditKnowledgeBody
import com.obrazo.capitalmanagement.network.body.ModifyAnswerBody
import com.obrazo.capitalmanagement.viewmodel.publish.BasePublishViewModel

class PublishKnowledgeViewModel(apiInterface: ApiInterface) : BasePublishViewModel(apiInterface) {

    /**
     * Creates a knowledge post. The nullable content, openPraise, mediaType and goodsId are
     * forwarded unchanged.
     */
    fun createKnowledge(
        knowledgeType: Int, title: String, content: String?,
        openPraise: Boolean?,
        mediaType: Int?, chosenPhoto: List<String>?, chosenVideo: String?, chosenFilePath: String?, goodsId: String?
    ) {
        uploadBeforePublish(mediaType, chosenPhoto, chosenVideo, chosenFilePath) {
            // Naming goodsId skips EditKnowledgeBody's id slot, so a new post leaves id at its
            // default. modifyKnowledge instead passes id positionally.
            apiInterface.createKnowledge(
                EditKnowledgeBody(
                    knowledgeType, title,
                    content, openPraise, mediaType, it, goodsId = goodsId
                )
            )
        }
    }

    /**
     * 回答问题
     * */
    fun publishAnswer(
        invitationId: String?, questionId: String, content: String,
        openPraise: Boolean?,
        mediaType: Int?, chosenPhoto: List<String>?, chosenVideo: String?, chosenFilePath: String?
    ) {
        // This body leaves AnswerBody's seventh argument at its default, and publishDiscuss fills
        // that argument with parentObjectType.
        uploadBeforePublish(mediaType, chosenPhoto, chosenVideo, chosenFilePath) {
            apiInterface.publishAnswer(
                AnswerBody(
                    invitationId, questionId, content,
                    openPraise, mediaType, it
                )
            )
        }
    }

    /**
     * 发表评论
     * */
    fun publishDiscuss(
        invitationId: String?, questionId: String, content: String,
        openPraise: Boolean?,
        mediaType: Int?, chosenPhoto: List<String>?, chosenVideo: String?, chosenFilePath: String?,
        parentObjectType: Int? = null
    ) {
        // parentObjectType is null when callers omit it.
        uploadBeforePublish(mediaType, chosenPhoto, chosenVideo, chosenFilePath) {
            apiInterface.publishDiscuss(
                AnswerBody(
                    invitationId, questionId, content,
                    openPraise, mediaType, it, parentObjectType
                )
            )
        }
    }

    /**
     * 修改知识
     * */
    fun modifyKnowledge(
        id: String, knowledgeType: Int, title: String, content: String?,
        openPraise: Boolean?,
        mediaType: Int?, mediaList: List<MediaBean>?, goodsId: String?
    ) {
        // Edits take MediaBean objects rather than path strings, and uploadBeforeModify supplies
        // `it`. The id names the post being changed and precedes goodsId.
        uploadBeforeModify(mediaType, mediaList) {
            apiInterface.modifyKnowledge(
                EditKnowledgeBody(
                    knowledgeType, title,
                    content, openPraise, mediaType, it, id, goodsId
                )
            )
        }
    }

    /**
     * 修改回答
     * */
    fun modifyAnswer(
        id: String,
        content: String,
        openPraise: Boolean?,
        mediaType: Int?,
        mediaList: List<MediaBean>?
    ) {
        // ModifyAnswerBody is shared with modifyDiscuss, and here parentObjectType stays at the
        // body's default.
        uploadBeforeModify(mediaType, mediaList) {
            apiInterface.modifyAnswer(
                ModifyAnswerBody(
                    id, content,
                    openPraise, mediaType, it
                )
            )
        }
    }

    /**
     * 修改评论
     * */
    fun modifyDiscuss(
        id: String, content: String,
        openPraise: Boolean?,
        mediaType: Int?, mediaList: List<MediaBean>?, parentObjectType: Int? = null
    ) {
        // Uses the same body type as modifyAnswer plus parentObjectType, which defaults to null.
        uploadBeforeModify(mediaType, mediaList) {
            apiInterface.modifyDiscuss(
                ModifyAnswerBody(
                    id, content,
                    openPraise, mediaType, it, parentObjectType
                )
            )
        }
    }
}
