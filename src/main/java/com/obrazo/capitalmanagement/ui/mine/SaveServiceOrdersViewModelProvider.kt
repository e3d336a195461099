/*
 * Resolves a SaveServiceOrdersViewModel through Koin each time it is invoked, passing along the
 * qualifier, state, owner and parameter lambdas it holds.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.os.Bundle

import androidx.activity.ComponentActivity

import com.obrazo.capitalmanagement.viewmodel.user.SaveServiceOrdersViewModel

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Only owner is required; a null qualifier, state or parameters is handed to getViewModel as null.
 */
class SaveServiceOrdersViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<SaveServiceOrdersViewModel> {
    override fun invoke(): SaveServiceOrdersViewModel {
        // The instance is kept in the store of the owner that the lambda returns, so it lives as
        // long as that owner does.
        return activity.getViewModel(qualifier, state, owner, SaveServiceOrdersViewModel::class, parameters)
    }
}
