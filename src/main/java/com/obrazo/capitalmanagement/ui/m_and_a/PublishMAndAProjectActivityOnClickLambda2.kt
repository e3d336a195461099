/*
 * Handles the result from the city picker. On RESULT_OK it shows the province and city names
 * together, stores the city id in chosenCityId and rechecks whether the form is complete; other
 * result codes change nothing.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.obrazo.capitalmanagement.R
import kotlin.jvm.internal.Lambda

/**
 * 选择所属城市后返回，设置所选择的省份以及城市名称和id
 */
internal class PublishMAndAProjectActivityOnClickLambda2(private val activity: PublishMAndAProjectActivity) : Lambda<Unit>(2), (Int, Intent) -> Unit {

    override fun invoke(resultCode: Int, data: Intent) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // The two extras are joined with no separator, so parentName Guangdong and
                // resultData Shenzhen display as GuangdongShenzhen.
                activity.findViewById<TextView>(R.id.tv_choose_city).text = data.getStringExtra("parentName") + data.getStringExtra("resultData")
                // 保存用户选择的城市id
                activity.chosenCityId = data.getStringExtra("resultId")
                activity.checkIsFillComplete()
            }
        }
    }
}
