package com.obrazo.capitalmanagement.ui.mine

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

// Runs the original onClick body with the arguments captured by the aspect.
class OnClickAroundClosure(args: Array<Any>) : AroundClosure(args) {
    override fun run(args: Array<Any>): Any? {
        // The casts rely on the state array being ordered as target, view, join point.
        val target = state[0] as TakeOrderActivity
        val p1 = state[1] as View
        val p2 = state[2] as JoinPoint
        // Runs the original click body directly, so the aspect's advice is not applied again.
        TakeOrderActivity.onClick_aroundBody0(target, p1, p2)
        return null
    }
}
