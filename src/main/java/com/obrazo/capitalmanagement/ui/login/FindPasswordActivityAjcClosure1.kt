/*
 * A closure given to AspectDoubleClick; running it calls onClickBody with the activity and view
 * held in state slots 0 and 1.
 */
package com.obrazo.capitalmanagement.ui.login

import android.view.View
import org.aspectj.runtime.internal.AroundClosure

class FindPasswordActivityAjcClosure1(state: Array<Any?>) : AroundClosure(state) {
    override fun run(args: Array<Any?>?): Any? {
        val closureState = this.state
        (closureState[0] as FindPasswordActivity).onClickBody(closureState[1] as View?)
        return null
    }
}
