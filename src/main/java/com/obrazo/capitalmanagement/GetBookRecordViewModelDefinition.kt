/*
 * Koin definition that creates a GetBookRecordViewModel, injecting the ApiInterface found in the
 * given scope.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.knowledge.GetBookRecordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * GetBookRecordViewModelDefinition.kt
 * @Description: GetBookRecordViewModel 的依赖注入相关定义
 */
internal object GetBookRecordViewModelDefinition : Function2<Scope, DefinitionParameters, GetBookRecordViewModel> {

    /**
     * The return type is inferred from the constructor call and must stay a GetBookRecordViewModel
     * to satisfy the Function2 signature. Parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
            GetBookRecordViewModel(scope.get<ApiInterface>())
}
