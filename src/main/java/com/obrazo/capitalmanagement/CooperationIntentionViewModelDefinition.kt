/*
 * Produces a CooperationIntentionViewModel for Koin by fetching ApiInterface from the passed scope
 * and injecting it through the constructor.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.business.CooperationIntentionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CooperationIntentionViewModelDefinition : Function2<Scope, DefinitionParameters, CooperationIntentionViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CooperationIntentionViewModel {
        // A new instance is returned on every call.
        return CooperationIntentionViewModel(scope.get<ApiInterface>())
    }
}
