/*
 * Holds the arguments of a PublishKnowledgeActivity click so that AspectJ around advice can
 * proceed into the activity's click body.
 */
package com.obrazo.capitalmanagement.ui.knowledge.common

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PublishKnowledgeActivityAjcClosure1(varargs: Array<Any?>) : AroundClosure(varargs) {

    override fun run(objarray: Array<Any?>): Any? {
        var obj = state
        // The state array must hold the activity, the clicked view and the join point in that
        // order, or these casts fail.
        PublishKnowledgeActivity.onClick_aroundBody0(obj[0] as PublishKnowledgeActivity, obj[1] as View, obj[2] as JoinPoint)
        return null
    }
}
