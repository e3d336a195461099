/*
 * Handles a chosen GoodBean for PublishKnowledgeActivity by storing it on the activity and showing
 * its description in the amount label.
 */
package com.obrazo.capitalmanagement.ui.knowledge.common

import android.widget.TextView
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.GoodBean
import kotlin.jvm.internal.Lambda

internal class ChooseAmountItemChosen(private val activity: PublishKnowledgeActivity) : Lambda<Unit>(1), Function1<GoodBean, Unit> {

    override fun invoke(p1: GoodBean) {
        activity.chosenItem = p1
        // The label is looked up on every call, so it must exist in the activity's current layout.
        activity.findViewById<TextView>(R.id.tv_choose_amount).text = p1.description

    }

}
