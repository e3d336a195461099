/*
 * Function object Koin calls to obtain a GetServiceOrderTypesViewModel; it looks up ApiInterface
 * in the scope and passes it to the constructor.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.user.GetServiceOrderTypesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * GetServiceOrderTypesViewModelDefinition.kt
 * @Description: GetServiceOrderTypesViewModel 的依赖注入相关定义
 */
internal object GetServiceOrderTypesViewModelDefinition : Function2<Scope, DefinitionParameters, GetServiceOrderTypesViewModel> {

    /**
     * Nothing from parameters reaches the view model, so every instance differs only by the
     * ApiInterface the scope returns.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
            GetServiceOrderTypesViewModel(scope.get<ApiInterface>())
}
