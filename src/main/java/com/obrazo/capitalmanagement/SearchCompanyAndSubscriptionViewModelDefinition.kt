/*
 * Creates a SearchCompanyAndSubscriptionViewModel for Koin, passing it the ApiInterface resolved
 * from whatever scope invokes this definition.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.homepage.SearchCompanyAndSubscriptionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchCompanyAndSubscriptionViewModelDefinition : Function2<Scope, DefinitionParameters, SearchCompanyAndSubscriptionViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SearchCompanyAndSubscriptionViewModel {
        // The params argument is not read, so callers cannot choose the ApiInterface through it.
        return SearchCompanyAndSubscriptionViewModel(scope.get<ApiInterface>())
    }
}
