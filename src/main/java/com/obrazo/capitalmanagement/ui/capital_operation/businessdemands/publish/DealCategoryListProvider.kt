/*
 * Builds a new mutable list of two ConfigBean options, ids "1" and "2", per call.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import com.obrazo.capitalmanagement.network.model.ConfigBean

internal val DealCategoryListProvider = {
    mutableListOf(
        ConfigBean("并购方", "1"),
        ConfigBean("转让方", "2")
    )
}
