/*
 * Fetches PublishedDetailsViewModel from Koin on the activity whenever it is invoked, forwarding
 * the stored qualifier, bundle supplier, owner supplier and parameter supplier unchanged. The
 * owner supplier is the one required argument; it picks the ViewModelStore, so repeated calls with
 * the same owner and qualifier return the stored instance.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

import com.obrazo.capitalmanagement.viewmodel.publish.PublishedDetailsViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PublishedDetailsViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?

) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return activity.getViewModel(
            qualifier,
            state,
            owner,
            PublishedDetailsViewModel::class,
            parameters
        )
    }
}
