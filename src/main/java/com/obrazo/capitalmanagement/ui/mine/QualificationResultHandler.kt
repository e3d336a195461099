/*
 * Handles the qualification screen's result: on RESULT_OK it stores the returned id on
 * TakeOrderActivity, shows the returned label, sets the clear icon and re-checks form
 * completeness.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.obrazo.capitalmanagement.R

import kotlin.jvm.functions.Function2

internal class QualificationResultHandler(private val activity: TakeOrderActivity) : Function2<Int, Intent, Unit> {
    override fun invoke(resultCode: Int, data: Intent) {
        // Any other result code leaves the earlier choice, label and icon as they were.
        if (resultCode != Activity.RESULT_OK) return
        activity.chosenQualification = data.getStringExtra("resultId")
        val resultData = data.getStringExtra("resultData")
        activity.findViewById<TextView>(R.id.tv_choose_qualification).text = resultData
        // Shows the clear icon once a qualification has been chosen.
        activity.findViewById<ImageView>(R.id.iv_clear_qualification).setImageResource(R.mipmap.ic_clear)
        activity.checkIsFillComplete()
    }
}
