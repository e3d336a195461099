/*
 * Each call builds a fresh mutable list of four ConfigBean options, ids "1" to "4".
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import com.obrazo.capitalmanagement.network.model.ConfigBean

internal val DealTypeListProvider = {
    mutableListOf(
        ConfigBean("现金", "1"),
        ConfigBean("资产", "2"),
        ConfigBean("股权", "3"),
        ConfigBean("混合", "4")
    )
}
