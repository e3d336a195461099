/*
 * A clickable text span that opens the single-company screen for its company id. It keeps the
 * inherited link colour unless a colour is passed in.
 */
package com.obrazo.capitalmanagement.common.ext

import android.content.Context
import android.view.View

import com.obrazo.capitalmanagement.ui.capital_operation.company.SingleCompanyActivity

/**
 * 跳转单企详情的 LinkSpan
 *
 * @param companyId 跳转的企业 id
 * @param linkColor 链接的颜色
 */
class CompanyLinkSpan(
    private val context: Context,
    private val companyId: String,
    linkColor: Int? = null
) : LinkSpan() {

    init {
        // A null colour leaves LinkSpan's default blue in place.
        if (linkColor != null) {
            this.linkColor = linkColor
        }
    }

    override fun onClick(widget: View) {
        context.startActivity(SingleCompanyActivity.getCallingIntent(context, companyId))
    }

}
