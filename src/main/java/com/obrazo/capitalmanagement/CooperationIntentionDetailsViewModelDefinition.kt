/*
 * Creates a CooperationIntentionDetailsViewModel for Koin, handing it the ApiInterface resolved
 * from the scope given at invocation.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.business.CooperationIntentionDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CooperationIntentionDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, CooperationIntentionDetailsViewModel> {

    /**
     * Params are ignored, so values passed at injection time do not reach the view model.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): CooperationIntentionDetailsViewModel {
        return CooperationIntentionDetailsViewModel(scope.get<ApiInterface>())
    }
}
