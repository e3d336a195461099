/*
 * Handles the result of the industry selection screen: on RESULT_OK it reads the chosen
 * sub-configs, stores their ids on TakeOrderActivity and shows their names.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.app.Activity
import android.content.Intent
import android.widget.TextView

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.ConfigBean

import kotlin.jvm.functions.Function2

internal class IndustryResultHandler(private val activity: TakeOrderActivity) : Function2<Int, Intent, Unit> {
    override fun invoke(resultCode: Int, data: Intent) {
        if (resultCode != Activity.RESULT_OK) return
        val chosenIndustries = data.getParcelableArrayListExtra<ConfigBean.SubConfig>("resultData")
        // A cancelled result or a missing list leaves the previous choice and label untouched.
        if (chosenIndustries == null) return
        // Ids are joined with commas and names with spaces; for example, ids 3 and 7 named A and B
        // give "3,7" and "A B".
        activity.chosenIndustry = chosenIndustries.map { it.thirdTypeId }.joinToString(",")
        val resultData = chosenIndustries.map { it.thirdName }.joinToString(" ")
        activity.findViewById<TextView>(R.id.tv_choose_industry).text = resultData
        activity.checkIsFillComplete()
    }
}
