/*
 * Resolves a GetServiceOrdersDisplayViewModel through Koin when invoked, forwarding the qualifier,
 * saved-state, owner and parameter lambdas given at construction.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.os.Bundle

import androidx.activity.ComponentActivity

import com.obrazo.capitalmanagement.viewmodel.user.GetServiceOrdersDisplayViewModel

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The nullable qualifier, state and parameters are passed through as they are; the owner lambda
 * must always be supplied.
 */
class GetServiceOrdersDisplayViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<GetServiceOrdersDisplayViewModel> {
    override fun invoke(): GetServiceOrdersDisplayViewModel {
        // The view model is stored in the store of the owner that the lambda returns, so it stays
        // alive as long as that owner's store does.
        return activity.getViewModel(qualifier, state, owner, GetServiceOrdersDisplayViewModel::class, parameters)
    }
}
