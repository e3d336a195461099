/*
 * Applies the target-industry picker's result. On RESULT_OK it shows "resultData" in
 * tv_choose_target_industry and stores "resultId" as chosenTargetIndustryId; other codes leave the
 * activity untouched.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import android.app.Activity
import android.content.Intent
import android.widget.TextView

import com.obrazo.capitalmanagement.R

/**
 * 处理 选择目标行业 Activity 返回的结果
 */
internal class TargetIndustryResultHandler(private val activity: PublishDemandActivity) :
    (Int, Intent) -> Unit {
    override fun invoke(resultCode: Int, data: Intent) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                activity.findViewById<TextView>(R.id.tv_choose_target_industry)
                    .text = data.getStringExtra("resultData")

                activity.chosenTargetIndustryId = data.getStringExtra("resultId")

                // Called last, so the completeness check sees the new target id.
                activity.checkIsFillComplete()
            }
        }
    }
}
