/*
 * Hosts a search screen that turns typed or spoken text into a sticky KeywordChangedEvent carrying
 * the selected search type, which other components can pick up. Typing goes through a text watcher
 * to onKeywordChanged, which either searches at once or asks the server for suggested words shown
 * in a popup. A suggestion tap, a history tap or the keyboard search key is what finally calls
 * search. Subclasses turn features on by overriding getHistoryKey (a non-null key enables the
 * saved history) and useAssociative. They must also assign popupWindow before the type selector is
 * tapped.
 */
package com.obrazo.capitalmanagement.ui.common.search

import android.Manifest
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.assist.bus.RefreshSearchHistoryEvent
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.obrazo.capitalmanagement.network.HttpCallBack
import com.obrazo.capitalmanagement.network.HttpResult
import com.obrazo.capitalmanagement.network.body.TextBody
import com.obrazo.capitalmanagement.network.getAssociativeWords
import com.obrazo.capitalmanagement.network.model.ConfigBean
import com.obrazo.capitalmanagement.ui.common.dialog.CommonPickerPopupWindow
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.common.AlertDialogFactory
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.custom.flow_layout.FlowLayoutAdapter
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.apply4Permissions
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.dp2Px
import com.brivilin.ultra.utils.hideSoftKeyboard
import com.brivilin.ultra.utils.isEmpty
import com.brivilin.ultra.utils.isThisEditTextEmpty
import com.brivilin.ultra.utils.logger.Logger
import com.permissionx.guolindev.PermissionX

import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.coroutines.Job

import org.greenrobot.eventbus.Subscribe

open class BaseSearchActivity : BaseActivity(R.layout.activity_search) {

    /**
     * 是否显示历史记录
     */
    private val isShowHistory: Boolean by lazy {
        // Read once. A subclass's getHistoryKey must give a stable answer, because later changes
        // are never seen.
        getHistoryKey() != null
    }

    /**
     * 记录上次的Key_word搜索关联
     */
    private var associativeJob: Job? = null

    /**
     * 联想弹窗
     */
    private val associativePopupWindow: CommonPickerPopupWindow<ConfigBean> by lazy {
        // Picking a suggestion sets the text without triggering another suggestion request, saves
        // it to history, then searches.
        CommonPickerPopupWindow<ConfigBean>(this, false).apply {
            onItemClick = {
                setTextWithOutListener(it.name)
                if (isShowHistory) {
                    refreshHistory()
                }
                search(it.name)
            }
        }
    }

    /**
     * 历史Adapter
     */
    private lateinit var historyAdapter: FlowLayoutAdapter<String>

    /**
     * Declared lateinit and never assigned here. Tapping tv_search_type before a subclass assigns
     * it throws UninitializedPropertyAccessException.
     */
    protected lateinit var popupWindow: PopupWindow

    /**
     * 当前选择搜索类型
     */
    protected var chosenSearchType: Int = 0

    /**
     * 隐藏搜索类型的选择
     */
    protected fun hideChooseType(){
        // Hides the type selector and its divider and shows a plain search icon inside the input
        // instead.
        tv_search_type.visibility = View.GONE
        search_divider.visibility = View.GONE
        et_input.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_search,0,0,0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_cancel.setOnClickListener {
            finish()
        }

        // 弹出搜索类型选择框
        tv_search_type.setOnClickListener {
            showSearchTypePopUpWindow()
        }

        // 清空关键词
        ib_clear.setOnClickListener {
            et_input.setText(null)
        }

        // 语音关键词录入
        iv_voice_search.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> startRecognizer()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopRecognizer()
                else -> {
                }
            }
            // Returning false leaves the touch unconsumed, so the view's normal touch handling
            // still runs after the recognizer starts or stops.
            false
        }
        // With auto-stop off, recognition runs until finger-up or ACTION_CANCEL calls
        // stopRecognizer.
        recognizer_view.isAutoStop = false
        recognizer_view.setOnRecognizedListener { result, ending ->
            et_input.append(result)
            // Partial results are appended while the user speaks. The watcher ignores them because
            // isRecognizing is still true, so the keyword is processed once, here, when the final
            // chunk arrives.
            if (ending) {
                if (!isEmpty(et_input.text.toString())) {
                    onKeywordChanged(et_input.text.toString())
                }
                fl_recognizer.visibility = View.GONE
            }
        }

        recognizer_view.setRecognizedErrorListener {
            fl_recognizer.visibility = View.GONE
        }

        et_input.disableEmoji()

        // Fires on user typing, and also on setText calls unless they go through
        // setTextWithOutListener.
        et_input.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ib_clear.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
                // 如果在识别中，则不处理输入框的文字事件
                if (recognizer_view.isRecognizing) {
                    return
                }
                // 如果是以代码的形式设置的文本，则不处理文本改变事件
                if (isTextChangeFromCode) {
                    return
                }
                onKeywordChanged(s?.toString())
            }
        })

        // Handled only when a key event exists and it is either the IME search action or Enter. A
        // null event, as some soft keyboards send, returns false. The search runs on ACTION_UP
        // only, but the ACTION_DOWN is consumed too, so the search does not run twice.
        et_input.setOnEditorActionListener { _, i, event ->
            if (!(event == null || (i != EditorInfo.IME_ACTION_SEARCH
                        && event.keyCode != KeyEvent.KEYCODE_ENTER))) {
                if (event.action == KeyEvent.ACTION_UP) {
                    search(et_input.text.toString())
                    /**收起联想POP*/
                    associativePopupWindow.dismiss()
                    /**刷新历史*/
                    if (isShowHistory) {
                        refreshHistory()
                    }
                }
            } else {
                return@setOnEditorActionListener false
            }
            true
        }

        // 初始化搜索历史记录
        if (isShowHistory) {
            initHistory()
        }

        // 如果接受来自Intent的关键字，则不弹出软键盘
        if (isEmpty(intent.getStringExtra("keywords"))) {
            delayOpenSoftKeyboard(et_input)
        }
    }

    /**
     * 开始录音
     */
    private fun startRecognizer() {
        // Both permissions must already be granted. Otherwise they are requested with an empty
        // callback, so the user has to press the voice button again after granting.
        if (PermissionX.isGranted(this, Manifest.permission.RECORD_AUDIO)
            && PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            fl_recognizer.visibility = View.VISIBLE
            recognizer_view.startRecognize()
        } else {
            apply4Permissions(
                this,
                getString(R.string.voice_input_permission_message),
                arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {

            }
        }
    }

    /**
     * 停止录音
     */
    private fun stopRecognizer() {
        // The guard keeps a finger-up after a failed start or a permission prompt from stopping a
        // recognizer that is not running.
        if (recognizer_view.isRecognizing) {
            fl_recognizer.visibility = View.GONE
            recognizer_view.stopRecognize()
        }
    }

    /**
     * 搜索类型POP列表
     */
    private fun showSearchTypePopUpWindow() {
        popupWindow.showAsDropDown(tv_search_type, 0, dp2Px(3f))
    }


    private var isTextChangeFromCode = false

    /**
     * 设置输入文字但不触发文字改变事件
     */
    internal fun setTextWithOutListener(text: String) {
        // The TextWatcher runs synchronously inside setText, so the flag is raised only for that
        // call and then reset. The cursor is moved to the end of the new text.
        isTextChangeFromCode = true
        et_input.setText(text)
        et_input.setSelection(text.length)
        isTextChangeFromCode = false
    }

    protected open fun getHistoryKey(): String? {
        return null
    }

    /**
     * 关键词改变
     *
     * @param keyword 关键字
     */
    private fun onKeywordChanged(keyword: String?) {
        // Null or empty text, or disabled suggestions, search immediately so the results reset.
        // Non-empty text with suggestions enabled only fetches suggestions and does not run
        // search.
        if (keyword == null || isEmpty(keyword) || !useAssociative()) {
            search(keyword)
            return
        }
        associateSearch(keyword)
    }

    /**
     * 是否启动联想搜索
     */
    protected open fun useAssociative(): Boolean {
        return true
    }

    /**
     * 联想搜索
     */
    private fun associateSearch(keyword: String) {
        // Cancelling the still-running previous request stops a slower, older reply from
        // overwriting the popup for the newer keyword.
        if (associativeJob?.isActive == true) {
            Logger.d("取消了")
            associativeJob?.cancel()
        }
        associativeJob = getAssociativeWords(
            TextBody(keyword),
            object : HttpCallBack<HttpResult<List<String>>> {
                override fun onResult(result: HttpResult<List<String>>) {
                    // Failed results and null data leave the popup as it was.
                    if (result.isOk) {
                        result.data?.let {
                            // Each suggested word becomes a ConfigBean with the word as its name
                            // and an empty second field.
                            val configData: MutableList<ConfigBean> = mutableListOf()
                            it.forEach {string->
                                configData.add(ConfigBean(string, ""))
                            }

                            associativePopupWindow.highLightText = keyword
                            associativePopupWindow.setList(configData)
                            // An empty suggestion list closes any open popup instead of showing an
                            // empty one.
                            if (configData.isEmpty()) {
                                associativePopupWindow.dismiss()
                            } else {
                                // 显示POP
                                associativePopupWindow.show(ll_search_bar)
                            }

                        }
                    }
                }
            })
    }

    /**
     * 执行搜索
     *
     * @param keyword 关键字
     */
    internal fun search(keyword: String?) {
        // A sticky post lets a subscriber that registers later still receive the latest keyword.
        Bus.postSticky(KeywordChangedEvent(keyword, chosenSearchType))
        // Empty input brings back the bottom bar and voice button and hides the results container.
        // Non-empty input does the opposite.
        fl_bottom_bar.visibility =
            if (et_input.isThisEditTextEmpty()) View.VISIBLE else View.GONE
        iv_voice_search.visibility =
            if (et_input.isThisEditTextEmpty()) View.VISIBLE else View.GONE
        container.visibility = if (et_input.isThisEditTextEmpty()) View.GONE else View.VISIBLE
        // The short-circuit matters here. When history is disabled historyAdapter is never
        // initialized, and the first condition keeps it from being read. History shows only when
        // it is enabled, the input is empty and at least one entry exists.
        ll_record.visibility = if (!isShowHistory || !et_input.isThisEditTextEmpty()) View.GONE
        else if (historyAdapter.count <= 0) View.GONE else View.VISIBLE

        // 弹出POP或收起
        if (useAssociative()) {
            // Clearing the input also resets the suggestion highlight and list, so the popup
            // cannot reopen with stale words.
            et_input.hideSoftKeyboard()
            if (et_input.isThisEditTextEmpty()) {
                /**清空联想*/
                associativePopupWindow.highLightText = null
                associativePopupWindow.setList(emptyList())
                associativePopupWindow.dismiss()
            }
        }
    }

    /**
     * 初始化搜索历史
     */
    private fun initHistory() {
        // A missing entry defaults to an empty JSON array, and unparsable JSON falls back to an
        // empty list.
        val s = Prefs.getString(getHistoryKey(), "[]")
        val list: MutableList<String> = try {
            Gson().fromJson(s, object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            mutableListOf()
        }

        historyAdapter = object : FlowLayoutAdapter<String>(list) {
            override fun bindDataToView(holder: ViewHolder, position: Int, bean: String) {
                holder.setText(R.id.tv_keyword, bean)
            }

            override fun onItemClick(position: Int, bean: String) {
                setTextWithOutListener(bean)
                search(bean)
                refreshHistory()
            }

            override fun getItemLayoutID(position: Int, bean: String): Int {
                return R.layout.item_search_keyword
            }
        }
        fl_search_record.setAdapter(historyAdapter)

        // 如果有记录则显示历史记录
        if (!ll_record.isShown) {
            if (historyAdapter.count > 0) {
                ll_record.visibility = View.VISIBLE
            }
        }

        ib_delete_record.setOnClickListener {
            AlertDialogFactory.getInstance(
                this,
                "是否确认清空搜索记录？"
            ) { _, _ ->
                Prefs.save(getHistoryKey(), "[]")
                // Clearing runs only after the dialog is confirmed, and it wipes the saved JSON
                // and the on-screen list together.
                historyAdapter.clear()
                ll_record.visibility = View.GONE
            }.show()
        }

    }

    /**
     * 根据当前输入刷新历史记录，最多保留20条
     */
    internal fun refreshHistory() {
        val s = et_input.text.toString()
        // Empty input never reaches history.
        if (isEmpty(s)) {
            return
        }
        historyAdapter.apply {
            // Removing any existing copy first moves a repeated keyword to the top instead of
            // duplicating it.
            remove(s)
            addToHead(s)
            if (count > 20) {
                // The range is fixed when the loop starts, while each pass drops the last item.
                // With count 22 the loop runs for i = 20 and 21, removing two entries and leaving
                // 20.
                for (i in 20 until count) {
                    remove(count - 1)
                }
            }
        }
        // The whole trimmed list is saved as JSON under the history key every time.
        Prefs.save(getHistoryKey(), Gson().toJson(historyAdapter.data))
    }

    /**
     * Lets other screens ask for the current input to be saved to history. It does nothing when
     * history is disabled.
     */
    @Subscribe
    fun onRefreshHistory(event: RefreshSearchHistoryEvent) {
        if (isShowHistory) refreshHistory()
    }

}
