/*
 * Koin definition function that creates a ViewStateViewModel with no dependencies, reading neither
 * the scope nor the parameters.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.viewmodel.common.ViewStateViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ViewStateViewModelDefinition : Function2<Scope, DefinitionParameters, ViewStateViewModel> {

    override fun invoke(scope: Scope, params: DefinitionParameters): ViewStateViewModel {
        // Every call yields a new instance.
        return ViewStateViewModel()
    }
}
