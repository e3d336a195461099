/*
 * Lets Java code get ViewModels supplied by Koin and tied to a FragmentActivity. The Class
 * overload converts to KClass and passes the call to the Kotlin overload. That overload asks the
 * global Koin instance for the ViewModel, with the activity as both store owner and state-registry
 * owner.
 */
package com.obrazo.capitalmanagement.utlis

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

import kotlin.reflect.KClass

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

fun <T : ViewModel> get(owner: FragmentActivity, clazz: Class<T>): T {
    // Named arguments are needed because the optional qualifier and state parameters come before
    // owner and clazz.
    return get(owner = owner, clazz = clazz.kotlin)
}

fun <T : ViewModel> get(
    qualifier: Qualifier? = null,
    state: (() -> Bundle)? = null,
    owner: FragmentActivity,
    clazz: KClass<T>,
    parameters: (() -> DefinitionParameters)? = null
): T {
    return KoinJavaComponent.getKoin().getViewModel(
        qualifier,
        state,
        { ViewModelOwner.from(owner, owner) },
        clazz,
        parameters
    )
}
