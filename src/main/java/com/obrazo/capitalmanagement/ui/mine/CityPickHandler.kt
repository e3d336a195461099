package com.obrazo.capitalmanagement.ui.mine

import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.ConfigBean

import kotlin.jvm.functions.Function1

/**
 * Picker callback for the city choice: it stores the ConfigBean on TakeOrderActivity, shows its
 * name, re-checks whether the form is complete and then dismisses the picker.
 */
internal class CityPickHandler(private val activity: TakeOrderActivity) : Function1<ConfigBean, Unit> {
    override fun invoke(it: ConfigBean) {
        activity.chosenCity = it
        activity.findViewById<TextView>(R.id.tv_choose_city).text = it.name
        activity.checkIsFillComplete()
        activity.picker.dismiss()
    }
}
