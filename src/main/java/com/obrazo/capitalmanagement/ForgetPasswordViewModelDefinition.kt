/*
 * Koin definition function creating a ForgetPasswordViewModel backed by the ApiInterface looked up
 * in the given scope.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.login.ForgetPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForgetPasswordViewModelDefinition : Function2<Scope, DefinitionParameters, ForgetPasswordViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ForgetPasswordViewModel {
        // Each invocation returns a distinct view model, and params are left untouched.
        return ForgetPasswordViewModel(scope.get<ApiInterface>())
    }
}
