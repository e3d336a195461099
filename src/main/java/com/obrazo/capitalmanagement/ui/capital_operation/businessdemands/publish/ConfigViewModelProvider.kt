/*
 * Resolves GetConfigViewModel through Koin on the activity when invoked, passing the stored
 * qualifier, bundle supplier, owner supplier and parameter supplier through as given. The owner
 * supplier is the only non-null argument and picks the ViewModelStore that holds the instance.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ConfigViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?

) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return activity.getViewModel(qualifier, state, owner, GetConfigViewModel::class, parameters)
    }
}
