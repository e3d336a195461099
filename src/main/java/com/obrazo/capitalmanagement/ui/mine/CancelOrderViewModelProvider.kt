/*
 * Resolves a CancelOrderViewModel through Koin when invoked, passing the stored qualifier, state,
 * owner and parameter lambdas on unchanged.
 */
package com.obrazo.capitalmanagement.ui.mine

import android.os.Bundle

import androidx.activity.ComponentActivity

import com.obrazo.capitalmanagement.viewmodel.user.CancelOrderViewModel

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Only the owner lambda is required; a null qualifier, state or parameters is forwarded as null.
 */
class CancelOrderViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<CancelOrderViewModel> {
    override fun invoke(): CancelOrderViewModel {
        // The instance lives in the store of the owner that the lambda returns, so its lifetime
        // follows that owner, not this object.
        return activity.getViewModel(qualifier, state, owner, CancelOrderViewModel::class, parameters)
    }
}
