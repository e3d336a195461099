/*
 * Gives Koin a function object that builds a HomePageSearchViewModel from the ApiInterface in the
 * given scope. The definition parameters are ignored, so every call resolves its input only from
 * that scope.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.homepage.HomePageSearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HomePageSearchViewModelDefinition : (Scope, DefinitionParameters) -> HomePageSearchViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
            HomePageSearchViewModel(scope.get<ApiInterface>())

}
