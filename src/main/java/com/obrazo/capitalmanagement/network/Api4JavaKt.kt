/*
 * Turns suspend calls on the Koin-supplied ApiInterface into callback-style top-level functions
 * that Java code can call through the Api4JavaKt class name. Each wrapper passes a suspend lambda
 * to request, which runs it on the IO dispatcher in GlobalScope and hands the HttpResult to the
 * callback on the main dispatcher. An exception in the call is printed and replaced by
 * HttpResult.error(), so the callback gets a result instead of an exception. The api getter looks
 * up Koin on every access, so Koin must be started before any wrapper runs.
 */
@file:JvmName("Api4JavaKt")

package com.obrazo.capitalmanagement.network

import com.obrazo.capitalmanagement.assist.aliyun.sts.StsTokenInfo
import com.obrazo.capitalmanagement.db.entity.GroupInfo
import com.obrazo.capitalmanagement.db.entity.UserInfo
import com.obrazo.capitalmanagement.network.body.CommentIdBody
import com.obrazo.capitalmanagement.network.body.CustomServiceGreetBody
import com.obrazo.capitalmanagement.network.body.CustomServiceTypeBody
import com.obrazo.capitalmanagement.network.body.GetFriendsBody
import com.obrazo.capitalmanagement.network.body.GroupIdBody
import com.obrazo.capitalmanagement.network.body.GroupMemberIdsBody
import com.obrazo.capitalmanagement.network.body.MatchCompanyLinkBody
import com.obrazo.capitalmanagement.network.body.ObjectIdBody
import com.obrazo.capitalmanagement.network.body.TextBody
import com.obrazo.capitalmanagement.network.body.UserIdBody
import com.obrazo.capitalmanagement.network.body.VideoIdBody
import com.obrazo.capitalmanagement.network.model.CapitalVisionBean
import com.obrazo.capitalmanagement.network.model.CustomServiceBean
import com.obrazo.capitalmanagement.network.model.FriendBean
import com.obrazo.capitalmanagement.network.model.GroupMemberInfoBean
import com.obrazo.capitalmanagement.network.model.UploadVideoBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

/**
 * 供Java调用的网络请求方法，结果在主线程回调
 */
private val api: ApiInterface
    get() = KoinJavaComponent.getKoin().get()

/**
 * Returns the launched Job, which is the only handle for cancelling the call, because GlobalScope
 * ties it to no caller lifecycle. A null callBack runs the call and drops the result.
 */
fun <T> request(callBack: HttpCallBack<HttpResult<T>>? = null, function: suspend () -> HttpResult<T>) =
    GlobalScope.launch(Dispatchers.IO) {
        try {
            // The call runs on the IO dispatcher, so the supplied lambda may block or suspend
            // without holding the main thread.
            val result: HttpResult<T> = function.invoke()
            withContext(Dispatchers.Main) {
                callBack?.onResult(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                // The failure path also switches to the main dispatcher, so the callback runs on
                // the main thread for success and for error.
                callBack?.onResult(HttpResult.error())
            }
        }
    }

fun getUserInfo(userId: String?, callBack: HttpCallBack<HttpResult<UserInfo>>) {
    // When userId is null, no request is launched and the callback is never invoked.
    userId?.let { request(callBack) { api.getUserInfo(UserIdBody(it)) } }
}

fun getGroupInfo(groupId: String, callBack: HttpCallBack<HttpResult<GroupInfo>>) {
    request(callBack) { api.getGroupInfo(GroupIdBody(groupId)) }
}

fun getFriends(keyword: String?,pageIndex: Int,pageSize: Int, callBack: HttpCallBack<HttpResult<List<FriendBean>>>) {
    request(callBack) {
        api.getFriendsList(GetFriendsBody(keyword,pageIndex,pageSize))
    }
}

/**
 * 获取指定群对象成员
 */
fun getGroupMember(
    groupId: String,
    callBack: HttpCallBack<HttpResult<List<GroupMemberInfoBean>>>
) {
    request(callBack) { api.getGroupMember(GroupIdBody(groupId)) }
}

/**
 * 获取群内指定成员
 */
fun getSingleGroupMember(
    groupId: String,
    memberIds: List<String>,
    callBack: HttpCallBack<HttpResult<List<GroupMemberInfoBean>>>
) {
    request(callBack) { api.getSingleGroupMember(GroupMemberIdsBody(groupId, memberIds)) }
}

fun refreshUploadCertificate(videoId: String, callBack: HttpCallBack<HttpResult<UploadVideoBean>>) {
    request(callBack) { api.refreshUploadCertificate(VideoIdBody(videoId)) }
}

fun getStsInfo(callBack: HttpCallBack<HttpResult<StsTokenInfo>>) {
    request(callBack) { api.getStsInfo() }
}

fun refreshToken(callBack: HttpCallBack<HttpResult<String>>) {
    request(callBack) { api.refreshRongToken() }
}

fun countExpertChat(userId: String) {
    // This call has no callback, so its result is discarded and only a thrown exception leaves a
    // trace, as a printed stack trace.
    request { api.countExpertChat(UserIdBody(userId)) }
}

fun getCustomServiceId(type: Int, callBack: HttpCallBack<HttpResult<CustomServiceBean>>) {
    request(callBack) { api.getCustomService(CustomServiceTypeBody(type)) }
}

fun customServiceSayHi(type: Int, userId: String) {
    // Like countExpertChat, this call is fire-and-forget with no callback.
    request { api.customServiceSayHi(CustomServiceGreetBody(type, userId)) }
}

fun deleteMyPublish(body: ObjectIdBody, callBack: HttpCallBack<HttpResult<Any>>) {
    request(callBack) { api.deleteMyPublish(body) }
}

fun deleteComment(body: CommentIdBody, callBack: HttpCallBack<HttpResult<Any>>) {
    request(callBack) { api.deleteComment(body) }
}

fun createSecretChat(body: UserIdBody, callBack: HttpCallBack<HttpResult<String>>) {
    request(callBack) { api.createSecretChat(body) }
}

fun getCompanyLinks(
    body: MatchCompanyLinkBody,
    callBack: HttpCallBack<HttpResult<List<CapitalVisionBean.Company>>>
) {
    request(callBack) {
        // Rebuilds the response. An OK response gets HttpResult.SUCCESS as its code. Any other
        // response gets its own toString() as its code. msg and data are copied unchanged.
        api.getCompanyLinks(body).run {
            HttpResult(
                if (isOk()) HttpResult.SUCCESS else toString(),
                msg, data
            )
        }
    }
}

fun getRuleLinks(
    body: TextBody,
    callBack: HttpCallBack<HttpResult<List<CapitalVisionBean.Doc>>>
) {
    request(callBack) {
        // Applies the same code rewrite as getCompanyLinks, for the document list.
        api.getRuleLinks(body).run {
            HttpResult(
                if (isOk()) HttpResult.SUCCESS else toString(),
                msg, data
            )
        }
    }
}

/**
 * This function uses an expression body, so it returns the Job from request. The other wrappers
 * return Unit.
 */
fun getAssociativeWords(
    body: TextBody,
    callBack: HttpCallBack<HttpResult<List<String>>>
) =
    request(callBack) {
        api.getAssociativeWords(body).run {
            HttpResult(
                if (isOk()) HttpResult.SUCCESS else toString(),
                msg, data
            )
        }
    }
