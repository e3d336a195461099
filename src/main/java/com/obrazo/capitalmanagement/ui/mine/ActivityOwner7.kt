/*
 * Returns, on each call, a Koin ViewModelOwner built from the wrapped activity, which acts as both
 * store owner and saved-state owner.
 */
package com.obrazo.capitalmanagement.ui.mine

import androidx.activity.ComponentActivity

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityOwner7(private val activity: ComponentActivity) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
