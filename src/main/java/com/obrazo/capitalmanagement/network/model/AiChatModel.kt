/*
 * Wraps one chat entry for a multi-type list adapter; the company and rule lists may be attached
 * after construction.
 */
package com.obrazo.capitalmanagement.network.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class AiChatModel(
    val content: String?,
    val type: Int,
    var companyArray: List<CapitalVisionBean.Company>? = null,
    var ruleArray: List<CapitalVisionBean.Doc>? = null
) : MultiItemEntity {

    /**
     * Passes the constructor's type through unchanged, so the adapter picks the row layout from
     * it.
     */
    override val itemType: Int get() {
        return type
    }

}
