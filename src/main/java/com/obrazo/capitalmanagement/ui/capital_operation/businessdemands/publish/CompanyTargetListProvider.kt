package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import com.obrazo.capitalmanagement.CompanyTargetType
import com.obrazo.capitalmanagement.network.model.ConfigBean

/**
 * 公司需求
 */
internal val CompanyTargetListProvider = {

    mutableListOf(
        ConfigBean("引进资本", CompanyTargetType.FINANCING),
        ConfigBean("公司上市", CompanyTargetType.LISTED),
        ConfigBean("企业并购", CompanyTargetType.M_AND_A),
        ConfigBean("改制重组", CompanyTargetType.RESTRUCTURING)
    )
}
