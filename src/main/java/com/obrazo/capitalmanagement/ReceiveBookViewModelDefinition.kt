/*
 * Koin definition function that constructs a ReceiveBookViewModel, supplying it the ApiInterface
 * resolved from the scope.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.knowledge.ReceiveBookViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ReceiveBookViewModelDefinition.kt
 * @Description: ReceiveBookViewModel 的依赖注入相关定义
 */
internal object ReceiveBookViewModelDefinition : Function2<Scope, DefinitionParameters, ReceiveBookViewModel> {

    /**
     * The declared return type matches the Function2 type argument, and the parameters argument
     * never reaches the view model.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReceiveBookViewModel = ReceiveBookViewModel(scope.get<ApiInterface>())

}
