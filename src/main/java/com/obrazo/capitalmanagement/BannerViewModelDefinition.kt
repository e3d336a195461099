/*
 * Supplies Koin with a factory function that builds a BannerViewModel from the scope's
 * ApiInterface.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.homepage.BannerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * BannerViewModelDefinition.kt
 * @Description: BannerViewModel 相关依赖注入定义
 */
internal object BannerViewModelDefinition : Function2<Scope, DefinitionParameters, BannerViewModel> {
    /**
     * The parameters argument is ignored, and each call constructs a new view model around
     * whatever ApiInterface the scope resolves.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = BannerViewModel(scope.get<ApiInterface>())
}
