/*
 * Koin factory function producing a DeleteFriendViewModel whose sole dependency, the ApiInterface,
 * comes from the calling scope.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.message.DeleteFriendViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * DeleteFriendViewModelDefinition.kt
 * @Description: DeleteFriendViewModel依赖注入定义
 */
internal object DeleteFriendViewModelDefinition : Function2<Scope, DefinitionParameters, DeleteFriendViewModel> {

    /**
     * A fresh view model is constructed on every invocation, and parameters passed by the caller
     * are not read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteFriendViewModel = DeleteFriendViewModel(scope.get<ApiInterface>())
}
