/*
 * Handles a pick from the listed-company popup by storing the company's id on the activity and
 * writing its name into the company-name field with the cursor at the end.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.widget.EditText
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.network.model.UserPublishedBean
import kotlin.jvm.internal.Lambda

/**
 * 选中的上市公司填入并获取其id
 */
internal class PublishMAndAProjectActivityChooseListedCompanyPopupWindowLambda1(private val activity: PublishMAndAProjectActivity) : Lambda<Unit>(1), (UserPublishedBean) -> Unit {

    override fun invoke(it: UserPublishedBean) {
        activity.chosenCompanyId = it.id
        // 填入文本期间以 tag 标记为 ignore
        activity.findViewById<EditText>(R.id.et_company_name).tag = "ignore"
        activity.findViewById<EditText>(R.id.et_company_name).setText(it.name)
        // Placing the cursor at the name's length leaves it after the last character, for example
        // at 4 for a four-character name.
        activity.findViewById<EditText>(R.id.et_company_name).setSelection(it.name.length)
        // The tag is cleared only after both setText and setSelection, so the ignore marker covers
        // just this programmatic fill and not later typing.
        activity.findViewById<EditText>(R.id.et_company_name).tag = null
    }
}
