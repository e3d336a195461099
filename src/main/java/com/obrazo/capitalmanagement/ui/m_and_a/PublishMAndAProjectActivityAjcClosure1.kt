/*
 * Carries one intercepted onClick call for AspectJ around advice: run casts the three stored state
 * entries to the activity, view and join point, calls onClick_aroundBody0 with them, and returns
 * null.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PublishMAndAProjectActivityAjcClosure1(`obj`: Array<Any>) : AroundClosure(`obj`) {

    override fun run(args: Array<Any>): Any? {
        PublishMAndAProjectActivity.onClick_aroundBody0(this.state[0] as PublishMAndAProjectActivity, this.state[1] as View, this.state[2] as JoinPoint)
        return null
    }
}
