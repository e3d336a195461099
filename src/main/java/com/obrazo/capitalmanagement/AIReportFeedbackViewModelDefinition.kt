/*
 * Builds an AIReportFeedbackViewModel for Koin by resolving ApiInterface from the calling scope
 * and passing it to the constructor.
 */
package com.obrazo.capitalmanagement

import com.obrazo.capitalmanagement.network.ApiInterface
import com.obrazo.capitalmanagement.viewmodel.ai.AIReportFeedbackViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AIReportFeedbackViewModelDefinition : Function2<Scope, DefinitionParameters, AIReportFeedbackViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AIReportFeedbackViewModel {
        // A new view model is created on every call, and the definition parameters are not read.
        return AIReportFeedbackViewModel(scope.get<ApiInterface>())
    }
}
