/*
 * A base fragment for a streaming AI chat screen. Sending a question posts a JSON body as a
 * server-sent event request, adds a question row and an empty reply row, and refreshes the
 * free-use count. Each event's text goes into a channel, which a main-thread coroutine replays in
 * five-character pieces into the reply row. A completion flag or a stream failure ends the reply
 * through endProcessingData, which clears the loading state, requests company and rule links for
 * the finished text, and closes the channel. Subclasses may change the request body and the path.
 */
package com.obrazo.capitalmanagement.ui.base

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.HideKeyboardTouchListener
import com.obrazo.capitalmanagement.common.ext.isNotEmpty
import com.obrazo.capitalmanagement.custom.iflogin.IfLogin
import com.obrazo.capitalmanagement.network.HeaderInterceptor
import com.obrazo.capitalmanagement.network.body.ChatBody
import com.obrazo.capitalmanagement.network.body.MatchCompanyLinkBody
import com.obrazo.capitalmanagement.network.body.TextBody
import com.obrazo.capitalmanagement.network.getCompanyLinks
import com.obrazo.capitalmanagement.network.getRuleLinks
import com.obrazo.capitalmanagement.network.model.AiChatContentModel
import com.obrazo.capitalmanagement.network.model.AiChatModel
import com.obrazo.capitalmanagement.ui.ai.AiChatAdapter
import com.obrazo.capitalmanagement.viewmodel.ai.AiFreeCountViewModel
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.utils.ThreadManager
import com.brivilin.ultra.utils.hideSoftKeyboard
import com.brivilin.ultra.utils.logger.Logger
import kotlinx.android.synthetic.main.activity_ai_chat_manda.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import org.koin.androidx.viewmodel.ext.android.viewModel

open class BaseAiChatFragment : BaseFragment(R.layout.activity_ai_chat_manda) {


    /**
     * Kept so onDestroyView can cancel the stream; being non-null there means a request was
     * started.
     */
    private var realEventSource: RealEventSource? = null

    // Marks the end of a streamed reply in the data channel
    internal val END = "[!&@END@&!]"

    private val freeCountViewModel by viewModel<AiFreeCountViewModel>()
    /**
     * Recreated on every send. The event listener writes to it from the network thread and the
     * coroutine in startProcessingData reads it.
     */
    private var dataChannel: Channel<String>? = null
    private var job: Job? = null
    protected var isLoading = false
    private val client by lazy {
        createClient()
    }
    /**
     * Holds the reply text shown so far. It is rebuilt piece by piece and written whole into the
     * last row.
     */
    internal var replyContent = ""
    /**
     * True only when the server reports a leftFreeCount of exactly 0.
     */
    protected var haveNoCount = false


    @IfLogin
    protected fun send(text: String) {
        // Runs before connect so the channel already exists when the first event arrives;
        // otherwise the listener's safe-call trySend would drop that text.
        startProcessingData()
        val body = Gson().toJson(buildChatBody(text))
        val requestBody = body.toRequestBody("application/json;charset=utf-8".toMediaType());
        val build: Request = Request.Builder().apply {
            url(System.getProperty("app.chat.url", "https://chat.example/") + chatPath())
            addHeader("Accept", "text/event-stream")
            post(requestBody)
        }.build()
        // connect starts the call on the shared client, and events are delivered to
        // eventSourceListener.
        realEventSource = RealEventSource(build, eventSourceListener)
        realEventSource?.connect(client)
        chatAdapter.addData(AiChatModel(text, 0))
        // This empty row is the last content row, which the coroutine and endProcessingData
        // overwrite through getContentItemCount() - 1.
        chatAdapter.addData(AiChatModel("", 1))
        rv_chat.smoothScrollToPosition(chatAdapter.getContentItemCount())
        freeCountViewModel.getChatCount()

        et_question.hideSoftKeyboard()

    }

    private fun startProcessingData() {
        replyContent = ""
        isLoading = true
        // Unlimited capacity means trySend from the listener never fails because the channel is
        // full.
        dataChannel = Channel(Channel.UNLIMITED)
        job = CoroutineScope(Dispatchers.Main).launch {
            dataChannel!!.consumeAsFlow()
                .flatMapConcat {
                    // "abcdefghijkl" becomes "abcde", "fghij", "kl", emitted in order by
                    // flatMapConcat. The END marker is passed through whole so the equality check
                    // below still matches it.
                    if (it == END) flowOf(it) else it.chunked(5).asFlow()
                }.onEach {
                    if (it == END) {
                        // endProcessingData cancels this coroutine's own job and closes the
                        // channel, so collection stops after this.
                        endProcessingData()
                        return@onEach
                    }
                    replyContent += it
                    chatAdapter.setData(chatAdapter.getContentItemCount() - 1, AiChatModel(replyContent, 1))
                    scrollToBottom()
                }
                .collect()
        }
    }

    internal fun scrollToBottom() {
        // Scrolls only when the list is already at the bottom, so a user reading earlier rows is
        // not pulled down. post defers the scroll until after the row change has been laid out.
        if (!rv_chat.canScrollVertically(1)) {
            rv_chat.post {
                smoothScroller.targetPosition = chatAdapter.itemCount - 1
                rv_chat.layoutManager?.startSmoothScroll(smoothScroller)
            }
        }
    }

    internal fun endProcessingData() {
        // Both the END marker and onFailure can call this. Once the first call clears isLoading, a
        // second call does nothing.
        if (isLoading) {
            if (replyContent.isEmpty()) {
                // An empty reply, such as a failure before any text arrived, is replaced by a
                // fixed failure message.
                chatAdapter.setData(chatAdapter.getContentItemCount() - 1, AiChatModel("生成失败", 1))
            } else {
                // Both link lookups receive the finished reply and the index of the reply row it
                // was written into.
                matchCompanyLinks(replyContent, chatAdapter.getContentItemCount() - 1)
                matchRuleLinks(replyContent, chatAdapter.getContentItemCount() - 1)
                replyContent = ""
            }

            isLoading = false
            setSendButtonIsEnabled()
            job?.cancel()
            dataChannel?.close()
        }
    }


    protected fun matchCompanyLinks(replyContent: String, position: Int = -1, textView: TextView? = null) {
        getCompanyLinks(
            MatchCompanyLinkBody(replyContent),
            MatchCompanyLinksCallBack(position, this, textView)
        )
    }


    protected fun matchRuleLinks(replyContent: String, position: Int = -1, textView: TextView? = null) {
        getRuleLinks(
            TextBody(replyContent),
            MatchRuleLinksCallBack(position, this, textView)
        )
    }

    override fun initView(view: View) {
        // Empty input is ignored. The field is cleared after the text has been handed to send.
        ib_send.setOnClickListener {
            if (et_question.isNotEmpty()) {
                this.send(et_question.text.toString())
                et_question.setText("")
            }
        }
        rv_chat.layoutManager = LinearLayoutManager(requireContext())

        rv_chat.adapter = chatAdapter
        rv_chat.setOnTouchListener(onTouchListener)


        et_question.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setSendButtonIsEnabled()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // Starts disabled; the text watcher and the count result enable it later.
        ib_send.isEnabled = false

        freeCountViewModel.observe(this) { result ->
            if (result.isOk()) {
                val data = result.data
                // If data is null, this comparison is false, so a missing result never blocks
                // sending.
                haveNoCount = data?.leftFreeCount == 0
                setSendButtonIsEnabled()
                if (haveNoCount) {
                    countFooter.findViewById<TextView>(R.id.tv_count_hint).text =
                        getString(R.string.chat_count_hint, data?.totalFreeCount ?: 0)

                    // countFooter is a single lazy view, so the children check keeps it from being
                    // added a second time.
                    if (chatAdapter.footerLayout == null) {
                        chatAdapter.addFooterView(countFooter)
                    } else {
                        chatAdapter.footerLayout!!.let {
                            if (!it.children.contains(countFooter)) {
                                chatAdapter.addFooterView(countFooter)
                            }
                        }
                    }
                }
            }

        }
        freeCountViewModel.getChatCount()
    }


    /**
     * Override to send a different payload. Whatever is returned is serialised with Gson as the
     * request body.
     */
    open fun buildChatBody(text: String): Any {
        return ChatBody(text)
    }


    protected val chatAdapter by lazy {
        AiChatAdapter(onTouchListener)
    }

    private val onTouchListener by lazy {
        HideKeyboardTouchListener(et_question)
    }


    /**
     * Callbacks run on the network thread. That is why onEvent only hands text to the channel and
     * onFailure moves its work to the UI thread.
     */
    private val eventSourceListener: EventSourceListener = object : EventSourceListener() {
        override fun onEvent(
            eventSource: EventSource, id: String?, type: String?, data: String,
        ) {
            super.onEvent(eventSource, id, type, data)
            Logger.d(data)

            // The text is queued before END. An event that carries both its last text and the
            // completion flag therefore shows that text before the reply ends.
            Gson().fromJson(data, AiChatContentModel::class.java)?.let { chatContentModel ->

                chatContentModel.text?.let {
                    if (it.isNotEmpty()) {
                        dataChannel?.trySend(it)
                    }
                }

                if (chatContentModel.is_completion == true) {
                    dataChannel?.trySend(END)
                }
            }

        }

        override fun onFailure(
            eventSource: EventSource, t: Throwable?, response: Response?,
        ) {
            super.onFailure(eventSource, t, response)
            // The view is checked here and again on the UI thread, because it may be destroyed
            // after this point but before the posted block runs.
            if (isDestroyView) {
                return
            }
            ThreadManager.getInstance().runOnUIThread {
                if (!isDestroyView) {
                    endProcessingData()
                }
            }
        }
    }

    fun setSendButtonIsEnabled() {
        // Sending needs non-empty input, no reply in progress, and free uses remaining.
        ib_send.isEnabled = et_question.isNotEmpty() && !isLoading && !haveNoCount
    }


    override fun onDestroyView() {
        // Clearing isLoading first makes any later endProcessingData call do nothing on the
        // destroyed view.
        if (realEventSource != null) {
            isLoading = false
            realEventSource?.cancel()
            realEventSource = null
            job?.cancel()
            dataChannel?.close()
        }
        super.onDestroyView()
    }

    /**
     * Default endpoint path, appended to the base URL in send. Subclasses can override it.
     */
    open fun chatPath() = "hio/gzb/v2/ai/chat"

    val countFooter: View by lazy {
        // rv_chat is passed as the parent so layout params apply, but the view is not attached.
        // chatAdapter adds it as a footer only when the count runs out.
        LayoutInflater.from(requireContext()).inflate(R.layout.footer_ai_chat, rv_chat, false)
    }

    /**
     * One scroller is reused by scrollToBottom, which sets a new target position before each
     * scroll.
     */
    private val smoothScroller by lazy {
        ChatSmoothScroller(context)
    }

    /**
     * Like AiSearchManager's client: the read timeout lets the event stream stay open while the
     * reply arrives, and the requests are signed like the app's others.
     */
    private fun createClient(): OkHttpClient = OkHttpClient.Builder()
        .connectionPool(ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
        .retryOnConnectionFailure(true)
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.MINUTES)
        .addInterceptor(HeaderInterceptor())
        .build()
}
