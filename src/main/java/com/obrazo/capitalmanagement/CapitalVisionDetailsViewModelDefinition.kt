/*
 * Koin definition function: given a scope, it resolves the ApiInterface and wraps it in a new
 * CapitalVisionDetailsViewModel.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.homepage.CapitalVisionDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * CapitalVisionDetailsViewModelDefinition.kt
 * @Description: com.obrazo.capitalmanagement.viewmodel.homepage.CapitalVisionDetailsViewModel
 * 的依赖注入定义
 */
internal object CapitalVisionDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, CapitalVisionDetailsViewModel> {

    /**
     * Any values passed in DefinitionParameters are dropped, so callers cannot customise the
     * instance. If the scope has no ApiInterface, Koin's get throws before construction.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CapitalVisionDetailsViewModel = CapitalVisionDetailsViewModel(scope.get<ApiInterface>())
}
