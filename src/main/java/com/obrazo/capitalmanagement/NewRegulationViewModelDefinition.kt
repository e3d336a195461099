/*
 * Builds a NewRegulationViewModel on request from Koin, resolving ApiInterface from the given
 * scope.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.homepage.checkrules.NewRegulationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * NewRegulationViewModelDefinition.kt
 * @Description: NewRegulationViewModel 的依赖注入
 */
internal object NewRegulationViewModelDefinition : Function2<Scope, DefinitionParameters, NewRegulationViewModel> {

    /**
     * The lookup runs on every invocation rather than once, so it follows whatever the scope
     * currently provides. Parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = NewRegulationViewModel(scope.get<ApiInterface>())
}
