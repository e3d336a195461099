/*
 * Gives Koin a way to create ServiceCompanyListViewModel: the scope passed in supplies
 * ApiInterface, which becomes the view model's constructor argument.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.publish.ServiceCompanyListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * ServiceCompanyListViewModelDefinition.kt
 * @Description: ServiceCompanyListViewModel 相关依赖注入定义
 */
internal object ServiceCompanyListViewModelDefinition : Function2<Scope, DefinitionParameters, ServiceCompanyListViewModel> {

    /**
     * A missing ApiInterface definition makes Koin's get throw. Definition parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ServiceCompanyListViewModel = ServiceCompanyListViewModel(scope.get<ApiInterface>())
}
