package com.brivilin.ultra.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

/**
 * 向 direction 一侧的边缘底下滑出，结束时 View 变为 INVISIBLE
 */
class SlideOutUnderneathAnimation(view: View, direction: Int) : UnderneathAnimation(view, direction) {

    override fun animate() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@SlideOutUnderneathAnimation.duration
            addUpdateListener { slide(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.INVISIBLE
                    reset()
                    listener?.invoke()
                }
            })
        }.start()
    }
}
