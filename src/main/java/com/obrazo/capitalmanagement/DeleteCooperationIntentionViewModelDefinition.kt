/*
 * Builds a DeleteCooperationIntentionViewModel for Koin, supplying the ApiInterface that the
 * invoking scope resolves as its sole constructor argument.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.business.DeleteCooperationIntentionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteCooperationIntentionViewModelDefinition : Function2<Scope, DefinitionParameters, DeleteCooperationIntentionViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DeleteCooperationIntentionViewModel {
        // The view model is constructed only after the ApiInterface lookup succeeds.
        return DeleteCooperationIntentionViewModel(scope.get<ApiInterface>())
    }
}
