/*
 * Attaches gesture detection to a View: each function builds a GestureDetector whose listener
 * forwards double taps, long presses or both to the given lambdas, then installs a touch listener
 * that feeds every MotionEvent to that detector. A View holds one touch listener, so calling any
 * of these functions replaces the listener set by an earlier call.
 */
package com.brivilin.ultra.ext

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * 判断双击事件
 *
 * 要判断双击事件，你需要使用GestureDetector来检测双击手势。你可以创建一个GestureDetector实例，并重写其中的方法来处理双击事件。
 */
fun View.setSimpleOnGestureListener(
    onDoubleTap: (MotionEvent) -> Boolean = { false },
    onLongPress: (MotionEvent) -> Unit = {}
) {
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // The lambda's return value becomes the detector's answer for the double tap, which
            // decides whether the touch listener reports that event as consumed.
            return onDoubleTap(e)
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            onLongPress(e)
        }
    })

    // Returning true on ACTION_DOWN for a view that is neither clickable nor long-clickable keeps
    // the rest of the gesture coming to this listener, so the detector can see a second tap or a
    // held press; otherwise the view would return false on the DOWN and get no later events of
    // that gesture.
    setOnTouchListener { _, event ->
        detector.onTouchEvent(event) || (event.actionMasked == MotionEvent.ACTION_DOWN && !isClickable && !isLongClickable)
    }
}

/**
 * 处理：长按
 * 要判断长按事件，你可以重写GestureDetector.SimpleOnGestureListener中的onLongPress方法。
 */
fun View.setOnLongPressListener(
    onLongPress: (MotionEvent) -> Unit
) {
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            onLongPress(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            return false
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            return false
        }
    })

    // The ACTION_DOWN rule here is the same one used in setSimpleOnGestureListener.
    setOnTouchListener { _, event ->
        detector.onTouchEvent(event) || (event.actionMasked == MotionEvent.ACTION_DOWN && !isClickable && !isLongClickable)
    }
}

/**
 * 处理：双击
 */
fun View.setOnDoubleTapListener(
    onDoubleTap: (MotionEvent) -> Boolean
) {
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            return onDoubleTap(e)
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {

        }
    })

    setOnTouchListener { _, event ->
        detector.onTouchEvent(event) || (event.actionMasked == MotionEvent.ACTION_DOWN && !isClickable && !isLongClickable)
    }
}
