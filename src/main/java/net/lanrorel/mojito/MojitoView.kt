package net.lanrorel.mojito

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import net.lanrorel.mojito.databinding.LayoutContentBinding

/**
 * 一张大图：黑色背景上铺满显示图片。打开时从来源View的位置放大，单击关闭；
 * 上下拖动时图片跟手缩小、背景变淡，松手时拖得够远就缩回来源View关闭，否则复原。
 */
class MojitoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * MojitoView 的事件，由所在的页面转给覆盖层、指示器和调用方
     */
    interface Callback {
        fun onDrag(view: MojitoView, moveX: Float, moveY: Float)
        fun onRelease(isToMax: Boolean, isToMin: Boolean)
        fun onShowFinish(view: MojitoView, showImmediately: Boolean)
        fun onMojitoViewFinish()
        fun onTap(view: View, x: Float, y: Float)
        fun onLongTap(view: View, x: Float, y: Float)
    }

    private val binding = LayoutContentBinding.inflate(LayoutInflater.from(context), this, true)
    var callback: Callback? = null

    /** 来源View在屏幕上的位置，没有时以渐变打开和关闭 */
    private var originRect: Rect? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var animating = false
    private var closing = false

    // 图片当前的变换（以左上角为轴）
    private var curTx = 0f
    private var curTy = 0f
    private var curScale = 1f
    private var curBgAlpha = 1f
    private var curContentAlpha = 1f

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (!animating && !dragging) callback?.onTap(this@MojitoView, e.x, e.y)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            if (!animating && !dragging) callback?.onLongTap(this@MojitoView, e.x, e.y)
        }
    })

    init {
        binding.contentLayout.pivotX = 0f
        binding.contentLayout.pivotY = 0f
    }

    /** 放入显示图片的View */
    fun setContentView(view: View) {
        binding.contentLayout.addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** 来源View在屏幕上的位置 */
    fun putData(originRect: Rect?) {
        this.originRect = originRect
    }

    /**
     * 展示图片：showImmediately 时直接铺满，否则从来源View放大
     */
    fun show(showImmediately: Boolean) {
        if (width == 0 || height == 0) {
            post { show(showImmediately) }
            return
        }
        val target = originTransform()
        if (showImmediately || target == null) {
            applyTransform(0f, 0f, 1f, 1f, 1f)
            callback?.onShowFinish(this, true)
            return
        }
        applyTransform(target[0], target[1], target[2], 0f, 1f)
        animateTo(0f, 0f, 1f, 1f, 1f) {
            callback?.onShowFinish(this, false)
        }
    }

    /** 缩回来源View（没有时向下渐隐），结束后回调 onMojitoViewFinish */
    fun backToMin() {
        if (closing) return
        closing = true
        callback?.onRelease(false, true)
        val target = originTransform()
        if (target == null) {
            animateTo(curTx, curTy + height / 4f, curScale, 0f, 0f) { callback?.onMojitoViewFinish() }
        } else {
            animateTo(target[0], target[1], target[2], 0f, 1f) { callback?.onMojitoViewFinish() }
        }
    }

    private fun backToMax() {
        callback?.onRelease(true, false)
        animateTo(0f, 0f, 1f, 1f, 1f) {}
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (closing) return true
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (!dragging && !animating && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (dragging) drag(dx, dy)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    parent?.requestDisallowInterceptTouchEvent(false)
                    if (event.rawY - downY > height / 6f) backToMin() else backToMax()
                }
            }
        }
        return true
    }

    /** 跟手：向下拖最多缩到一半，背景随拖动距离变淡 */
    private fun drag(dx: Float, dy: Float) {
        val ratio = (Math.abs(dy) / height).coerceIn(0f, 1f)
        val scale = if (dy > 0) 1f - ratio / 2 else 1f
        applyTransform(dx + width * (1 - scale) / 2, dy + height * (1 - scale) / 2, scale, 1f - ratio, 1f)
        callback?.onDrag(this, dx, dy)
    }

    /** 与来源View重合时的 [translationX, translationY, scale]，按宽度对齐、中心重合 */
    private fun originTransform(): FloatArray? {
        val rect = originRect ?: return null
        if (rect.width() <= 0 || rect.height() <= 0 || width == 0) return null
        val location = IntArray(2)
        getLocationOnScreen(location)
        val scale = rect.width().toFloat() / width
        val tx = rect.exactCenterX() - location[0] - width * scale / 2
        val ty = rect.exactCenterY() - location[1] - height * scale / 2
        return floatArrayOf(tx, ty, scale)
    }

    private fun applyTransform(tx: Float, ty: Float, scale: Float, bgAlpha: Float, contentAlpha: Float) {
        curTx = tx
        curTy = ty
        curScale = scale
        curBgAlpha = bgAlpha
        curContentAlpha = contentAlpha
        binding.contentLayout.translationX = tx
        binding.contentLayout.translationY = ty
        binding.contentLayout.scaleX = scale
        binding.contentLayout.scaleY = scale
        binding.contentLayout.alpha = contentAlpha
        binding.backgroundView.alpha = bgAlpha
    }

    private fun animateTo(tx: Float, ty: Float, scale: Float, bgAlpha: Float, contentAlpha: Float, end: () -> Unit) {
        val fromTx = curTx
        val fromTy = curTy
        val fromScale = curScale
        val fromBg = curBgAlpha
        val fromContent = curContentAlpha
        animating = true
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
            addUpdateListener {
                val f = it.animatedValue as Float
                applyTransform(
                    fromTx + (tx - fromTx) * f,
                    fromTy + (ty - fromTy) * f,
                    fromScale + (scale - fromScale) * f,
                    fromBg + (bgAlpha - fromBg) * f,
                    fromContent + (contentAlpha - fromContent) * f
                )
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    applyTransform(tx, ty, scale, bgAlpha, contentAlpha)
                    animating = false
                    end()
                }
            })
        }.start()
    }
}
