/*
 * Builds a CapitalVisionListViewModel for Koin by pulling the ApiInterface out of the supplied
 * scope and handing it to the constructor.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.homepage.CapitalVisionListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * CapitalVisionListViewModelDefinition.kt
 * @Description: CapitalVisionListViewModel 相关依赖注入定义
 */
internal object CapitalVisionListViewModelDefinition : Function2<Scope, DefinitionParameters, CapitalVisionListViewModel> {

    /**
     * Only the scope is consulted; definition parameters play no part in the result.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CapitalVisionListViewModel = CapitalVisionListViewModel(scope.get<ApiInterface>())
}
