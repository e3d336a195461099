/*
 * Returns, on each call, a Koin ViewModelOwner that uses the given activity as both the view-model
 * store owner and the saved-state owner.
 */
package com.obrazo.capitalmanagement.ui.mine

import androidx.activity.ComponentActivity

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityOwner1(private val activity: ComponentActivity) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
