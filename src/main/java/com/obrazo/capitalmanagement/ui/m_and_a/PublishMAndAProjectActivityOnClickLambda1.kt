/*
 * Handles the result from the industry picker. Only on RESULT_OK does it show the returned
 * industry name, store the returned id in chosenIndustryId and recheck whether the form is
 * complete; any other result code leaves the field and the id unchanged.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import kotlin.jvm.internal.Lambda

/**
 * 选择项目所属行业后返回，设置所选择的行业名称和id
 */
internal class PublishMAndAProjectActivityOnClickLambda1(private val activity: PublishMAndAProjectActivity) : Lambda<Unit>(2), (Int, Intent) -> Unit {

    override fun invoke(resultCode: Int, data: Intent) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                activity.findViewById<TextView>(R.id.tv_choose_industry).text = data.getStringExtra("resultData")
                // 保存用户选择的项目所属行业id
                activity.chosenIndustryId = data.getStringExtra("resultId")
                activity.checkIsFillComplete()
            }
        }
    }
}
