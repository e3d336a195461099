/*
 * Lazily supplies the GoodsListViewModel for PublishKnowledgeActivity through Koin. It keeps the
 * qualifier, saved-state supplier, owner supplier and parameters from construction and forwards
 * them unchanged on each call.
 */
package com.obrazo.capitalmanagement.ui.knowledge.common

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.obrazo.capitalmanagement.viewmodel.common.GoodsListViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PublishKnowledgeActivityGoodsListViewModel6 (private val activity: ComponentActivity,
private val qualifier: Qualifier?,
private val state: (() -> Bundle)?,
private val owner: () -> ViewModelOwner,
private val parameters: ParametersDefinition?) : Lambda<ViewModel>(0), Function0<ViewModel> {

    /**
     * Koin calls the owner supplier here to pick the ViewModelStore that scopes the returned
     * instance.
     */
    override fun invoke() = activity.getViewModel(qualifier, state, owner, GoodsListViewModel::class, parameters)
}
