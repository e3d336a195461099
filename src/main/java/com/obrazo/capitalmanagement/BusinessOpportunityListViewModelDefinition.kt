/*
 * Koin definition function creating a BusinessOpportunityListViewModel whose only dependency,
 * ApiInterface, is looked up in the supplied scope.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.business.BusinessOpportunityListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BusinessOpportunityListViewModelDefinition : Function2<Scope, DefinitionParameters, BusinessOpportunityListViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): BusinessOpportunityListViewModel {
        // The scope passed in decides which ApiInterface instance the view model receives.
        return BusinessOpportunityListViewModel(scope.get<ApiInterface>())
    }
}
