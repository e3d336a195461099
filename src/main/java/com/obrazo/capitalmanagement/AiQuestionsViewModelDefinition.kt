/*
 * Supplies Koin with an AiQuestionsViewModel, constructed from the ApiInterface that the passed
 * scope resolves.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.ai.AiQuestionsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AiQuestionsViewModelDefinition : Function2<Scope, DefinitionParameters, AiQuestionsViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AiQuestionsViewModel {
        // Each call yields a fresh instance, and the definition parameters play no part.
        return AiQuestionsViewModel(scope.get<ApiInterface>())
    }
}
