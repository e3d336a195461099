package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import com.obrazo.capitalmanagement.network.model.ConfigBean

/**
 * 公司需求的总资本性质
 */
internal val NatureTypeListProvider = {
    mutableListOf(
        ConfigBean("国有", "1"),
        ConfigBean("民营", "2"),
        ConfigBean("外资", "3"),
        ConfigBean("其他", "4")
    )
}
