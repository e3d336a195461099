/*
 * Koin definition function that wires a DeleteAiReportsViewModel to the ApiInterface resolved from
 * the calling scope.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.ai.DeleteAiReportsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteAiReportsViewModelDefinition : Function2<Scope, DefinitionParameters, DeleteAiReportsViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DeleteAiReportsViewModel {
        // Only the scope is used here, and the definition parameters are not consulted.
        return DeleteAiReportsViewModel(scope.get<ApiInterface>())
    }
}
