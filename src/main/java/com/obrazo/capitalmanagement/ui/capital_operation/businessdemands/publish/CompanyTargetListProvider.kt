package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import com.obrazo.capitalmanagement.network.model.ConfigBean

/**
 * 公司需求
 */
internal val CompanyTargetListProvider = {

    mutableListOf(
        ConfigBean("引进资本", "020001"),
        ConfigBean("公司上市", "020002"),
        ConfigBean("企业并购", "020003"),
        ConfigBean("改制重组", "020004")
    )
}
