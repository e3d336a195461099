package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.checkrules.viewmodel.mine.DeleteAnnotateViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DeleteAnnotateViewModelDefinition.kt
 * @Description: DeleteAnnotateViewModel注入相关的定义方法
 */
internal object DeleteAnnotateViewModelDefinition : Function2<Scope, DefinitionParameters, DeleteAnnotateViewModel> {

    /**
     * DeleteAnnotateViewModel lives in com.obrazo.checkrules, yet it receives the capitalmanagement
     * ApiInterface resolved from the given scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = DeleteAnnotateViewModel(scope.get<ApiInterface>())
}
