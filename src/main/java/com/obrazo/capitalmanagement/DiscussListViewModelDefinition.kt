/*
 * Resolves ApiInterface from a Koin scope and constructs a DiscussListViewModel with it, serving
 * as that view model's injection definition.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.knowledge.DiscussListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DiscussListViewModelDefinition.kt
 * @Description: 讨论列表依赖注入相关定义
 */
internal object DiscussListViewModelDefinition : Function2<Scope, DefinitionParameters, DiscussListViewModel> {

    /**
     * The explicit return type pins the result to what Function2 declares, and parameters are
     * unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DiscussListViewModel = DiscussListViewModel(scope.get<ApiInterface>())

}
