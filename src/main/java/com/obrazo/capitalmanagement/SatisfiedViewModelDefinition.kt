/*
 * Koin definition function producing a SatisfiedViewModel around the ApiInterface obtained from
 * the given scope.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.ai.SatisfiedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SatisfiedViewModelDefinition : Function2<Scope, DefinitionParameters, SatisfiedViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SatisfiedViewModel {
        // A fresh instance is built on every call, independent of params.
        return SatisfiedViewModel(scope.get<ApiInterface>())
    }
}
