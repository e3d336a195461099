/*
 * Returns, on each call, a Koin ViewModelOwner whose view-model store and saved state both come
 * from the wrapped activity.
 */
package com.obrazo.capitalmanagement.ui.mine

import androidx.activity.ComponentActivity

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityOwner5(private val activity: ComponentActivity) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
