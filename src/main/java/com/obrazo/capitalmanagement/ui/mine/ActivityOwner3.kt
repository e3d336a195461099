/*
 * Returns, on each call, a Koin ViewModelOwner built from one activity, which serves as both the
 * store owner and the saved-state owner.
 */
package com.obrazo.capitalmanagement.ui.mine

import androidx.activity.ComponentActivity

import kotlin.jvm.functions.Function0

import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityOwner3(private val activity: ComponentActivity) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
