/*
 * Resolves a GetConfigViewModel through Koin each time it is invoked, forwarding the qualifier,
 * saved-state, owner and parameter lambdas it was built with.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.os.Bundle

import androidx.activity.ComponentActivity

import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The qualifier, state and parameters may be null; the owner lambda is always required.
 */
class GetConfigViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<GetConfigViewModel> {
    override fun invoke(): GetConfigViewModel {
        // The view model is kept in the store of the owner that the lambda returns, so it lives as
        // long as that owner does.
        return activity.getViewModel(qualifier, state, owner, GetConfigViewModel::class, parameters)
    }
}
