/*
 * Adapts a ComponentActivity into a function that returns a Koin ViewModelOwner, with the activity
 * as both store and registry owner.
 */
package com.obrazo.capitalmanagement.ui.mine

import androidx.activity.ComponentActivity

import org.koin.androidx.viewmodel.ViewModelOwner

class TakeOrderActivityViewModelOwner(private val activity: ComponentActivity) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(activity, activity)
}
