/*
 * Resolves GetConfigViewModel through Koin on request. The qualifier, saved-state supplier, owner
 * supplier and parameter supplier captured at construction go unchanged to getViewModel, and the
 * owner supplier picks which ViewModelStore holds the instance.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GetConfigViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * A null qualifier, state or parameters leaves Koin on its defaults: no qualifier, no saved-state
 * bundle and no definition parameters.
 */
class PublishMAndAProjectActivityViewModelDefault6(private val activity: ComponentActivity,
                                                   private val qualifier: Qualifier?,
                                                   private val state: Function0<Bundle>?,
                                                   private val owner: Function0<ViewModelOwner>,
                                                   private val parameters: Function0<DefinitionParameters>?) : Lambda<ViewModel>(0), Function0<ViewModel> {

    /**
     * The ViewModelStore caches the instance, so repeated calls through the same owner return the
     * same ViewModel.
     */
    override fun invoke(): ViewModel = activity.getViewModel(
            qualifier = qualifier,
            state = state,
            owner = owner,
            clazz = GetConfigViewModel::class,
            parameters = parameters
    )
}
