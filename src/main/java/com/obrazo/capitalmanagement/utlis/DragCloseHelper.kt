package com.obrazo.capitalmanagement.utlis

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Drag-down-to-close for the full-screen preview screens. The activity hands every touch to
 * [handleEvent] from dispatchTouchEvent. A downward drag moves and shrinks the content view
 * ([setDragCloseViews] child) and fades the background of its parent. Released past the
 * threshold the screen closes; released before it, the content springs back.
 */
class DragCloseHelper(private val activity: Activity) {

    interface DragCloseListener {
        /** True while the drag must not start (e.g. the pager is swiping). */
        fun intercept(): Boolean

        fun dragStart()

        /** [percent] runs from 0 (untouched) to 1 (dragged a whole parent height down). */
        fun dragging(percent: Float)

        fun dragCancel()

        /**
         * In share-element mode the listener closes the screen itself (so the shared-element return
         * transition runs); otherwise the helper has already slid the content out and finishes.
         */
        fun dragClose(isShareElementMode: Boolean)
    }

    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    private var shareElementMode = false
    private var parentView: View? = null
    private var childView: View? = null
    private var listener: DragCloseListener? = null

    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var startY = 0f
    private var isDragging = false
    private var isAnimating = false

    fun setShareElementMode(shareElementMode: Boolean) {
        this.shareElementMode = shareElementMode
    }

    fun setDragCloseViews(parentV: View, childV: View) {
        parentView = parentV
        childView = childV
    }

    fun setDragCloseListener(listener: DragCloseListener) {
        this.listener = listener
    }

    /**
     * Returns true when the event belongs to the drag and must not reach the views.
     */
    fun handleEvent(ev: MotionEvent): Boolean {
        val child = childView ?: return false
        if (isAnimating) {
            return true
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) {
                    if (ev.pointerCount > 1 || listener?.intercept() == true) {
                        return false
                    }
                    val dx = ev.x - downX
                    val dy = ev.y - downY
                    if (dy > touchSlop && dy > abs(dx)) {
                        isDragging = true
                        startX = ev.x
                        startY = ev.y
                        // the views that took the gesture so far let go of it
                        val cancel = MotionEvent.obtain(ev)
                        cancel.action = MotionEvent.ACTION_CANCEL
                        child.dispatchTouchEvent(cancel)
                        cancel.recycle()
                        listener?.dragStart()
                    } else {
                        return false
                    }
                }
                val translationY = ev.y - startY
                val percent = min(1f, max(0f, translationY) / parentHeight())
                applyDrag(child, ev.x - startX, translationY, percent)
                listener?.dragging(percent)
                return true
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (isDragging) {
                    reset(child)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    if (ev.actionMasked == MotionEvent.ACTION_UP && child.translationY > parentHeight() * CLOSE_FRACTION) {
                        close(child)
                    } else {
                        reset(child)
                    }
                    return true
                }
            }
        }
        return false
    }

    private fun parentHeight(): Float {
        val height = parentView?.height ?: 0
        return if (height > 0) height.toFloat() else activity.resources.displayMetrics.heightPixels.toFloat()
    }

    private fun applyDrag(child: View, translationX: Float, translationY: Float, percent: Float) {
        child.translationX = translationX
        child.translationY = translationY
        val scale = max(MIN_SCALE, 1f - percent)
        child.scaleX = scale
        child.scaleY = scale
        parentView?.background?.mutate()?.alpha = (255 * max(0f, 1f - percent * 2)).toInt()
    }

    /** Springs the content back to where it was. */
    private fun reset(child: View) {
        val fromX = child.translationX
        val fromY = child.translationY
        val fromPercent = min(1f, max(0f, fromY) / parentHeight())
        animate({ fraction ->
            val rest = 1f - fraction
            applyDrag(child, fromX * rest, fromY * rest, fromPercent * rest)
        }) {
            isDragging = false
            listener?.dragCancel()
        }
    }

    private fun close(child: View) {
        isDragging = false
        if (shareElementMode) {
            listener?.dragClose(true)
            return
        }
        val fromX = child.translationX
        val fromY = child.translationY
        val height = parentHeight()
        animate({ fraction ->
            val y = fromY + (height - fromY) * fraction
            applyDrag(child, fromX, y, min(1f, y / height))
        }) {
            listener?.dragClose(false)
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
    }

    private fun animate(update: (Float) -> Unit, end: () -> Unit) {
        isAnimating = true
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIM_DURATION
            addUpdateListener { update(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                    end()
                }
            })
            start()
        }
    }

    companion object {
        /** Released lower than this share of the parent height, the screen closes. */
        private const val CLOSE_FRACTION = 0.15f
        private const val MIN_SCALE = 0.5f
        private const val ANIM_DURATION = 200L
    }
}
