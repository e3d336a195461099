/*
 * Runs both ViewPager touch entry points inside a try, so an IllegalArgumentException never
 * reaches the caller. Interception then reports false, and onTouchEvent reports the event as
 * unconsumed.
 */
package com.brivilin.ultra.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager：多指触摸时 ViewPager 取错手指下标抛出的 IllegalArgumentException 在这里被忽略，
 * 该次事件按未处理返回
 */
class ViewPagerEx @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = try {
        super.onTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
