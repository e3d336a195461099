/*
 * Supplies a RegenerateAiReportViewModel to Koin, built from the ApiInterface that the passed
 * scope resolves.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.ai.RegenerateAiReportViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegenerateAiReportViewModelDefinition : Function2<Scope, DefinitionParameters, RegenerateAiReportViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RegenerateAiReportViewModel {
        // A lookup failure for ApiInterface propagates out of invoke, and no view model is
        // returned.
        return RegenerateAiReportViewModel(scope.get<ApiInterface>())
    }
}
