package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import com.obrazo.capitalmanagement.TypeId
import com.obrazo.capitalmanagement.network.model.ConfigBean

/**
 * 改制重组
 */
internal val RestructuringListProvider = {
    mutableListOf(
        ConfigBean("改制", TypeId.RESTRUCTURING),
        ConfigBean("重组", TypeId.REORGANIZATION)
    )
}
