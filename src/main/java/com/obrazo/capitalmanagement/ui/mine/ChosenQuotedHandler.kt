/*
 * Picker callback for the quote choice: it stores the chosen ConfigBean on TakeOrderActivity,
 * shows its name, re-checks form completeness and then closes the picker.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.ConfigBean

import kotlin.jvm.functions.Function1

internal class ChosenQuotedHandler(private val activity: TakeOrderActivity) : Function1<ConfigBean, Unit> {
    override fun invoke(it: ConfigBean) {
        activity.chosenQuoted = it
        activity.findViewById<TextView>(R.id.tv_choose_price).text = it.name
        activity.checkIsFillComplete()
        activity.picker.dismiss()
    }
}
