/*
 * Gives Koin a function object that builds a RecommendVideoViewModel from the ApiInterface in the
 * given scope. The definition parameters are ignored.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.homepage.RecommendVideoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RecommendVideoViewModelDefinition : (Scope, DefinitionParameters) -> RecommendVideoViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
            RecommendVideoViewModel(scope.get<ApiInterface>())

}
