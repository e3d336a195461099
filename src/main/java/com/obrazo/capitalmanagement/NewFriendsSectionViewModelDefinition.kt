/*
 * Koin factory for NewFriendsSectionViewModel that takes the ApiInterface from the invoking scope
 * as the view model's only constructor argument.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.message.NewFriendsSectionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * NewFriendsSectionViewModelDefinition.kt
 * @Description: NewFriendsSectionViewModel 的依赖注入相关定义
 */
internal object NewFriendsSectionViewModelDefinition : Function2<Scope, DefinitionParameters, NewFriendsSectionViewModel> {

    /**
     * Parameters supplied at injection time are not forwarded, so the result depends on the scope
     * alone.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
            NewFriendsSectionViewModel(scope.get<ApiInterface>())
}
