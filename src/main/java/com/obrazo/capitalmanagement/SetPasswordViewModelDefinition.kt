/*
 * Koin definition function that builds a SetPasswordViewModel from the ApiInterface found in the
 * supplied scope.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.login.SetPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetPasswordViewModelDefinition : Function2<Scope, DefinitionParameters, SetPasswordViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SetPasswordViewModel {
        // A new instance is returned each time this is called.
        return SetPasswordViewModel(scope.get<ApiInterface>())
    }
}
