/*
 * Returns a ViewModelOwner from the activity; its ViewModelStore keeps view models alive across
 * configuration changes until it finishes.
 */
package com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish

import androidx.activity.ComponentActivity

import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelOwnerProvider5(private val activity: ComponentActivity) :
    () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}
