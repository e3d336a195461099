/*
 * Wraps an inflated search box: an emoji-disabled text field, a clear button shown only while
 * there is text, and a voice button. The voice button opens a speech dialog once audio and storage
 * permissions are granted. The search key, text changes and voice results are reported through
 * three optional listener interfaces, each set by its own setter and each allowed to be null. XML
 * attributes set the hint and whether the soft keyboard opens by itself. All callers read the text
 * through getText, which returns it trimmed.
 */
package com.obrazo.capitalmanagement.custom

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.common.ext.disableEmoji
import com.obrazo.capitalmanagement.ui.common.dialog.RecognizerDialog
import com.brivilin.ultra.common.OnTextChangedListener
import com.brivilin.ultra.currentActivity
import com.brivilin.ultra.utils.apply4Permissions
import com.brivilin.ultra.utils.delayOpenSoftKeyboard
import com.brivilin.ultra.utils.isEmpty

class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val CARD = 1
        const val MICROPOST = 2
        const val ALL = "0"
    }

    private var matchingType: String = ALL
    private var searchType: Int = CARD

    private var autoShowSoftKeyboard = false
    private var hint: String? = null
    private var isDestroy = false

    private lateinit var etContent: EditText
    private lateinit var ibRecognizer: ImageButton
    private lateinit var ibClean: ImageButton
    private var recognizerDialog: RecognizerDialog? = null

    private var afterVoiceInput: AfterVoiceInput? = null
    private var afterTextChangedListener: AfterTextChangedListener? = null
    private var onSearchKeyPressedListener: OnSearchKeyPressedListener? = null

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {

        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent, so its own XML layout size is not turned into
        // params; addView below gives it the FrameLayout's default params.
        val root = inflater.inflate(R.layout.view_input, null)
        etContent = root.findViewById(R.id.et_keywords)
        etContent.disableEmoji()
        // The search listener fires only on ACTION_UP of search or enter, so one key press reports
        // once. Other actions of that key are consumed. When there is no key event, the search
        // action reports once and anything else returns false.
        etContent.setOnEditorActionListener { v, actionId, event ->
            if (event == null && actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchKeyPressedListener?.onPressed(getText())
                true
            } else if (event != null && (actionId == EditorInfo.IME_ACTION_SEARCH || event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                when (event.action) {
                    KeyEvent.ACTION_UP -> {
                        onSearchKeyPressedListener?.onPressed(getText())
                    }
                    else -> {

                    }
                }
                true
            } else {
                false
            }
        }
        etContent.addTextChangedListener(object : OnTextChangedListener() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Visibility follows the current length on every change, so the clear button is
                // gone whenever the field is empty.
                ibClean.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // For a null Editable, Kotlin's toString on a nullable yields the text "null",
                // which is what the listener would receive.
                afterTextChangedListener?.afterTextChanged(s.toString())
            }
        })

        // The watcher above reads ibClean only when the text changes, and nothing here changes the
        // text before this assignment.
        ibClean = root.findViewById(R.id.ib_clear)
        // Clearing fires the watcher, which hides this button and reports an empty string to
        // afterTextChangedListener.
        ibClean.setOnClickListener { etContent.setText("") }

        ibRecognizer = root.findViewById(R.id.ib_recognizer)
        ibRecognizer.setOnClickListener {
            showRecognizerDialog()
        }
        addView(root)

        context.obtainStyledAttributes(attrs, R.styleable.InputView).also {
            // index 0: auto show keyboard, index 1: hint
            autoShowSoftKeyboard = it.getBoolean(0, false)
            hint = it.getString(1)
            // The hint is set only when the attribute is non-empty, so otherwise the layout's own
            // hint stays.
            if (!isEmpty(hint)) {
                etContent.hint = hint
            }
            if (autoShowSoftKeyboard) {
                etContent.delayOpenSoftKeyboard()
            }
            // The typed array is recycled after both reads and must not be touched afterwards.
            it.recycle()
        }
    }

    private fun showRecognizerDialog() {
        // Does nothing without a current activity.
        currentActivity()?.let { activity ->
            activity.apply4Permissions(
                context.getString(R.string.voice_input_permission_message),
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) {
                // The dialog is built on the first permitted tap and reused after that, so its
                // listener is attached only once.
                if (recognizerDialog == null) {
                    recognizerDialog = RecognizerDialog(context).apply {
                        // append keeps the existing text and adds the result after it, which fires
                        // the watcher with the full text. afterVoiceInput gets only the recognized
                        // piece.
                        setRecognizerListener { result ->
                            etContent.append(result)
                            afterVoiceInput?.afterVoiceInput(result)
                        }
                    }
                }
                recognizerDialog?.show()
            }
        }
    }

    fun setOnSearchKeyPressedListener(onSearchKeyPressedListener: OnSearchKeyPressedListener?) {
        this.onSearchKeyPressedListener = onSearchKeyPressedListener
    }

    fun setAfterTextChangedListener(afterTextChangedListener: AfterTextChangedListener?) {
        this.afterTextChangedListener = afterTextChangedListener
    }

    fun setAfterVoiceInput(afterVoiceInput: AfterVoiceInput?) {
        this.afterVoiceInput = afterVoiceInput
    }

    fun getText(): String {
        // The predicate strips leading and trailing characters with codes up to a space, control
        // characters included, so "  abc\n" becomes "abc".
        return etContent.text.toString().trim { it <= ' ' }
    }

    fun setText(text: String?) {
        etContent.setText(text)
        // The cursor moves to the end; a null text empties the field and puts the cursor at 0.
        etContent.setSelection(text?.length ?: 0)
    }

    fun setSelection(selection: Int) {
        // The position must lie within the current text length, or EditText throws
        // IndexOutOfBoundsException.
        etContent.setSelection(selection)
    }

    fun setMatchingType(matchingType: String) {
        this.matchingType = matchingType
    }

    fun setSearchType(searchType: Int) {
        this.searchType = searchType
    }

    interface AfterTextChangedListener {
        fun afterTextChanged(content: String)
    }

    interface AfterVoiceInput {
        fun afterVoiceInput(content: String)
    }

    interface OnSearchKeyPressedListener {
        fun onPressed(content: String)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isDestroy = true
    }
}
