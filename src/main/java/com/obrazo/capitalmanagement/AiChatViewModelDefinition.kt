/*
 * Koin definition function that produces an AiChatViewModel wired to the ApiInterface found in the
 * given scope.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.ai.AiChatViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AiChatViewModelDefinition : Function2<Scope, DefinitionParameters, AiChatViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AiChatViewModel {
        // Resolution throws if the scope cannot supply an ApiInterface, so no view model is built
        // in that case.
        val ai = scope.get<ApiInterface>()
        return AiChatViewModel(ai)
    }
}
