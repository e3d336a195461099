/*
 * Creates a GetCgdUserIdViewModel for Koin, fetching its ApiInterface dependency from the scope it
 * is invoked with.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.homepage.checkrules.GetCgdUserIdViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * GetCgdUserIdViewModelDefinition.kt
 * @Description: 获取cgdUserId的viewModel的依赖注入
 */
internal object GetCgdUserIdViewModelDefinition : Function2<Scope, DefinitionParameters, GetCgdUserIdViewModel> {

    /**
     * Resolution happens at call time, so the scope must already be able to provide ApiInterface.
     * Parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = GetCgdUserIdViewModel(scope.get<ApiInterface>())
}
