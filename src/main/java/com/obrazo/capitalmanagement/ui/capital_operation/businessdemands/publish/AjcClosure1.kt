/*
 * AspectJ around-advice closure that holds the activity, clicked view and join point in its state
 * array and, when run, calls PublishDemandActivity.onClick_aroundBody0 with them, returning null.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AjcClosure1 : AroundClosure {
    constructor(os: Array<Any?>) : super(os) {}

    override fun run(os: Array<Any?>): Any? {
        val state = this.state
        PublishDemandActivity.onClick_aroundBody0(
            state[0] as PublishDemandActivity,
            state[1] as View,
            state[2] as JoinPoint
        )
        return null
    }
}
