/*
 * Applies the industry picker's result to the activity. Only on RESULT_OK does it copy
 * "resultData" into both industry TextViews and store "resultId"; any other result code is
 * ignored.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import android.app.Activity
import android.content.Intent
import android.widget.TextView

import com.obrazo.capitalmanagement.R

/**
 * 处理 选择行业 Activity 返回的结果
 */
internal class IndustryResultHandler(private val activity: PublishDemandActivity) :
    (Int, Intent) -> Unit {
    override fun invoke(resultCode: Int, data: Intent) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                activity.findViewById<TextView>(R.id.tv_industry).text =
                    data.getStringExtra("resultData")
                activity.findViewById<TextView>(R.id.tv_common_industry).text =
                    data.getStringExtra("resultData")

                activity.chosenIndustryId = data.getStringExtra("resultId")

                // Runs after chosenIndustryId is set, so the completeness check sees the new
                // value.
                activity.checkIsFillComplete()
            }
        }
    }
}
