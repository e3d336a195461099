/*
 * Injection definition for GetServiceOrdersDisplayViewModel: Koin invokes it with a scope, and it
 * builds the view model around that scope's ApiInterface.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.user.GetServiceOrdersDisplayViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * GetServiceOrdersDisplayViewModelDefinition.kt
 * @Description: GetServiceOrdersDisplayViewModel 的依赖注入相关定义
 */
internal object GetServiceOrdersDisplayViewModelDefinition : Function2<Scope, DefinitionParameters, GetServiceOrdersDisplayViewModel> {

    /**
     * If ApiInterface cannot be resolved, Koin's get throws and no view model is created.
     * Parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
            GetServiceOrdersDisplayViewModel(scope.get<ApiInterface>())
}
