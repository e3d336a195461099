/*
 * Koin definition function returning a new CooperationIntentionListViewModel built on the
 * ApiInterface that the given scope provides.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.business.CooperationIntentionListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CooperationIntentionListViewModelDefinition : Function2<Scope, DefinitionParameters, CooperationIntentionListViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CooperationIntentionListViewModel {
        // If no ApiInterface definition is visible to this scope, Koin's get throws before
        // construction.
        return CooperationIntentionListViewModel(scope.get<ApiInterface>())
    }
}
