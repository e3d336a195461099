package com.brivilin.ultra.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View

/**
 * 从 direction 一侧的边缘底下滑入，开始时 View 变为可见
 */
class SlideInUnderneathAnimation(view: View, direction: Int) : UnderneathAnimation(view, direction) {

    override fun animate() {
        view.visibility = View.VISIBLE
        if (view.width == 0 || view.height == 0) {
            // 刚从 GONE 变为可见还没有尺寸：先不画，布局后再滑入
            view.clipBounds = Rect()
            view.post { run() }
        } else {
            run()
        }
    }

    private fun run() {
        slide(1f)
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = this@SlideInUnderneathAnimation.duration
            addUpdateListener { slide(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    reset()
                    listener?.invoke()
                }
            })
        }.start()
    }
}
