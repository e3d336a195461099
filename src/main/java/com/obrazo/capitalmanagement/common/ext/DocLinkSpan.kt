/*
 * A clickable text span that opens the document details screen for its id. Clicking does nothing
 * when the id is empty.
 */
package com.obrazo.capitalmanagement.common.ext

import android.content.Context
import android.view.View

import com.obrazo.capitalmanagement.ui.homepage.checkrules.DocDetailsActivity
import com.brivilin.ultra.utils.isEmpty

/**
 * 跳转文档详情的 LinkSpan
 */
class DocLinkSpan(
    private val context: Context,
    private val id: String?
) : LinkSpan() {

    override fun onClick(widget: View) {
        if (!id.isEmpty()) {
            context.startActivity(DocDetailsActivity.getCallingIntent(context, id!!))
        }
    }

}
