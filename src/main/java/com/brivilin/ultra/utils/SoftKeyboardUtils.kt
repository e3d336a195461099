/*
 * Detects the soft keyboard opening and closing by comparing the root view's height with the
 * bottom of the visible window frame on each global layout. onResume and onPause add and remove
 * the layout listener at most once each, guarded by isListening. An open/closed flag makes
 * listeners hear only state changes, not every layout pass. The extension functions hide the
 * keyboard, or focus an EditText and show the keyboard after a delay.
 */
package com.brivilin.ultra.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 软键盘弹出/收起监听：根据 rootView 可见区域的变化判断
 * 在 onResume 中开始监听，onPause 中停止
 */
class SoftKeyboardUtils(private val rootView: View) : ViewTreeObserver.OnGlobalLayoutListener {

    interface SoftKeyboardStateListener {
        fun onSoftKeyboardOpened(keyboardHeightInPx: Int)
        fun onSoftKeyboardClosed()
    }

    /**
     * Listeners are called in the order they were added; adding one twice means it is called
     * twice.
     */
    private val listeners = mutableListOf<SoftKeyboardStateListener>()

    private var isSoftKeyboardOpened = false

    /**
     * Keeps onResume from registering the layout listener twice.
     */
    private var isListening = false

    /**
     * 最近一次弹出时软键盘的高度（像素），未弹出过时为 0
     */
    var lastSoftKeyboardHeightInPx = 0
        private set

    fun addSoftKeyboardStateListener(listener: SoftKeyboardStateListener) {
        listeners.add(listener)
    }

    fun removeSoftKeyboardStateListener(listener: SoftKeyboardStateListener) {
        listeners.remove(listener)
    }

    fun onResume() {
        if (!isListening) {
            rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
            isListening = true
        }
    }

    fun onPause() {
        if (isListening) {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            isListening = false
        }
    }

    override fun onGlobalLayout() {
        val r = Rect()
        // The visible frame shrinks by the area the keyboard covers.
        rootView.getWindowVisibleDisplayFrame(r)
        // 窗口底部被遮住的高度（软键盘，以及可能的导航栏）
        val heightDiff = rootView.rootView.height - r.bottom
        // 被遮住 150dp 以上时认为软键盘已弹出
        val threshold = (150 * rootView.resources.displayMetrics.density).toInt()
        // Example at density 3: the threshold is 450 px, so a 900 px gap opens the keyboard and a
        // later gap of 130 px closes it. A gap exactly equal to the threshold changes neither
        // state.
        if (!isSoftKeyboardOpened && heightDiff > threshold) {
            isSoftKeyboardOpened = true
            lastSoftKeyboardHeightInPx = heightDiff
            // Iterating over a copy lets a listener remove itself during the callback without a
            // ConcurrentModificationException.
            listeners.toList().forEach { it.onSoftKeyboardOpened(heightDiff) }
        } else if (isSoftKeyboardOpened && heightDiff < threshold) {
            isSoftKeyboardOpened = false
            listeners.toList().forEach { it.onSoftKeyboardClosed() }
        }
    }
}

/**
 * 收起软键盘
 */
fun EditText.hideSoftKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * 获取焦点并在 200ms 后弹出软键盘（等界面布局完成）
 */
fun EditText.delayOpenSoftKeyboard() {
    // Making the view focusable first lets requestFocus succeed on an EditText that was not
    // focusable.
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    // SHOW_IMPLICIT is a request the system may decline.
    postDelayed({
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, 200)
}

/**
 * 同 EditText.delayOpenSoftKeyboard()
 */
@JvmName("delayOpenSoftKeyboardOf")
fun delayOpenSoftKeyboard(editText: EditText) {
    editText.delayOpenSoftKeyboard()
}
