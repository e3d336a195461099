/*
 * Turns search text into a streamed AI reply shown character by character. Setting searchText
 * posts the text as JSON to a server-sent-events endpoint through OkHttp. The listener parses each
 * event and pushes its text into an unbounded channel. A main-dispatcher coroutine drains the
 * channel and appends one character every 30 ms to replyContent, posting (text so far, false) to
 * onProcessData. An end marker or a stream failure reaches endProcessingData, which posts (text,
 * true) and tears down the job and channel. isLoading, realEventSource, dataChannel and job are
 * shared state, and each new search first finishes the previous one.
 */
package com.obrazo.capitalmanagement.utlis

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.obrazo.capitalmanagement.network.HeaderInterceptor
import com.obrazo.capitalmanagement.network.body.QueryBody
import com.obrazo.capitalmanagement.network.model.AiChatContentModel
import com.brivilin.ultra.utils.ThreadManager
import com.brivilin.ultra.utils.logger.Logger
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.ConnectionPool
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

/**
 * 搜索助手管理器
 */
class AiSearchManager {

    // 等待用户停止输入的延迟时间（单位毫秒）
    private val INPUT_DELAY_THRESHOLD = 3000L
    /**
     * The pool keeps zero idle connections with a 1 ns keep-alive, so finished streams are not
     * reused. The 10-minute read timeout lets a slow stream stay open between events.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
            .retryOnConnectionFailure(true)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.MINUTES)
            .addInterceptor(HeaderInterceptor())
            .build()
    }

    // 是否正在请求
    private var isLoading = false

    // 结束标识
    val END = "[!&@END@&!]"

    // 返回内容
    var replyContent: String = ""

    // 事件源
    private var realEventSource: RealEventSource? = null

    // 搜索文本
    var searchText: String? = ""
        set(value) {
            field = value
            // Any assignment starts a new request, even one that repeats the current value.
            startSearch(value)
        }

    // EventSource的监听器设置
    private val eventSourceListener = object : EventSourceListener() {

        override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
            super.onEvent(eventSource, id, type, data)
            // Events from a source that a later search replaced are dropped, so old replies cannot
            // mix into the new channel.
            if (eventSource !== realEventSource) return
            Logger.d(data)
            // If parsing yields null, the whole event is skipped.
            val responseModel = Gson().fromJson(data, AiChatContentModel::class.java) ?: return
            responseModel.text?.let {
                if (it.isNotEmpty()) {
                    // The channel is unlimited, so trySend never waits. After the channel is
                    // closed, the send just fails and the text is lost.
                    dataChannel?.trySend(it)
                }
            }
            // 判断是否结束
            if (responseModel.is_completion == true) {
                // END is queued after this event's text, so the last chunk is still typed out
                // before completion.
                dataChannel?.trySend(END)
            }
        }

        // 通信失败
        override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
            super.onFailure(eventSource, t, response)
            // The end is handled through runOnUIThread, and only if the failing source is still
            // the current one.
            ThreadManager.getInstance().runOnUIThread {
                if (eventSource === realEventSource) endProcessingData()
            }
        }
    }


    /**
     * Each value pairs the accumulated reply with a flag that is true only for the final post.
     */
    var onProcessData: MutableLiveData<Pair<String, Boolean>> = MutableLiveData()

    private var job: Job? = null
    private var timeoutJob: Job? = null

    // 开始搜索
    private fun startSearch(text: String?) {
        Logger.d("搜索：$text")
        // Clearing the text stops any running stream. endProcessingData posts a final value only
        // if a search was loading.
        if (text.isNullOrEmpty()) {
            realEventSource?.cancel()
            endProcessingData()
            return
        }

        // 如果正在加载中，结束等待
        if (isLoading) {
            // The unfinished previous reply is posted as complete before the new search resets
            // replyContent.
            realEventSource?.cancel()
            endProcessingData()
        }

        // The channel and collector must exist before connect, or the first events would find
        // dataChannel null or closed.
        startProcessingData()

        // 请求设置
        val requestJson = Gson().toJson(QueryBody(text))
        val requestBody = requestJson.toRequestBody("application/json;charset=utf-8".toMediaType())
        val request: Request = Request.Builder()
            .url(System.getProperty("app.ai.search.url", "https://api.example/hio/gzb/v2/ai/search"))
            .addHeader("Accept", "text/event-stream")
            .post(requestBody)
            .build()
        // Assigning before connect makes this source the one that the listener's identity checks
        // accept.
        realEventSource = RealEventSource(request, eventSourceListener)
        realEventSource?.connect(client)
    }

    private var dataChannel: Channel<String>? = null

    // 开始等待数据
    private fun startProcessingData() {
        replyContent = ""
        isLoading = true
        // 初始化Channel
        dataChannel = Channel(Channel.UNLIMITED)
        // dataChannel is read here once, so a later search that replaces the field does not
        // redirect this collector.
        job = CoroutineScope(Dispatchers.Main).launch {
            dataChannel!!
                .consumeAsFlow()
                .flatMapConcat { value ->
                    Logger.d(value)
                    // flatMapConcat handles chunks strictly in order. For chunks "Hi" then END, it
                    // posts "H", then "Hi" 30 ms later, then END calls endProcessingData. That
                    // call posts ("Hi", true) and cancels this same job.
                    if (value == END) {
                        endProcessingData()
                        flowOf<Char>() // 返回空Flow
                    } else {
                        value.toList().asFlow()
                    }
                }
                .onEach {
                    // postValue may merge rapid posts, but each value holds the full text, so no
                    // characters are lost.
                    replyContent += it
                    onProcessData.postValue(Pair(replyContent, false))
                    // This sets the typing pace: a 100-character reply takes at least 3 seconds to
                    // show.
                    delay(30)
                }
                .collect()
        }
    }

    // 结束接收数据
    fun endProcessingData() {
        // The isLoading guard makes repeated calls, such as END followed by a failure, post
        // completion only once.
        if (isLoading) {
            onProcessData.postValue(Pair(replyContent, true))
            if (replyContent.isNotEmpty()) {
                Logger.d("搜索结果：$replyContent")
                // The posted pair already holds the string, so clearing the field does not change
                // what observers receive.
                replyContent = ""
            }

            isLoading = false
            job?.cancel()
            dataChannel?.close()
        }
    }

    /**
     * Unlike endProcessingData, this posts no final value and leaves replyContent as it is.
     */
    fun cancel() {
        realEventSource?.cancel()
        isLoading = false
        job?.cancel()
        dataChannel?.close()
    }

    interface OnProcessingDataListener {
        /**
         * The parameters carry the same content and completion flag as the onProcessData pair.
         */
        fun onProcessingData(data: String, isCompletion: Boolean)
    }
}
