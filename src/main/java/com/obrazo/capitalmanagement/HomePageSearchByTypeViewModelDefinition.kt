/*
 * Produces a HomePageSearchByTypeViewModel for Koin by resolving ApiInterface from the scope and
 * passing it straight to the constructor.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.homepage.HomePageSearchByTypeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * HomePageSearchByTypeViewModelDefinition.kt
 * @Description: HomePageSearchByTypeViewModel实例依赖注入相关定义
 */
internal object HomePageSearchByTypeViewModelDefinition : Function2<Scope, DefinitionParameters, HomePageSearchByTypeViewModel> {
    /**
     * Each call returns a newly constructed instance, and the definition parameters are accepted
     * only to match Function2.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = HomePageSearchByTypeViewModel(scope.get<ApiInterface>())
}
